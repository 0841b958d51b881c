/*
 * Shows a list of help questions, binding each item's title and detail to two text views. getView
 * inflates a row only when it gets no recycled row and stores the row's views in a tag holder, so
 * later binds skip findViewById.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpListItem;

import java.util.List;

/**
 * 平台帮助列表: each question's title and detail.
 */
public class ListAdapterForPlatFormHelp extends BaseAdapter {
    List<PlatFormHelpListItem> mList;
    LayoutInflater mLayoutInflater;

    public ListAdapterForPlatFormHelp(List<PlatFormHelpListItem> list, Context context) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout_ attributes of the layout's root.
            convertView = mLayoutInflater.inflate(R.layout.list_item_platform_help, null);
            viewHolder = new ViewHolder();
            viewHolder.tvHelpTitle = (TextView) convertView.findViewById(R.id.tv_help_title);
            viewHolder.tvHelpDetail = (TextView) convertView.findViewById(R.id.tv_help_detail);
            convertView.setTag(viewHolder);
        } else {
            // The tag holds the holder that was created when this row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PlatFormHelpListItem helpItem = mList.get(position);
        viewHolder.tvHelpTitle.setText(helpItem.getAskTitle());
        viewHolder.tvHelpDetail.setText(helpItem.getAskDetail());
        return convertView;
    }

    static class ViewHolder {
        private TextView tvHelpTitle;
        private TextView tvHelpDetail;
    }
}
