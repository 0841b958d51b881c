/*
 * Adapts TuiDanCostHisItem records to list rows showing order number, amount, time and remark.
 * getCount and getItem index the constructor's list directly. getView reuses a recycled row's
 * ViewHolder from its tag, or inflates a new row and caches its four TextViews there. It then
 * rewrites all four texts from the item at that position.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TuiDanCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

public class ListAdapterForTuiDanCostHis extends BaseAdapter {

    List<TuiDanCostHisItem> mTuianHisList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterForTuiDanCostHis(List<TuiDanCostHisItem> mTuianHisList, Context mContext) {
        this.mTuianHisList = mTuianHisList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTuianHisList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTuianHisList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A fresh row is inflated and tagged only when no recycled view is supplied.
        if (view == null) {

            view = mLayoutInflater.inflate(R.layout.list_item_his_tuidan_cost, null);
            viewHolder = new ViewHolder();

            viewHolder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            viewHolder.tvTuidancostMoney = (TextView) view.findViewById(R.id.tv_tuidancost_money);
            viewHolder.tvTuidancostTime = (TextView) view.findViewById(R.id.tv_tuidancost_time);
            viewHolder.tvTuidancostIntro = (TextView) view.findViewById(R.id.tv_tuidancost_intro);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TuiDanCostHisItem tuiDanCostHisItem = mTuianHisList.get(i);

        // The account change amount is formatted through CommonUtil.formatMoney, while the time,
        // remark and order number are concatenated after fixed labels, so each appears as
        // returned.
        viewHolder.tvTuidancostMoney.setText(CommonUtil.formatMoney(tuiDanCostHisItem.getAccountChange()));
        viewHolder.tvTuidancostTime.setText("花费时间:" + tuiDanCostHisItem.getChangeTime());
        viewHolder.tvTuidancostIntro.setText("说明:" + tuiDanCostHisItem.getRemark());
        // The order of these setText calls is free because each targets a different view.
        viewHolder.tvOrderNo.setText("客户交易单号:" + tuiDanCostHisItem.getOrderno());

        return view;
    }

    static class ViewHolder {

        private TextView tvOrderNo, tvTuidancostMoney, tvTuidancostTime, tvTuidancostIntro;

    }
}
