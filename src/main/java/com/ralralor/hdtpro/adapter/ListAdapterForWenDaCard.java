/*
 * Adapts question-and-answer card items to list rows showing a question title, detail and a
 * replied or unreplied tag. Rows are inflated once, their three TextViews cached in a ViewHolder
 * set as the view's tag, and getView only rebinds text when a recycled row comes back.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;

import java.util.List;

public class ListAdapterForWenDaCard extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView read the caller's list as it is now.
     */
    List<WenDaCardQuesAndAnsItem> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    public ListAdapterForWenDaCard(List<WenDaCardQuesAndAnsItem> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater=LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.list_item_wenda_card,null);
            viewHolder=new ViewHolder();
            viewHolder.tvQuesTitle= (TextView) convertView.findViewById(R.id.tv_ques_title);
            viewHolder.tvQuesDetail= (TextView) convertView.findViewById(R.id.tv_ques_detail);
            viewHolder.tvTipAnswer= (TextView) convertView.findViewById(R.id.tv_tip_answer);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        WenDaCardQuesAndAnsItem wenDaCardQuesAndAnsItem = mList.get(position);
        viewHolder.tvQuesTitle.setText(wenDaCardQuesAndAnsItem.getAskTitle());
        // The detail is set without any visibility change, so an empty value leaves the line as
        // the layout defines it rather than hiding it.
        viewHolder.tvQuesDetail.setText(wenDaCardQuesAndAnsItem.getAskDetail());
        // The tag is written in both branches, so a recycled row never keeps the previous item's
        // status.
        if (wenDaCardQuesAndAnsItem.isHasAnswer()){
            viewHolder.tvTipAnswer.setText("[已回复]");
        }else{
            viewHolder.tvTipAnswer.setText("[未回复]");
        }
        return convertView;
    }

    static class ViewHolder{
        private TextView tvQuesTitle;
        private TextView tvQuesDetail;
        private TextView tvTipAnswer;
    }
}
