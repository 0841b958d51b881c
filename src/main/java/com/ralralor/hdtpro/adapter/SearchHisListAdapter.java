package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;

import java.util.List;

/**
 * 搜索记录列表: one keyword per row.
 */
public class SearchHisListAdapter extends BaseAdapter {
    List<SearchHisItem> mSearchHisList;
    LayoutInflater mLayoutInflater;

    public SearchHisListAdapter(Context context, List<SearchHisItem> searchHisList) {
        mSearchHisList = searchHisList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSearchHisList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchHisList.get(position);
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
        TextView searchKeyTv = (TextView) convertView.findViewById(R.id.itemtexttv);
        searchKeyTv.setText(mSearchHisList.get(position).getSearchKey());
        return convertView;
    }
}
