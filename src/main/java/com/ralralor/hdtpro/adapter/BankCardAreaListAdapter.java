package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.BankCardAreaItem;

import java.util.List;

/**
 * 银行卡开户地区选择列表: one province, city or district name per row.
 */
public class BankCardAreaListAdapter extends BaseAdapter {
    List<BankCardAreaItem> mAreaList;
    LayoutInflater mLayoutInflater;

    public BankCardAreaListAdapter(List<BankCardAreaItem> areaList, Context context) {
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
        areaNameTv.setText(mAreaList.get(position).getMyTexts());
        return convertView;
    }
}
