/*
 * Renders withdrawal records as list rows: amount in yuan, creation time, withdrawal number, an
 * optional target platform, a status label and an optional remark. getView recycles rows through a
 * ViewHolder, formats the amount with CommonUtil.formatMoney, maps three known status strings to
 * display labels and passes any other status through unchanged. Optional fields switch their
 * TextView between VISIBLE and GONE.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.TiXianListItem;
import com.ralralor.hdtpro.util.CommonUtil;

import java.util.List;

/**
 * 提现列表adapter
 */
public class ListAdapterForTiXian extends BaseAdapter {
    List<TiXianListItem> mTiXianList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterForTiXian(List<TiXianListItem> list, Context context) {
        mTiXianList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTiXianList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTiXianList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_tixian, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTixianMoney = (TextView) convertView.findViewById(R.id.tv_tixian_money);
            viewHolder.tvTixianTime = (TextView) convertView.findViewById(R.id.tv_tixian_time);
            viewHolder.tvTixianDanhao = (TextView) convertView.findViewById(R.id.tv_tixian_danhao);
            viewHolder.tvTixianIntro = (TextView) convertView.findViewById(R.id.tv_tixian_intro);
            viewHolder.tvTixianStatus = (TextView) convertView.findViewById(R.id.tv_tixian_status);
            viewHolder.tvTixianPlatform = (TextView) convertView.findViewById(R.id.tv_tixian_platform);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TiXianListItem tiXianListItem = mTiXianList.get(position);
        viewHolder.tvTixianMoney.setText(CommonUtil.formatMoney(tiXianListItem.getWithdrawPoint())+"(元)");
        viewHolder.tvTixianTime.setText(tiXianListItem.getCrteateDate());
        viewHolder.tvTixianDanhao.setText("提现单号:" + tiXianListItem.getWithDrawNumber());
        // Visibility is set in both branches so a recycled row that showed a platform for an
        // earlier record hides it when this record has none.
        if(!TextUtils.isEmpty(tiXianListItem.getApplyTradType())){
            viewHolder.tvTixianPlatform.setVisibility(View.VISIBLE);
            viewHolder.tvTixianPlatform.setText("提现至:" + tiXianListItem.getApplyTradType());
        }else {
            viewHolder.tvTixianPlatform.setVisibility(View.GONE);
        }
        // A String switch compares with equals and needs a non-null status, since switching on
        // null throws NullPointerException. For example a status of 提现异常 displays as 提现失败, while
        // any unlisted status is shown as received.
        switch (tiXianListItem.getDealStatues()) {
            case "申请提现":
                viewHolder.tvTixianStatus.setText("提现中");
                break;
            case "提现异常":
                viewHolder.tvTixianStatus.setText("提现失败");
                break;
            case "提现成功":
                viewHolder.tvTixianStatus.setText("提现成功");
                break;
            default:
                viewHolder.tvTixianStatus.setText(tiXianListItem.getDealStatues());
                break;
        }
        // When the remark is null or empty the line is hidden but keeps the old text, which stays
        // out of view until the next record with a remark overwrites it.
        if (!TextUtils.isEmpty(tiXianListItem.getMark())) {
            viewHolder.tvTixianIntro.setText("提现说明:" + tiXianListItem.getMark());
            viewHolder.tvTixianIntro.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTixianIntro.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the six TextViews found once per inflated row, so rebinding needs no further lookups.
     */
    static class ViewHolder {
        private TextView tvTixianMoney;
        private TextView tvTixianTime;
        private TextView tvTixianDanhao;
        private TextView tvTixianIntro;
        private TextView tvTixianStatus;
        private TextView tvTixianPlatform;
    }
}
