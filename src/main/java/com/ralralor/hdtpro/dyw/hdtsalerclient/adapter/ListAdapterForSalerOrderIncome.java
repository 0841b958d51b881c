/*
 * Adapts SalerOrderIncomeItem records to list rows showing order number, trade time and four money
 * columns. getView follows a recycle pattern: a new row is inflated and its six TextViews cached
 * in a ViewHolder tag, or a recycled row's holder is read back. Every field is rewritten on each
 * call, so no value from a previous item remains. The four money values are nullable number
 * objects; each is formatted through CommonUtil.formatMoney when present and replaced by fixed
 * zero text when null.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerOrderIncomeItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

public class ListAdapterForSalerOrderIncome extends BaseAdapter {

    List<SalerOrderIncomeItem> mSalerOrderIncomeItemList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterForSalerOrderIncome(List<SalerOrderIncomeItem> mSalerOrderIncomeItemList, Context mContext) {
        this.mSalerOrderIncomeItemList = mSalerOrderIncomeItemList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSalerOrderIncomeItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mSalerOrderIncomeItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow list order rather than the order record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Builds and tags a row only when none is recycled; otherwise the holder stored earlier is
        // cast back from the tag.
        if (view == null) {

            view = mLayoutInflater.inflate(R.layout.list_item_order_income_detail, null);

            viewHolder = new ViewHolder();

            viewHolder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            viewHolder.tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
            viewHolder.tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
            viewHolder.tvOfflinePayMoney = (TextView) view.findViewById(R.id.tv_offline_pay_money);
            viewHolder.tvOnlinePayMoney = (TextView) view.findViewById(R.id.tv_online_pay_money);
            viewHolder.tvJifenPayMoney = (TextView) view.findViewById(R.id.tv_jifen_pay_money);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SalerOrderIncomeItem salerOrderIncomeItem = mSalerOrderIncomeItemList.get(i);

        viewHolder.tvOrderNo.setText("订单号:" + salerOrderIncomeItem.getOrderNo());
        viewHolder.tvOrderTime.setText("交易时间:" + salerOrderIncomeItem.getTradTime());
        // The same null check guards all four money fields: a present value goes through
        // doubleValue and CommonUtil.formatMoney, while a null shows 0.00, so doubleValue is never
        // called on null; for example, a null getXJSY shows 0.00 while a present getXSSY is
        // formatted.
        viewHolder.tvOrderMoney.setText(salerOrderIncomeItem.getDDJE() != null ? CommonUtil.formatMoney(salerOrderIncomeItem.getDDJE().doubleValue()) : "0.00");
        viewHolder.tvOfflinePayMoney.setText(salerOrderIncomeItem.getXJSY() != null ? CommonUtil.formatMoney(salerOrderIncomeItem.getXJSY().doubleValue()) : "0.00");
        viewHolder.tvOnlinePayMoney.setText(salerOrderIncomeItem.getXSSY() != null ? CommonUtil.formatMoney(salerOrderIncomeItem.getXSSY().doubleValue()) : "0.00");
        viewHolder.tvJifenPayMoney.setText(salerOrderIncomeItem.getJFSY() != null ? CommonUtil.formatMoney(salerOrderIncomeItem.getJFSY().doubleValue()) : "0.00");

        return view;
    }


    static class ViewHolder {

        private TextView tvOrderNo, tvOrderTime, tvOrderMoney, tvOfflinePayMoney, tvOnlinePayMoney, tvJifenPayMoney;

    }
}
