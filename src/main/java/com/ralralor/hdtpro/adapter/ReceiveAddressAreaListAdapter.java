package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;

import java.util.List;

/**
 * 收货地址的省、市、区县选择列表: one area name per row.
 */
public class ReceiveAddressAreaListAdapter extends BaseAdapter {
    List<ReceiveAddressAreaItem> mAreaList;
    LayoutInflater mLayoutInflater;

    public ReceiveAddressAreaListAdapter(List<ReceiveAddressAreaItem> areaList, Context context) {
        mAreaList = areaList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAreaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_simple_text, null);
        }
        TextView areaNameTv = (TextView) convertView.findViewById(R.id.itemtexttv);
        areaNameTv.setText(mAreaList.get(position).getName());
        return convertView;
    }
}
