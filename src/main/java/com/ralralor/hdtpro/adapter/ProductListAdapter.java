/*
 * Serves a list of arbitrary objects to a ListView as goods rows that contain an image, a price, a
 * name and an intro view. getView inflates a row or reuses a recycled one, and it caches the row's
 * child views in a ViewHolder stored as the view's tag. No item data is written into those views
 * here.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	List<Object> mProductList;
	Context mContext;
	LayoutInflater mLayoutInflater;

	public ProductListAdapter(List<Object> pProductList, Context pCon) {
		this.mProductList = pProductList;
		this.mContext = pCon;
		mLayoutInflater = LayoutInflater.from(pCon);
	}

	@Override
	public int getCount() {
		return this.mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	static class ViewHolder {
		private ImageView goodsiv;
		private TextView goodscosttv, goodsnametv, goodsintrotv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_goods, null);
			viewHolder = new ViewHolder();
			viewHolder.goodsiv = (ImageView) convertView
					.findViewById(R.id.goodsiv);
			viewHolder.goodscosttv = (TextView) convertView
					.findViewById(R.id.goodscosttv);
			viewHolder.goodsnametv = (TextView) convertView
					.findViewById(R.id.goodsnametv);
			viewHolder.goodsintrotv = (TextView) convertView
					.findViewById(R.id.goodsintrotv);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row reuses the holder stored in its tag instead of looking the views up
			// again.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

}
