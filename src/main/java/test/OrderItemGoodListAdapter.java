/*
 * List adapter for the goods in an order, filling each row with image, name, price and quantity
 * from an OrderGoodsItem. Rows are recycled through a ViewHolder kept in the view tag. Acting as a
 * scroll listener, it pauses Picasso requests tagged with the context during a fling and resumes
 * them when scrolling stops; it must be registered on the list for that to happen.
 */
package test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderItemGoodListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	List<TestOrderitem.OrderGoodsItem> mGoodsList;
	
	Context context;
	LayoutInflater layoutInflater;

	public OrderItemGoodListAdapter(List<TestOrderitem.OrderGoodsItem> mGoodsList, Context context) {
		this.mGoodsList = mGoodsList;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the holder
		// from its tag.
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.list_item_market_order_goods, null);
			viewHolder = new ViewHolder();
			viewHolder.goodsiv = (RoundImageView) convertView.findViewById(R.id.goodsiv);
			viewHolder.goodsnametv = (TextView) convertView.findViewById(R.id.goodsnametv);
			viewHolder.goodspricetv = (TextView) convertView.findViewById(R.id.goodspricetv);
			viewHolder.goodsnumtv = (TextView) convertView.findViewById(R.id.goodsnumtv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TestOrderitem.OrderGoodsItem orderGoodsItem = mGoodsList.get(position);

		// Tagging with the context ties this load to the pause and resume calls in
		// onScrollStateChanged; default_pic_mid shows while loading and when loading fails.
		Picasso.with(context)
		.load(orderGoodsItem.getGoodsImgUrl())
		.transform(new BitmapTransformation2(context, R.drawable.default_pic_mid))
		.placeholder(R.drawable.default_pic_mid)
		.error(R.drawable.default_pic_mid)
		.tag(context)
		.into(viewHolder.goodsiv);
		
		viewHolder.goodsnametv.setText(orderGoodsItem.getGoodsName());
		viewHolder.goodspricetv.setText(orderGoodsItem.getGoodsPrice());
		viewHolder.goodsnumtv.setText(orderGoodsItem.getGoodsNum());
		
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling is neither state, so loads keep whatever paused or resumed state they
		// had.
		if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			Picasso.with(context).resumeTag(context);
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			Picasso.with(context).pauseTag(context);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	static class ViewHolder {
		private RoundImageView goodsiv;
		private TextView goodsnametv;
		private TextView goodspricetv;
		private TextView goodsnumtv;
	}
}
