/*
 * Turns a list of income items into list rows in the same way. getView reuses a recycled row when
 * one is given and reads its cached text views from the tag, or else inflates the income row
 * layout and caches the views. It then writes the amount, time, remark and order number of the
 * item at that position. The list is kept by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingShouRuItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

public class ListAdapterForYunYingShouRu extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    Context mContext;
    List<YunYingShouRuItem> mShouRuList;

    public ListAdapterForYunYingShouRu(List<YunYingShouRuItem> shouRuList, Context context) {
        mShouRuList = shouRuList;
        mContext = context;
        // The inflater is built once here and shared by all rows this adapter creates.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mShouRuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShouRuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to particular items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_yunying_shouru, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            viewHolder.tvIncomeMoney = (TextView) convertView.findViewById(R.id.tv_income_money);
            viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            viewHolder.tvIncomeIntro = (TextView) convertView.findViewById(R.id.tv_income_intro);
            // The tag carries the holder, so the else branch can reuse the views without searching
            // the layout again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        YunYingShouRuItem yunYingShouRuItem = mShouRuList.get(position);
        //数据显示设置
        viewHolder.tvIncomeMoney.setText(CommonUtil.formatMoney(yunYingShouRuItem.getAccountChange()));
        viewHolder.tvOrderTime.setText("交易时间:" + yunYingShouRuItem.getChangeTime());
        viewHolder.tvIncomeIntro.setText("说明:" + yunYingShouRuItem.getRemark());
        viewHolder.tvOrderNo.setText("交易单号:" + yunYingShouRuItem.getOrderno());

        return convertView;
    }

    /**
     * Caches the four text views of one income row.
     */
    static class ViewHolder {
        private TextView tvOrderNo;
        private TextView tvIncomeMoney;
        private TextView tvOrderTime;
        private TextView tvIncomeIntro;
    }
}
