/*
 * Inflates comment rows for a goods comment list, caching the name, time, rating, content and
 * picture-grid views in a holder kept on each row's tag. Items come from an untyped List<Object>
 * supplied by the caller. It also holds a CommentPicGvAdapter.GridPicClickListener through a
 * getter and setter. Like the cart adapter, it pauses Picasso requests tagged with the context
 * while the list flings and resumes them when the list stops.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketGoodsCommentListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * Elements are typed as Object, so getItem hands them back uncast and callers must know the
	 * concrete type.
	 */
	List<Object> commentListData;
	Context context;
	LayoutInflater layoutInflater;

	public CommentPicGvAdapter.GridPicClickListener getGridPicClickListener() {
		return gridPicClickListener;
	}

	public void setGridPicClickListener(CommentPicGvAdapter.GridPicClickListener gridPicClickListener) {
		this.gridPicClickListener = gridPicClickListener;
	}

	CommentPicGvAdapter.GridPicClickListener gridPicClickListener;
	public MarketGoodsCommentListAdapter(List<Object> commentListData, Context context) {
		this.commentListData = commentListData;
		this.context = context;
		this.layoutInflater=LayoutInflater.from(this.context);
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
		// The position serves as id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated once, when no recycled view is given; recycled rows reuse the holder
		// from the tag.
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.list_item_market_goods_comment,null);
			viewHolder=new ViewHolder();
			viewHolder.goodsnametv= (TextView) convertView.findViewById(R.id.goodsnametv);
			viewHolder.commenttimetv= (TextView) convertView.findViewById(R.id.commenttimetv);
			viewHolder.goodsrb= (RatingBar) convertView.findViewById(R.id.goodsrb);
			viewHolder.commentcontenttv= (TextView) convertView.findViewById(R.id.commentcontenttv);
			viewHolder.commentpicgv= (GridViewForScrollView) convertView.findViewById(R.id.commentpicgv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	static class ViewHolder{
		private TextView goodsnametv;
		private TextView commenttimetv;
		private RatingBar goodsrb;
		private TextView commentcontenttv;
		private GridViewForScrollView commentpicgv;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The tag is the context itself, so a fling pauses every request other adapters tagged
		// with that same context, and idle resumes them all.
		if (scrollState==SCROLL_STATE_IDLE){
			Picasso.with(context).resumeTag(context);
		}
		if (scrollState==SCROLL_STATE_FLING){
			Picasso.with(context).pauseTag(context);
		}
	}

	/**
	 * Only state changes matter for pausing images, so the per-frame scroll positions are ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
