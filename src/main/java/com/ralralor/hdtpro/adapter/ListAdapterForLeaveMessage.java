/*
 * Backs a ListView of leave messages. Each row shows a title, a publish date after a fixed label,
 * and an optional content line. The content view appears only when the message has non-empty
 * content; otherwise it is set to GONE so it takes no space. Rows are recycled through a
 * ViewHolder kept in the view tag.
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
import com.ralralor.hdtpro.mvp.module.LeaveMessageItem;

import java.util.List;

public class ListAdapterForLeaveMessage extends BaseAdapter {

    List<LeaveMessageItem> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterForLeaveMessage(List<LeaveMessageItem> list, Context context){
        this.mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated and its three text views cached only when nothing is recycled.
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.list_item_leave_message,null);
            viewHolder = new ViewHolder();
            viewHolder.tvLeavemessageTitle = (TextView) convertView.findViewById(R.id.tv_leavemessage_title);
            viewHolder.tvLeavemessageContent = (TextView) convertView.findViewById(R.id.tv_leavemessage_content);
            viewHolder.tvLeavemessageTime = (TextView) convertView.findViewById(R.id.tv_leavemessage_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LeaveMessageItem leaveMessageItem = mList.get(i);
        viewHolder.tvLeavemessageTitle.setText(leaveMessageItem.getLeaveWordsTitle());
        // The date string from getFbdate is shown exactly as it comes, after the label.
        viewHolder.tvLeavemessageTime.setText("发布于："+leaveMessageItem.getFbdate());
        // Visibility is set in both branches because a recycled row may still carry the state of a
        // previous message. TextUtils.isEmpty treats null and zero-length content alike, so both
        // hide the line.
        if (!TextUtils.isEmpty(leaveMessageItem.getLeaveWordsContent())){
            viewHolder.tvLeavemessageContent.setVisibility(View.VISIBLE);
            viewHolder.tvLeavemessageContent.setText(leaveMessageItem.getLeaveWordsContent());
        }else{
            viewHolder.tvLeavemessageContent.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder{
        private TextView tvLeavemessageTitle;
        private TextView tvLeavemessageContent;
        private TextView tvLeavemessageTime;
    }
}
