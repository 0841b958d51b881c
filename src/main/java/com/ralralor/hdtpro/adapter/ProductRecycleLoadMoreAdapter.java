/*
 * Feeds a RecyclerView with product rows followed by one footer row that shows the load-more
 * state. Positions 0 to size−1 map to entries of mProductList, and the last position is always the
 * footer, so the item count is the list size plus one. Product rows show a name, an optional
 * description, a price and a Picasso image, and they report taps by position to
 * ProductClickListener. The footer's text and spinner come from loadMoreTipItem, an inherited
 * field set in the constructor. The caller changes that item or the list and then refreshes the
 * adapter.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.base.LoadMoreRecycleAdapter;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.view.ProductBean2;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.CustomProgressView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductRecycleLoadMoreAdapter extends LoadMoreRecycleAdapter {
	Context mContext;

	List<ProductBean2> mProductList;
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_FOOTER = 1; // 最后一个item应该加载Footer

	ProductClickListener mProductClickListener;

	public ProductClickListener getProductClickListener() {
		return mProductClickListener;
	}

	public void setProductClickListener(ProductClickListener productClickListener) {
		this.mProductClickListener = productClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 products the count is 4, so position 3 satisfies 3+1==4 and is the
		// footer, while positions 0–2 are items. With an empty list, position 0 is the footer.
		return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		private ImageView goodsiv;
		private TextView goodscosttv, goodsnametv, goodsintrotv;
		private LinearLayout goodslayout;

		public ItemViewHolder(View view) {
			super(view);

			goodslayout = (LinearLayout) view.findViewById(R.id.goodslayout);
			goodsiv = (ImageView) view.findViewById(R.id.goodsiv);
			goodscosttv = (TextView) view.findViewById(R.id.goodscosttv);
			goodsnametv = (TextView) view.findViewById(R.id.goodsnametv);
			goodsintrotv = (TextView) view.findViewById(R.id.goodsintrotv);
		}
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {

		private CustomProgressView progressView;
		private TextView loadingtv;

		public FooterViewHolder(View view) {
			super(view);
			progressView = (CustomProgressView) view
					.findViewById(R.id.loadingprogressview);
			loadingtv = (TextView) view.findViewById(R.id.loadingtv);
		}
	}

	public ProductRecycleLoadMoreAdapter(List<ProductBean2> pProductList, LoadMoreTipItem pLoadMoreTipItem, Context pCon) {

		this.mProductList = pProductList;
		this.loadMoreTipItem = pLoadMoreTipItem;
		this.mContext = pCon;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for a viewType other than the two that getItemViewType returns.
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_goods, null);
			// The view is inflated without a parent, so explicit RecyclerView layout params are
			// needed to make the row match the parent's width and wrap its content height.
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder = new ItemViewHolder(view);

		} else if (viewType == TYPE_FOOTER) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.load_more_footer, null);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder = new FooterViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int itemType = getItemViewType(position);

		if (itemType == TYPE_ITEM) {
			// position is always below mProductList.size() here, because the last position goes to
			// the footer branch.
			ProductBean2 productItem = mProductList.get(position);
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

			// The listener is rebuilt on every bind so it reports this row's position. While
			// mProductClickListener is null, taps do nothing.
			itemViewHolder.goodslayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mProductClickListener != null) {
						mProductClickListener.onProductItemClick(position);
					}
				}
			});
			// An empty name leaves whatever text the recycled view already showed.
			if (!TextUtils.isEmpty(productItem.getName())) {
				itemViewHolder.goodsnametv.setText(productItem.getName());
			}
			if (!TextUtils.isEmpty(productItem.getDescription())) {
				itemViewHolder.goodsintrotv.setVisibility(View.VISIBLE);
				itemViewHolder.goodsintrotv.setText(productItem.getDescription());
			} else {
				itemViewHolder.goodsintrotv.setVisibility(View.GONE);
			}
			// A price of exactly 0.0 hides the cost text but keeps its space (INVISIBLE); any
			// other value is shown followed by 元. Example: 12.5 is shown as "12.5元".
			if (0.0 == productItem.getShopprice()) {
				itemViewHolder.goodscosttv.setVisibility(View.INVISIBLE);
			} else {
				itemViewHolder.goodscosttv.setVisibility(View.VISIBLE);
				itemViewHolder.goodscosttv.setText(productItem.getShopprice() + "元");
			}

			// The image URL is a fixed host prefix plus showimg. The default drawable is used as
			// the placeholder and the error image, and it is also passed to BitmapTransformation2.
			Picasso.with(mContext).load("http://images.example/" + productItem.getShowimg())
					.transform(new BitmapTransformation2(mContext, R.drawable.ico_default))
					.placeholder(R.drawable.ico_default).error(R.drawable.ico_default)
					.into(itemViewHolder.goodsiv);
		} else if (itemType == TYPE_FOOTER) {

			FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			// The tip text is always set. The progress spinner is visible only while isHasMore is
			// true and is removed from the layout otherwise.
			footerViewHolder.loadingtv.setText(loadMoreTipItem.getTip());
			if (!loadMoreTipItem.isHasMore()) {
				footerViewHolder.progressView.setVisibility(View.GONE);
			} else if (loadMoreTipItem.isHasMore()) {
				footerViewHolder.progressView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so the count is at least 1 even when there are no products.
		return mProductList.size() + 1;
	}

	public interface ProductClickListener {
		void onProductItemClick(int position);
	}

}
