/*
 * Adapts RedPackageListItem records to list rows showing send time, state, amount and count. The
 * list and context from the constructor feed getCount, getItem and getView. getView reuses a
 * recycled row through the ViewHolder stored as its tag, or inflates and tags a new one, then
 * writes four texts from the item at that position.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.RedPackageListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

public class ListAdapterForRedPackage extends BaseAdapter {

    List<RedPackageListItem> mRedPackageList;
    Context mContext;

    LayoutInflater mLayoutInflater;

    public ListAdapterForRedPackage(List<RedPackageListItem> mRedPackageList, Context mContext) {
        this.mRedPackageList = mRedPackageList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mRedPackageList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRedPackageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // Inflate and cache child views only for a fresh row; a recycled row already carries its
        // holder as the tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.list_item_red_package_shopc, null);

            viewHolder = new ViewHolder();

            viewHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
            viewHolder.tvSendKind = (TextView) view.findViewById(R.id.tv_send_kind);
            viewHolder.tvMoneyValue = (TextView) view.findViewById(R.id.tv_money_value);
            viewHolder.tvMoneyNum = (TextView) view.findViewById(R.id.tv_money_num);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        RedPackageListItem redPackageListItem = mRedPackageList.get(i);
        viewHolder.tvSendTime.setText(redPackageListItem.getPointTime());
        viewHolder.tvSendKind.setText(redPackageListItem.getState());
        // Math.abs drops the sign before formatting, so points of -12.5 and 12.5 both reach
        // CommonUtil.formatMoney as 12.5 and the amount always shows without a sign.
        viewHolder.tvMoneyValue.setText("红包金额(元):" + CommonUtil.formatMoney(Math.abs(redPackageListItem.getPoints())));
        // The count is appended through string concatenation after a fixed label, so its value is
        // shown as returned.
        viewHolder.tvMoneyNum.setText("份数:" + redPackageListItem.getTotalcount());

        return view;
    }


    static class ViewHolder {

        private TextView tvSendTime, tvSendKind, tvMoneyValue, tvMoneyNum;

    }
}
