/*
 * Lists received red packets, one HongBaoListItem per row. A row is inflated only when none is
 * recycled, and its three text views are kept in a tag holder. Each bind writes the amount with a
 * unit suffix, the sender and the time. Every field is set on each call, so a recycled row never
 * keeps values from its earlier item.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.HongBaoListItem;

import java.util.List;

public class MyHongBaoListAdapter extends BaseAdapter {

    Context             context;
    /**
     * Read by position on each call, so it must be non-null.
     */
    List<HongBaoListItem>  myHongBaoItemList;
    LayoutInflater      layoutInflater;

    public MyHongBaoListAdapter(List<HongBaoListItem> myHongBaoItemList, Context context) {
        this.myHongBaoItemList = myHongBaoItemList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myHongBaoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return myHongBaoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_my_hongbao, null);
            viewHolder = new ViewHolder();
            viewHolder.hongbaovaluetv = (TextView) convertView.findViewById(R.id.hongbaovaluetv);
            // The sender and time views are found by their hongbao-prefixed ids, which differ from
            // the holder field names.
            viewHolder.sendernametv = (TextView) convertView.findViewById(R.id.hongbaosendertv);
            viewHolder.sendtimetv = (TextView) convertView.findViewById(R.id.hongbaosendtimetv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HongBaoListItem myHongBaoItem = myHongBaoItemList.get(position);
        // The amount is turned into text with String.valueOf before the unit is appended, so
        // setText always receives a string.
        viewHolder.hongbaovaluetv.setText(String.valueOf(myHongBaoItem.getMoney())+"元");
        viewHolder.sendernametv.setText(myHongBaoItem.getSender());
        viewHolder.sendtimetv.setText(myHongBaoItem.getPointTime());

        return convertView;
    }

    /**
     * Cached text views of one packet row.
     */
    static class ViewHolder{
        TextView hongbaovaluetv;
        TextView sendernametv;
        TextView sendtimetv;
    }
}
