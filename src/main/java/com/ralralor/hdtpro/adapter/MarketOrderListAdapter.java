/*
 * Supplies the rows of a list of market orders, picking one of six row layouts per order from its
 * order state, pay mode and review flag. getItemViewType chooses the type. getView inflates that
 * type's layout once, caches its child views in a matching holder kept in the view's tag, and on
 * reuse reads the holder back before filling order number, state text, cost summary and product
 * rows. Tapping an action button passes the row position to whichever callback was set through the
 * setters; with none set the tap does nothing. As a scroll listener it pauses image loads tagged
 * with the context during a fling and resumes them when the list is idle.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketOrderListItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 集市订单的适配器
 */
public class MarketOrderListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	/**
	 * The list passed to the constructor, used directly by getCount, getItem and the type choice.
	 * Positions given to the button callbacks index into this list.
	 */
	List<MarketOrderListItem> mOrderList;
	Context context;
	/**
	 * Built once from the context in the constructor and reused for every order row and every
	 * product row.
	 */
	LayoutInflater layoutInflater;
	//订单的默认View状态（正常状态下并无操作）
	public static final int ORDER_VIEW_TYPE_NORMAL = 0;
	//有支付操作按钮
	public static final int ORDER_VIEW_TYPE_WITH_PAY = 1;
	//有支付和取消操作按钮
	public static final int ORDER_VIEW_TYPE_WITH_PAY_AND_CANCEL = 2;
	//有确认收货操作按钮
	public static final int ORDER_VIEW_TYPE_WITH_ENSURE = 3;
	//有评价操作按钮
	public static final int ORDER_VIEW_TYPE_WITH_COMMENT = 4;
	//有取消操作按钮
	public static final int ORDER_VIEW_TYPE_WITH_CANCEL = 5;

	/**
	 * May stay null. Every click handler checks it at tap time, so a listener set after rows are
	 * bound still receives later taps.
	 */
	OnPayOrderBtnClickListener onPayOrderBtnClickListener;
	/**
	 * 支付订单按钮点击事件
	 *
	 */
	public interface OnPayOrderBtnClickListener {
		/**
		 * Receives the adapter position of the tapped row. It fires from both pay-only and
		 * pay-and-cancel rows.
		 */
		public void onPayBtnClick(int position);
	}
	/**
	 * Replaces any earlier listener. Passing null makes pay taps do nothing.
	 */
	public void setOnPayOrderBtnClickListener(OnPayOrderBtnClickListener listener){
		this.onPayOrderBtnClickListener = listener;
	}
	OnCancelOrderBtnClickListener onCancelOrderBtnClickListener;
	/**
	 * 取消订单按钮点击事件
	 *
	 */
	public interface OnCancelOrderBtnClickListener {
		/**
		 * Fires from both pay-and-cancel rows and cancel-only rows with the row's adapter
		 * position.
		 */
		public void onCancelOrderBtnClick(int position);
	}
	/**
	 * Replaces any earlier listener. Passing null makes cancel taps do nothing.
	 */
	public void setOnCancelOrderBtnClickListener(OnCancelOrderBtnClickListener listener){
		this.onCancelOrderBtnClickListener = listener;
	}
	OnEnsureShouHuoBtnClickListener onEnsureShouHuoBtnClickListener;
	/**
	 * 确认收货按钮点击事件
	 *
	 */
	public interface OnEnsureShouHuoBtnClickListener {
		/**
		 * Fires only from rows of type ORDER_VIEW_TYPE_WITH_ENSURE.
		 */
		public void onEnsureShouHuoBtnClick(int position);
	}
	/**
	 * Replaces any earlier listener. Passing null makes confirm-receipt taps do nothing.
	 */
	public void setOnEnsureShouHuoBtnClickListener(OnEnsureShouHuoBtnClickListener listener){
		this.onEnsureShouHuoBtnClickListener = listener;
	}

	OnCommentBtnClickListener onCommentBtnClickListener;
	/**
	 * 评论按钮点击事件
	 *
	 */
	public interface OnCommentBtnClickListener {
		/**
		 * Fires only from rows of type ORDER_VIEW_TYPE_WITH_COMMENT.
		 */
		public void onCommentBtnClickListener(int position);
	}
	/**
	 * Replaces any earlier listener. Passing null makes comment taps do nothing.
	 */
	public void setOnCommentBtnClickListener(OnCommentBtnClickListener listener){
		this.onCommentBtnClickListener = listener;
	}

	public MarketOrderListAdapter(List<MarketOrderListItem> orderList,
			Context context) {
		mOrderList = orderList;
		this.context = context;
		// The inflater is derived from the same context that later tags Picasso requests, so both
		// use one context.
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The list recycles a row view only for rows of the same type, so every value getItemViewType
	 * returns must be below this count. The six type constants, 0 to 5, fill the range exactly.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * The order state is tested first, and pay mode or review flag only refine it. Traces: state
	 * 30 with paymode 1 gives 2 (pay and cancel). State 30 with any other paymode gives 1 (pay).
	 * State 110 gives 3. State 140 with isreview 0 gives 4, and state 140 with any other isreview
	 * stays 0. State 50 gives 5 only with paymode 0. Every other combination, such as state 50
	 * with paymode 1, gives 0.
	 */
	@Override
	public int getItemViewType(int position) {

		int orderType=ORDER_VIEW_TYPE_NORMAL;
		MarketOrderListItem orderListItem=mOrderList.get(position);
		if(orderListItem.getOrderstate()==30){
			if(orderListItem.getPaymode()==1){
				orderType=ORDER_VIEW_TYPE_WITH_PAY_AND_CANCEL;
			}else{
				orderType=ORDER_VIEW_TYPE_WITH_PAY;
			}
		}else if(orderListItem.getOrderstate()==110){
			orderType=ORDER_VIEW_TYPE_WITH_ENSURE;
		}else if(orderListItem.getOrderstate()==140){
			if(orderListItem.getIsreview()==0){
				orderType=ORDER_VIEW_TYPE_WITH_COMMENT;
			}
		}
		else if(orderListItem.getOrderstate()==50
                && orderListItem.getPaymode() == 0){
			orderType=ORDER_VIEW_TYPE_WITH_CANCEL;
		}
		return orderType;
	}

	@Override
	public int getCount() {
		return mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an order if the list is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches itemType gets a value below. The other five stay null and
		// are never read, because the binding switch uses the same itemType.
		NormalOrderItemViewHolder normalOrderItemViewHolder = null;
		PayOrderItemViewHolder payOrderItemViewHolder = null;
		CancelOrderItemViewHolder cancelOrderItemViewHolder=null;
		PayAndCancleOrderItemViewHolder payAndCancleOrderItemViewHolder=null;
		EnsureOrderItemViewHolder ensureOrderItemViewHolder=null;
		CommentOrderItemViewHolder commentOrderItemViewHolder=null;
		
		int itemType = getItemViewType(position);
		// A fresh row: inflate the layout for this type, look up its child views once and keep
		// them in the tag so later binds skip findViewById.
		if (convertView == null) {
			switch (itemType) {
			case ORDER_VIEW_TYPE_NORMAL:
				// No parent is given to inflate, so the new view is not attached here. The list
				// attaches the returned view itself.
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_normal, null);

				normalOrderItemViewHolder = new NormalOrderItemViewHolder();
				normalOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				normalOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				normalOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				normalOrderItemViewHolder.ordercostinfotv = (TextView) convertView
						.findViewById(R.id.ordercostinfotv);

				convertView.setTag(normalOrderItemViewHolder);

				break;
			case ORDER_VIEW_TYPE_WITH_PAY:
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_with_pay, null);

				payOrderItemViewHolder = new PayOrderItemViewHolder();
				payOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				payOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				payOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				payOrderItemViewHolder.ordercostinfotv = (TextView) convertView
						.findViewById(R.id.ordercostinfotv);
				payOrderItemViewHolder.payordertv=(TextView)convertView.findViewById(R.id.payordertv);
				
				convertView.setTag(payOrderItemViewHolder);
				break;
			case ORDER_VIEW_TYPE_WITH_PAY_AND_CANCEL:
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_with_pay_and_cancel, null);

				payAndCancleOrderItemViewHolder = new PayAndCancleOrderItemViewHolder();
				payAndCancleOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				payAndCancleOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				payAndCancleOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				payAndCancleOrderItemViewHolder.ordercostinfotv = (TextView) convertView
						.findViewById(R.id.ordercostinfotv);
				payAndCancleOrderItemViewHolder.cancelordertv=(TextView)convertView.findViewById(R.id.cancelordertv);
				payAndCancleOrderItemViewHolder.payordertv=(TextView)convertView.findViewById(R.id.payordertv);
				
				convertView.setTag(payAndCancleOrderItemViewHolder);
				break;
			case ORDER_VIEW_TYPE_WITH_ENSURE:
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_with_ensure, null);

				ensureOrderItemViewHolder = new EnsureOrderItemViewHolder();
				ensureOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				ensureOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				ensureOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				ensureOrderItemViewHolder.ordercostinfotv = (TextView) convertView
						.findViewById(R.id.ordercostinfotv);
				ensureOrderItemViewHolder.ensureshouhuotv=(TextView)convertView.findViewById(R.id.ensureshouhuotv);
				
				convertView.setTag(ensureOrderItemViewHolder);
				break;
			case ORDER_VIEW_TYPE_WITH_COMMENT:
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_with_comment, null);

				commentOrderItemViewHolder = new CommentOrderItemViewHolder();
				commentOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				commentOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				commentOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				commentOrderItemViewHolder.ordercostinfotv = (TextView) convertView
						.findViewById(R.id.ordercostinfotv);
				commentOrderItemViewHolder.commentordertv=(TextView)convertView.findViewById(R.id.commentordertv);
				
				convertView.setTag(commentOrderItemViewHolder);
				break;
			case ORDER_VIEW_TYPE_WITH_CANCEL:
				convertView = layoutInflater.inflate(
						R.layout.list_item_market_order_with_cancel, null);

				cancelOrderItemViewHolder = new CancelOrderItemViewHolder();
				cancelOrderItemViewHolder.ordernotv = (TextView) convertView
						.findViewById(R.id.ordernotv);
				cancelOrderItemViewHolder.orderstatetv = (TextView) convertView
						.findViewById(R.id.orderstatetv);
				cancelOrderItemViewHolder.ordergoodslayout = (LinearLayout) convertView
						.findViewById(R.id.ordergoodslayout);
				cancelOrderItemViewHolder.ordercostinfotv = (TextView) convertView.findViewById(R.id.ordercostinfotv);
				cancelOrderItemViewHolder.cancelordertv=(TextView)convertView.findViewById(R.id.cancelordertv);
				convertView.setTag(cancelOrderItemViewHolder);
				break;

			default:
				break;
			}

		} else {
			// A recycled view always comes from a row of the same type, because of getItemViewType
			// and getViewTypeCount. So its tag holds the holder class this branch casts to.
			switch (itemType) {
			case ORDER_VIEW_TYPE_NORMAL:
				normalOrderItemViewHolder = (NormalOrderItemViewHolder) convertView
						.getTag();
				break;
			case ORDER_VIEW_TYPE_WITH_PAY:
				payOrderItemViewHolder = (PayOrderItemViewHolder) convertView
						.getTag();
				break;
			case ORDER_VIEW_TYPE_WITH_PAY_AND_CANCEL:
				payAndCancleOrderItemViewHolder = (PayAndCancleOrderItemViewHolder) convertView
						.getTag();
				break;
			case ORDER_VIEW_TYPE_WITH_ENSURE:
				ensureOrderItemViewHolder = (EnsureOrderItemViewHolder) convertView
						.getTag();
				break;
			case ORDER_VIEW_TYPE_WITH_COMMENT:
				commentOrderItemViewHolder = (CommentOrderItemViewHolder) convertView
						.getTag();
				break;
			case ORDER_VIEW_TYPE_WITH_CANCEL:
				cancelOrderItemViewHolder = (CancelOrderItemViewHolder) convertView
						.getTag();
				break;

			default:
				break;
			}

		}
		// Binding runs on every call, new or recycled. Every visible field is overwritten so no
		// data from the row's earlier order is left behind.
		MarketOrderListItem orderListItem = mOrderList.get(position);
		switch (itemType) {
		case ORDER_VIEW_TYPE_NORMAL:
			normalOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			// Builds the summary from product count, surplusmoney and shipfee. surplusmoney is
			// concatenated as is, while shipfee goes through CommonUtil.formatMoney. With a count
			// of 2, the text reads "共2件商品,合计" followed by the surplus value and the formatted ship
			// fee.
			normalOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			
			normalOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			
			// Normal rows show no action button, so no click listener is attached here.
			fillProductDataToView(orderListItem.getOrderProductList(),normalOrderItemViewHolder.ordergoodslayout);
			break;
		case ORDER_VIEW_TYPE_WITH_PAY:
			payOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			payOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			payOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			
			fillProductDataToView(orderListItem.getOrderProductList(), payOrderItemViewHolder.ordergoodslayout);
			// A new listener is set on each bind so the captured position belongs to the row now
			// shown. A recycled button would otherwise report its earlier row's position.
			payOrderItemViewHolder.payordertv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onPayOrderBtnClickListener!=null)
					onPayOrderBtnClickListener.onPayBtnClick(position);
				}
			});
			break;
		case ORDER_VIEW_TYPE_WITH_PAY_AND_CANCEL:
			payAndCancleOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			payAndCancleOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			payAndCancleOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			
			fillProductDataToView(orderListItem.getOrderProductList(), payAndCancleOrderItemViewHolder.ordergoodslayout);
			// Pay and cancel get separate listeners. Both capture the same position, and each one
			// only notifies its own callback.
			payAndCancleOrderItemViewHolder.payordertv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onPayOrderBtnClickListener!=null)
					onPayOrderBtnClickListener.onPayBtnClick(position);
				}
			});
			payAndCancleOrderItemViewHolder.cancelordertv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onCancelOrderBtnClickListener!=null)
					onCancelOrderBtnClickListener.onCancelOrderBtnClick(position);
				}
			});
			break;
		case ORDER_VIEW_TYPE_WITH_ENSURE:
			ensureOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			ensureOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			ensureOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			
			fillProductDataToView(orderListItem.getOrderProductList(), ensureOrderItemViewHolder.ordergoodslayout);
			// Confirm-receipt taps go only to the ensure callback, and only when one is set.
			ensureOrderItemViewHolder.ensureshouhuotv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onEnsureShouHuoBtnClickListener!=null)
						onEnsureShouHuoBtnClickListener.onEnsureShouHuoBtnClick(position);
					
				}
			});
			break;
		case ORDER_VIEW_TYPE_WITH_COMMENT:
			commentOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			commentOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			commentOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			
			fillProductDataToView(orderListItem.getOrderProductList(), commentOrderItemViewHolder.ordergoodslayout);
			// The comment button exists only on type 4 rows, which are state 140 orders with
			// isreview 0.
			commentOrderItemViewHolder.commentordertv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onCommentBtnClickListener!=null)
						onCommentBtnClickListener.onCommentBtnClickListener(position);
				}
			});
			break;
		case ORDER_VIEW_TYPE_WITH_CANCEL:
			cancelOrderItemViewHolder.orderstatetv.setText(CommonUtil
					.getOrderStateStr(orderListItem.getOrderstate()));
			cancelOrderItemViewHolder.ordercostinfotv.setText("共"
					+ orderListItem.getProductCount() + "件商品,合计"
					+ orderListItem.getSurplusmoney() + "元(含运费"
					+ CommonUtil.formatMoney(orderListItem.getShipfee()) + "元)");
			cancelOrderItemViewHolder.ordernotv.setText("订单编号:" + orderListItem.getOsn());
			fillProductDataToView(orderListItem.getOrderProductList(), cancelOrderItemViewHolder.ordergoodslayout);
			// Cancel-only rows report through the same cancel callback as pay-and-cancel rows, so
			// the receiver tells them apart only through the order at that position.
			cancelOrderItemViewHolder.cancelordertv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onCancelOrderBtnClickListener!=null)
						onCancelOrderBtnClickListener.onCancelOrderBtnClick(position);
				}
			});
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Rebuilds the product rows of one order inside productLayout. A new goods view is inflated
	 * for every product on every bind, and product views are never recycled. An empty list leaves
	 * the layout empty.
	 */
	private void fillProductDataToView(
			List<MarketOrderListItem.OrderProductListEntity> productList,
			ViewGroup productLayout) {
		// Required because a recycled row's layout still holds the previous order's product views.
		// Without this step, products from earlier orders would pile up under the new one.
		productLayout.removeAllViews();
		for (MarketOrderListItem.OrderProductListEntity productListEntity : productList) {
			View goodsView = layoutInflater.inflate(
					R.layout.list_item_market_order_goods, null);
			
			RoundImageView goodsiv = (RoundImageView) goodsView
					.findViewById(R.id.goodsiv);
			TextView goodsnametv = (TextView) goodsView
					.findViewById(R.id.goodsnametv);
			TextView goodspricetv = (TextView) goodsView
					.findViewById(R.id.goodspricetv);
			TextView goodsnumtv = (TextView) goodsView
					.findViewById(R.id.goodsnumtv);
			TextView goodsstatetv = (TextView) goodsView
					.findViewById(R.id.goodsstatetv);
			
			// Each image request is tagged with the context, which lets onScrollStateChanged pause
			// and resume all of them together. Images are resized to 300x200 and center-cropped,
			// and the small default picture shows while loading and after a failed load.
			Picasso.with(context)
					.load("http://images.example/"+productListEntity.getShowImg())
					.resize(300, 200)
					.centerCrop()
					.placeholder(R.drawable.default_pic_small)
					.error(R.drawable.default_pic_small)
					.tag(context)
					.into(goodsiv);
			goodsnametv.setText(productListEntity.getName());
			// The price goes through CommonUtil.formatMoney and gets a yuan sign in front. The
			// quantity gets a multiplication sign, so a buy count of 3 shows "×3".
			goodspricetv.setText("¥"
					+ CommonUtil.formatMoney(productListEntity.getShopPrice()));
			goodsnumtv.setText("×" + productListEntity.getBuyCount());
			
			// Uses the product's own state, not the order's state. Only 160, 210 and 220 show a
			// refund label. Every other value hides the label with GONE, so it takes no space in
			// the row.
			switch (productListEntity.getOrderstate()) {
			case 160://已经退款
				goodsstatetv.setVisibility(View.VISIBLE);
				goodsstatetv.setText("已经退款");
				break;
			case 210://申请退款
				goodsstatetv.setVisibility(View.VISIBLE);
				goodsstatetv.setText("申请退款");
				break;
			case 220://退款失败
				goodsstatetv.setVisibility(View.VISIBLE);
				goodsstatetv.setText("退款失败");
				break;
			default:
				goodsstatetv.setVisibility(View.GONE);
				break;
			}
			
			productLayout.addView(goodsView);
		}
	}

	/**
	 * Takes effect only if this adapter is registered as the list's scroll listener.
	 * SCROLL_STATE_TOUCH_SCROLL changes nothing, so loads paused during a fling stay paused until
	 * the list reaches idle.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 刷新滚动状态  
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            // Resumes every request carrying the context tag, including ones queued while paused.
            Picasso.with(context).resumeTag(context);  
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) { //惯性滑动  
            Picasso.with(context).pauseTag(context);  
        }

	}

	/**
	 * Left empty. Only the scroll-state changes are used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Views of a pay-only row, filled once when the row is inflated and then read back through the
	 * view tag.
	 */
	static class PayOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView payordertv;
		private TextView ordercostinfotv;
	}

	/**
	 * Views of a cancel-only row. cancelordertv takes a new click listener on every bind.
	 */
	static class CancelOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView cancelordertv;
		private TextView ordercostinfotv;
	}
	
	/**
	 * Views of a comment row, which exists only for type 4.
	 */
	static class CommentOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView commentordertv;
		private TextView ordercostinfotv;
	}
	
	/**
	 * Views of a confirm-receipt row, which exists only for type 3.
	 */
	static class EnsureOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView ensureshouhuotv;
		private TextView ordercostinfotv;
	}
	
	/**
	 * The only holder with two action views, one for pay and one for cancel, each with its own
	 * listener.
	 */
	static class PayAndCancleOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView payordertv;
		private TextView cancelordertv;
		private TextView ordercostinfotv;
	}

	/**
	 * Holds the four views every row layout shares, with no action view. Every other holder adds
	 * one or two action views to the same four.
	 */
	static class NormalOrderItemViewHolder {
		private TextView ordernotv;
		private TextView orderstatetv;
		private LinearLayout ordergoodslayout;
		private TextView ordercostinfotv;
	}

}
