/*
 * Lists the user's posted comments. It also acts as a scroll listener that pauses and resumes
 * Picasso requests during flings. Each bind fills in the merchant name, the time, the rating and
 * the text, hiding the text when it is empty. It also builds a fresh CommentPicGvAdapter for the
 * attached pictures and hides the grid when there are none. A picture click listener held here is
 * passed to each new picture adapter, so it must be set before rows are bound for their pictures
 * to report clicks. The scroll handling only runs if this adapter is registered as the list's
 * scroll listener.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MyHasCommentListItem;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyHasCommentListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    Context                 context;
    List<MyHasCommentListItem>  commentListData;
    LayoutInflater          layoutInflater;

    public CommentPicGvAdapter.GridPicClickListener getGridPicClickListener() {
        return gridPicClickListener;
    }

    public void setGridPicClickListener(CommentPicGvAdapter.GridPicClickListener gridPicClickListener) {
        this.gridPicClickListener = gridPicClickListener;
    }

    /**
     * May stay null. In that case the picture adapters get no click listener from here.
     */
    CommentPicGvAdapter.GridPicClickListener gridPicClickListener ;

    public MyHasCommentListAdapter(List<MyHasCommentListItem> commentListData, Context context) {
        this.commentListData = commentListData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commentListData.size();
    }

    @Override
    public Object getItem(int position) {
        return commentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_new_has_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.salernametv = (TextView) convertView.findViewById(R.id.salernametv);
            viewHolder.commenttimetv = (TextView) convertView.findViewById(R.id.commenttimetv);
            viewHolder.salerrb = (RatingBar) convertView.findViewById(R.id.salerrb);
            viewHolder.commentcontenttv = (TextView) convertView.findViewById(R.id.commentcontenttv);
            viewHolder.commentpicgv = (GridViewForScrollView) convertView.findViewById(R.id.commentpicgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyHasCommentListItem   myHasCommentListItem = commentListData.get(position);
        viewHolder.salernametv.setText(myHasCommentListItem.getBusinessName());
        viewHolder.commenttimetv.setText(myHasCommentListItem.getCreateTime());
        viewHolder.salerrb.setRating(myHasCommentListItem.getCommentLevel());
        // Visibility is set in both branches because a recycled row keeps the state of the item it
        // showed before.
        if (!TextUtils.isEmpty(myHasCommentListItem.getCommentContent())) {
            viewHolder.commentcontenttv.setVisibility(View.VISIBLE);
            viewHolder.commentcontenttv.setText(myHasCommentListItem.getCommentContent());
        } else {
            viewHolder.commentcontenttv.setVisibility(View.GONE);
        }
        // A null attachment list and an empty one both mean there are no pictures.
        if (myHasCommentListItem.getAttachFileList() != null && myHasCommentListItem.getAttachFileList().size() > 0) {
            // A new picture adapter is made on each bind and replaces the adapter the recycled
            // grid held, so the pictures always match this row's item.
            CommentPicGvAdapter picAdapter = new CommentPicGvAdapter(myHasCommentListItem.getAttachFileList(), context);
            if(gridPicClickListener!=null){
                picAdapter.setGridPicClickListener(gridPicClickListener);
            }
            viewHolder.commentpicgv.setAdapter(picAdapter);
            viewHolder.commentpicgv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentpicgv.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder{
        private TextView salernametv;
        private TextView commenttimetv;
        private RatingBar salerrb;
        private TextView commentcontenttv;
        private GridViewForScrollView commentpicgv;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list resumes on idle and pauses on fling. The touch-scroll state changes nothing, so
        // requests stay as they were.
        if(scrollState==SCROLL_STATE_IDLE){
            // Picasso pauses and resumes only the requests tagged with the same object, which here
            // is the context.
            Picasso.with(context).resumeTag(context);
        }
        if(scrollState==SCROLL_STATE_FLING){
            Picasso.with(context).pauseTag(context);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
