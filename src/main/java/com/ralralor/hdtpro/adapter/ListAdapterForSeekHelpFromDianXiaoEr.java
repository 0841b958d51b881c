/*
 * Feeds a ListView with question rows, one per SeekHelpFromDianXiaoErListItem, each showing a
 * title, an optional detail line and a reply-status tag. getView inflates the row layout only when
 * no recycled view is given, caches its three TextViews in a ViewHolder stored as the view's tag,
 * and rebinds them from the list on every call.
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
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErListItem;

import java.util.List;

public class ListAdapterForSeekHelpFromDianXiaoEr extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    List<SeekHelpFromDianXiaoErListItem> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    public ListAdapterForSeekHelpFromDianXiaoEr(List<SeekHelpFromDianXiaoErListItem> list, Context context) {

        mList = list;
        mContext = context;
        mLayoutInflater=LayoutInflater.from(mContext);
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
        // The position doubles as the row id, so an id follows the slot, not the item, when rows
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse; otherwise the holder saved in
        // the tag skips the findViewById lookups.
        if (convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.list_item_seek_help,null);
            viewHolder=new ViewHolder();
            viewHolder.tvQuesTitle= (TextView) convertView.findViewById(R.id.tv_ques_title);
            viewHolder.tvQuesDetail= (TextView) convertView.findViewById(R.id.tv_ques_detail);
            viewHolder.tvTipAnswer= (TextView) convertView.findViewById(R.id.tv_tip_answer);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SeekHelpFromDianXiaoErListItem helpListItem = mList.get(position);

        // Both branches set visibility because a recycled row keeps the state left by its previous
        // item; a null or empty detail hides the line.
        if (!TextUtils.isEmpty(helpListItem.getAskDetail())){
            viewHolder.tvQuesDetail.setVisibility(View.VISIBLE);
            viewHolder.tvQuesDetail.setText(helpListItem.getAskDetail());
        }else{
            viewHolder.tvQuesDetail.setVisibility(View.GONE);
        }
        viewHolder.tvQuesTitle.setText(helpListItem.getAskTitle());
        if (helpListItem.isHasAnswer()){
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
