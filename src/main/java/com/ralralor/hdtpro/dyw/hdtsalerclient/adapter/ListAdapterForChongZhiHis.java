/*
 * Adapts a list of SalerChongZhiHisItem records to list rows, each showing the amount, completion
 * time and recharge number. getView inflates a row and stores a ViewHolder with its three
 * TextViews as the tag only when no recycled row is passed; otherwise it reuses the holder from
 * the tag. Either way it then fills all three texts from the item at that position.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerChongZhiHisItem;

import java.util.List;

public class ListAdapterForChongZhiHis extends BaseAdapter {

    List<SalerChongZhiHisItem> mChongZhiHisList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterForChongZhiHis(List<SalerChongZhiHisItem> mChongZhiHisList, Context mContext) {
        this.mChongZhiHisList = mChongZhiHisList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mChongZhiHisList.size();
    }

    @Override
    public Object getItem(int i) {
        return mChongZhiHisList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order, not the record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A new row is built only when nothing is recycled; later calls reuse the holder kept in
        // the tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.list_item_chongzhi_his, null);
            viewHolder = new ViewHolder();

            viewHolder.tvChongzhiValue = (TextView) view.findViewById(R.id.tv_chongzhi_value);
            viewHolder.tvChongzhiTime = (TextView) view.findViewById(R.id.tv_chongzhi_time);
            viewHolder.tvChongzhiOrderNo = (TextView) view.findViewById(R.id.tv_chongzhi_order_no);

            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();

        }

        SalerChongZhiHisItem chongZhiHisItem = mChongZhiHisList.get(i);

        // String.valueOf shows the amount in its plain text form, without the
        // CommonUtil.formatMoney formatting used elsewhere in these lists.
        viewHolder.tvChongzhiValue.setText(String.valueOf(chongZhiHisItem.getAmount()));
        viewHolder.tvChongzhiTime.setText(chongZhiHisItem.getComplete_time());
        // All three texts are set on every call, so a recycled row never keeps values from an
        // earlier item.
        viewHolder.tvChongzhiOrderNo.setText("充值单号:" + chongZhiHisItem.getRecharge_no());


        return view;
    }


    static class ViewHolder {

        private TextView tvChongzhiValue, tvChongzhiTime, tvChongzhiOrderNo;

    }
}
