/*
 * Backs a ListView of point records, each row showing the point amount with a unit suffix, its
 * type and its time. Rows are recycled through a ViewHolder stored in the view tag, so child views
 * are looked up only on first inflation. The item list is held by reference and read on every
 * call.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.OtherFanLiItem;

import java.util.List;

public class ListAdapterForOtherFanLi extends BaseAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<OtherFanLiItem> mOtherFanLiItemList;

    public ListAdapterForOtherFanLi(Context context, List<OtherFanLiItem> otherFanLiItemList){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mOtherFanLiItemList = otherFanLiItemList;
    }

    @Override
    public int getCount() {
        return mOtherFanLiItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mOtherFanLiItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null){
            // With a null parent, the layout_ params on the row's XML root are not applied, so the
            // ListView supplies default ones.
            convertView = mLayoutInflater.inflate(R.layout.list_item_other_fanli,null);
            viewHolder = new ViewHolder();
            viewHolder.tvJifenValue = (TextView) convertView.findViewById(R.id.tv_jifen_value);
            viewHolder.tvJifenType = (TextView) convertView.findViewById(R.id.tv_jifen_type);
            viewHolder.tvJifenTime = (TextView) convertView.findViewById(R.id.tv_jifen_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OtherFanLiItem otherFanLiItem = mOtherFanLiItemList.get(i);
        // String concatenation turns the points value into text; for example, 50 shows as 50
        // followed by the points character.
        viewHolder.tvJifenValue.setText(otherFanLiItem.getPoints()+"分");
        viewHolder.tvJifenType.setText(otherFanLiItem.getPointType());
        // Type and time are shown as stored, with no formatting.
        viewHolder.tvJifenTime.setText(otherFanLiItem.getPointTime());

        return convertView;
    }

    static class ViewHolder{
        private TextView tvJifenValue;
        private TextView tvJifenType;
        private TextView tvJifenTime;
    }
}
