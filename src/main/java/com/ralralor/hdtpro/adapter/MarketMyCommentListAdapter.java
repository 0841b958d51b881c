/*
 * Feeds a list view with product comments: each row shows the product name, review time, star
 * rating, an optional message and an optional picture grid. getView reuses row views through a
 * ViewHolder kept in the view's tag, and builds a new MarketCommentPicGvAdapter for each row that
 * has attachments, handing it the grid picture click listener when one is set. The same object
 * also acts as a scroll listener. It only has an effect once registered with setOnScrollListener.
 * It pauses Picasso requests tagged with the context during a fling and resumes them when
 * scrolling goes idle.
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
import com.ralralor.hdtpro.mvp.module.MarketCommentItem;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketMyCommentListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Kept by reference and read directly by getCount, getItem and getView, so changes to it show
     * only after the caller notifies the adapter.
     */
    List<MarketCommentItem> commentListData;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Passed to each row's picture adapter at bind time, so a row already on screen keeps the
     * listener it was bound with until it is bound again.
     */
    MarketCommentPicGvAdapter.GridPicClickListener gridPicClickListener;

    public MarketCommentPicGvAdapter.GridPicClickListener getGridPicClickListener() {
        return gridPicClickListener;
    }

    public void setGridPicClickListener(MarketCommentPicGvAdapter.GridPicClickListener gridPicClickListener) {
        this.gridPicClickListener = gridPicClickListener;
    }

    public MarketMyCommentListAdapter(List<MarketCommentItem> commentListData, Context context) {
        this.commentListData = commentListData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the item layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_item_market_goods_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsnametv = (TextView) convertView.findViewById(R.id.goodsnametv);
            viewHolder.commenttimetv = (TextView) convertView.findViewById(R.id.commenttimetv);
            viewHolder.goodsrb = (RatingBar) convertView.findViewById(R.id.goodsrb);
            viewHolder.commentcontenttv = (TextView) convertView.findViewById(R.id.commentcontenttv);
            viewHolder.commentpicgv = (GridViewForScrollView) convertView.findViewById(R.id.commentpicgv);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups
            // below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MarketCommentItem commentItem = commentListData.get(position);
        viewHolder.goodsnametv.setText(commentItem.getPname());
        viewHolder.commenttimetv.setText(commentItem.getReviewtime());
        viewHolder.goodsrb.setRating(commentItem.getStar());
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state; a null or empty message hides the text view.
        if (!TextUtils.isEmpty(commentItem.getMessage())) {
            viewHolder.commentcontenttv.setVisibility(View.VISIBLE);
            viewHolder.commentcontenttv.setText(commentItem.getMessage());
        } else {
            viewHolder.commentcontenttv.setVisibility(View.GONE);
        }
        // A null or empty attachment list hides the grid; otherwise a fresh adapter is created on
        // every bind, so a row with three attachments gets a three-item grid each time it scrolls
        // into view.
        if (commentItem.getAttachFileList() != null && commentItem.getAttachFileList().size() > 0) {
            MarketCommentPicGvAdapter picAdapter = new MarketCommentPicGvAdapter(commentItem.getAttachFileList(), context);
            if (gridPicClickListener != null) {
                picAdapter.setGridPicClickListener(gridPicClickListener);
            }
            viewHolder.commentpicgv.setAdapter(picAdapter);
            viewHolder.commentpicgv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentpicgv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle resumes and fling pauses; the touch-scroll state changes nothing, so requests
        // paused by a fling stay paused until the list settles.
        if (scrollState == SCROLL_STATE_IDLE) {
            Picasso.with(context).resumeTag(context);
        }
        if (scrollState == SCROLL_STATE_FLING) {
            Picasso.with(context).pauseTag(context);
        }
    }

    /**
     * No per-position work is needed; only state changes drive pausing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Caches the row's child views so that each bind only sets their values.
     */
    static class ViewHolder {
        private TextView goodsnametv;
        private TextView commenttimetv;
        private TextView commentcontenttv;
        private RatingBar goodsrb;
        private GridViewForScrollView commentpicgv;
    }
}
