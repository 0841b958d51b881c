/*
 * Backs a grid of hot search keywords, one text cell per string. Each cell uses the item_quxian
 * layout and its tv_quxian text view. The holder is kept in the view tag, so the lookup happens
 * once per inflated cell.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;

import java.util.List;

public class HotSearchGridAdapter extends BaseAdapter {

    List<String> hotSearchKeyWordList;
    Context context;
    LayoutInflater layoutInflater;

    public HotSearchGridAdapter(List<String> hotSearchKeyWordList, Context context){
        this.hotSearchKeyWordList = hotSearchKeyWordList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotSearchKeyWordList.size();
    }

    @Override
    public Object getItem(int i) {
        return hotSearchKeyWordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // Only new cells are inflated and tagged; a recycled cell gets its holder back from the
        // tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_quxian, null);
            viewHolder.hotwordtv = (TextView) convertView.findViewById(R.id.tv_quxian);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This runs for new and recycled cells alike, so a reused cell never keeps an old keyword.
        viewHolder.hotwordtv.setText(hotSearchKeyWordList.get(i));
        return convertView;
    }

    static class ViewHolder{
        TextView hotwordtv;
    }
}
