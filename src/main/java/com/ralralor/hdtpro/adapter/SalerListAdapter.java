/*
 * Feeds a ListView of sellers from SalerItem objects. Each row shows the shop icon, name, address,
 * comment rating, a return-rate percentage and, when it is available, the distance. getView
 * inflates a row only when no recycled view is offered and caches its child views in a ViewHolder
 * kept in the tag. It then sets every shown field on each call, so recycled rows carry nothing
 * over from an earlier item. The caller's list is held by reference and read on every call.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SalerListAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount, getItem and getView all read the caller's list directly.
     */
    List<SalerItem> mSalerInfoList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    public SalerListAdapter(List<SalerItem>mSalerInfoList,Context mContext){
        this.mSalerInfoList = mSalerInfoList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSalerInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSalerInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is built only for a newly inflated row; a recycled row returns it from the
        // tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_item_saler, null);
            viewHolder.headiv = (ImageView)convertView.findViewById(R.id.headpiciv);
            viewHolder.headpicnewiv = (RoundImageView)convertView.findViewById(R.id.headpicnewiv);
            viewHolder.leastbackmoneypercentertv = (TextView)convertView.findViewById(R.id.leastbackmoneypercentertv);
            viewHolder.distanceTv = (TextView)convertView.findViewById(R.id.distancetv);
            viewHolder.salerNameTv = (TextView)convertView.findViewById(R.id.salernametv);
            viewHolder.salerRb = (RatingBar)convertView.findViewById(R.id.salerrating);
            viewHolder.salerAddressTv = (TextView)convertView.findViewById(R.id.saleraddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SalerItem salerItem = mSalerInfoList.get(position);
        //设置图片资源
        Picasso.with(mContext).load("http://admin.shop.example" + salerItem.getIcon()).resize(150,100).placeholder(R.drawable.ico_default).error(R.drawable.ico_default).tag(mContext).into(viewHolder.headpicnewiv);
        //设置店铺名称
        viewHolder.salerNameTv.setText(salerItem.getBusinessName());
        //设置地址
        viewHolder.salerAddressTv.setText(salerItem.getAddress());
        //设置评分
        viewHolder.salerRb.setRating(salerItem.getCommentLevel());
        //设置百分比
        if (!TextUtils.isEmpty(salerItem.getReturnRate())) {
            // The rate is parsed as a double and truncated, e.g. "12.8" becomes "12%". Non-numeric
            // text throws NumberFormatException. When the rate is empty the text is
            // cleared.
            viewHolder.leastbackmoneypercentertv.setText(String.valueOf(Double.valueOf(salerItem.getReturnRate()).intValue()) + "%");
        } else {
            viewHolder.leastbackmoneypercentertv.setText("");
        }
        //设置距离
        if (!TextUtils.isEmpty(salerItem.getStrDistance()) && !salerItem.getStrDistance().equals("请开启地理位置支持")) {
            viewHolder.distanceTv.setVisibility(View.VISIBLE);
            viewHolder.distanceTv.setText(salerItem.getStrDistance());
        } else {
            viewHolder.distanceTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a seller row's child views so each inflated row runs findViewById only once.
     */
    static class ViewHolder{
        private ImageView headiv;
        private RoundImageView headpicnewiv;
        private TextView leastbackmoneypercentertv;
        private TextView distanceTv;
        private TextView salerNameTv;
        private RatingBar salerRb;
        private TextView salerAddressTv;

    }
}
