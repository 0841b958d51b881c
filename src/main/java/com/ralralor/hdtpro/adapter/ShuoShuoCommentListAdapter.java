/*
 * Adapts a list of ShuoShuoCommentItem records for a ListView, rendering each as one line of
 * styled text in a list_item_shuoshuo_comment row. getView reuses recycled rows through a
 * ViewHolder stored in the view tag. It builds the text with a SpannableStringBuilder, coloring
 * user names with the main color.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ShuoShuoCommentItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;

import java.util.List;

public class ShuoShuoCommentListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<ShuoShuoCommentItem> mShuoShuoCommentListData;

    public ShuoShuoCommentListAdapter(List<ShuoShuoCommentItem> dataList, Context context) {
        mShuoShuoCommentListData = dataList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mShuoShuoCommentListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mShuoShuoCommentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not anything taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its TextView looked up only when no recycled view is offered.
        // Later calls get the holder back from the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_shuoshuo_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.commenttv = (TextView) convertView.findViewById(R.id.commenttv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShuoShuoCommentItem shuoShuoCommentItem = mShuoShuoCommentListData.get(position);
        SpannableStringBuilder commentInfoBuilder = new SpannableStringBuilder();
        // When isReply is exactly "1", the text reads replier name, the reply word, then the
        // replied-to name, as in A回复B:hi. Any other value, including null, gives A:hi. Only the
        // names are colored; the colon and message stay plain.
        if (shuoShuoCommentItem.getIsReply() != null && shuoShuoCommentItem.getIsReply().equals("1")) {
            commentInfoBuilder.append(CommonUtil.getColorSpanStr(shuoShuoCommentItem.getUserName(), Res.getColor(R.color.color_main_color)));
            commentInfoBuilder.append("回复");
            commentInfoBuilder.append(CommonUtil.getColorSpanStr(shuoShuoCommentItem.getReplyName(), Res.getColor(R.color.color_main_color)));
        } else {
            commentInfoBuilder.append(CommonUtil.getColorSpanStr(shuoShuoCommentItem.getUserName(), Res.getColor(R.color.color_main_color)));
        }
        commentInfoBuilder.append(":");
        commentInfoBuilder.append(shuoShuoCommentItem.getCommentMsg());
        viewHolder.commenttv.setText(commentInfoBuilder);
        return convertView;
    }

    static class ViewHolder {
        private TextView commenttv;
    }

}
