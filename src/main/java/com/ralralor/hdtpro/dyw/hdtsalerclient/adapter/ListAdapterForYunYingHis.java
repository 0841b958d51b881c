/*
 * Turns a list of cost history items into rows for a list widget, one row per item in list order.
 * The widget calls getCount and getView. getView inflates a row layout only when it is offered no
 * recycled row, caching the row's four text views in a ViewHolder stored as the view's tag, and
 * then fills them from the item at that position. The list is held by reference and is not copied,
 * so changes to it show only after notifyDataSetChanged is called.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

/**
 * 历史花销记录
 */
public class ListAdapterForYunYingHis extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    Context mContext;
    List<YunYingCostHisItem> mYunYingHisList;

    public ListAdapterForYunYingHis(List<YunYingCostHisItem> yunYingHisList, Context context) {
        mYunYingHisList = yunYingHisList;
        mContext = context;
        // The inflater is created once from the context and reused for every new row.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mYunYingHisList.size();
    }

    @Override
    public Object getItem(int position) {
        return mYunYingHisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the position and not the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_his_yunying_cost, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            viewHolder.tvYunyingcostMoney = (TextView) convertView.findViewById(R.id.tv_yunyingcost_money);
            viewHolder.tvYunyingcostTime = (TextView) convertView.findViewById(R.id.tv_yunyingcost_time);
            viewHolder.tvYunyingcostIntro = (TextView) convertView.findViewById(R.id.tv_yunyingcost_intro);
            // Keeping the ViewHolder in the tag lets a recycled row skip the findViewById lookups
            // on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bind rewrites all four text views, so no text from the row's previous item
        // survives recycling.
        YunYingCostHisItem yunYingCostHisItem = mYunYingHisList.get(position);
        //数据显示设置
        viewHolder.tvYunyingcostMoney.setText(CommonUtil.formatMoney(yunYingCostHisItem.getAccountChange()));
        // Labels are joined to raw getter values, so a null value would show as the word null
        // after the label.
        viewHolder.tvYunyingcostTime.setText("花费时间:" + yunYingCostHisItem.getChangeTime());
        viewHolder.tvYunyingcostIntro.setText("说明:" + yunYingCostHisItem.getRemark());
        viewHolder.tvOrderNo.setText("客户交易单号:" + yunYingCostHisItem.getOrderno());
        return convertView;
    }

    /**
     * Holds a row's text views, found once for each inflated row.
     */
    static class ViewHolder {
        private TextView tvOrderNo;
        private TextView tvYunyingcostMoney;
        private TextView tvYunyingcostTime;
        private TextView tvYunyingcostIntro;
    }
}
