/*
 * Shows the name of each FilterKindItem in a row and stores the row's TextView as the view tag, so
 * recycled rows skip findViewById.
 */
package com.ralralor.hdtpro.citychoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;

import java.util.List;

/**
 * 城市、区县列表，每行显示一个 FilterKindItem 的名称。
 */
public class QuxianAdapter extends BaseAdapter {
    List<FilterKindItem> mList;
    LayoutInflater mLayoutInflater;

    public QuxianAdapter(Context context, List<FilterKindItem> list) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FilterKindItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvQuxian;
        if (convertView == null) {
            // Passing the parent with false keeps the root's layout parameters without attaching
            // the row; the ListView attaches it.
            convertView = mLayoutInflater.inflate(R.layout.item_quxian, parent, false);
            tvQuxian = (TextView) convertView.findViewById(R.id.tv_quxian);
            convertView.setTag(tvQuxian);
        } else {
            tvQuxian = (TextView) convertView.getTag();
        }
        // getClassType is the label used for both city and district rows.
        tvQuxian.setText(mList.get(position).getClassType());
        return convertView;
    }
}
