/*
 * Adapts TiXianListItem records to list rows showing state, amount, account and time. getCount and
 * getItem read the constructor's list by position. getView inflates a row and caches its four
 * TextViews in a ViewHolder tag when nothing is recycled, or reads the holder back from a recycled
 * row's tag. It then fills every text from the item at that position.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TiXianListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

import java.util.List;

public class ListAdapterForTiXianHis extends BaseAdapter {

    List<TiXianListItem> mTiXianList;
    Context mContext;
    LayoutInflater mLayoutInflater;


    public ListAdapterForTiXianHis(List<TiXianListItem> mTiXianList, Context mContext) {
        this.mTiXianList = mTiXianList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTiXianList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTiXianList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // Only a missing view triggers inflation; a recycled row is expected to carry the holder
        // set below.
        if (view == null) {

            view = mLayoutInflater.inflate(R.layout.list_item_his_tixian, null);

            viewHolder = new ViewHolder();

            viewHolder.tvTixianState = (TextView) view.findViewById(R.id.tv_tixian_state);
            viewHolder.tvTixianValue = (TextView) view.findViewById(R.id.tv_tixian_value);
            viewHolder.tvTixianAccount = (TextView) view.findViewById(R.id.tv_tixian_account);
            viewHolder.tvTixianTime = (TextView) view.findViewById(R.id.tv_tixian_time);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TiXianListItem tiXianListItem = mTiXianList.get(i);

        viewHolder.tvTixianState.setText("状态:" + tiXianListItem.getDealStatues());

        // Only the amount goes through CommonUtil.formatMoney; the state, account and time are
        // shown as returned, each after a fixed label.
        viewHolder.tvTixianValue.setText(CommonUtil.formatMoney(tiXianListItem.getWithdrawPoint()));
        viewHolder.tvTixianAccount.setText("提现账号:" + tiXianListItem.getAliPayAccount());
        // All four texts are set on every call, so a reused row shows nothing left over from its
        // previous item.
        viewHolder.tvTixianTime.setText("提现时间:" + tiXianListItem.getCrteateDate());


        return view;
    }


    static class ViewHolder {

        private TextView tvTixianState, tvTixianValue, tvTixianAccount, tvTixianTime;
    }
}
