/*
 * Feeds a ListView with order rows, choosing one of five row layouts from each order's state
 * string. getItemViewType maps the state to a type constant. getView uses that type three times:
 * to inflate the layout and cache its TextViews in a matching holder stored as the view's tag, to
 * read that holder back when a row is recycled, and to fill the texts. Confirm-payment,
 * approve-refund and refuse-refund taps go to host callbacks registered through the setters, and
 * each callback gets the row position. A tap does nothing while its listener is null.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.OrderListItem;

import java.util.List;

/**
 * 
 * @ClassName: OrderListAdapter
 * @Description: 订单列表适配器
 *
 */
public class OrderListAdapter extends BaseAdapter {
	
	/**
	 * Called only from the ensurepaytv button in TYPE_WAIT_ENSURE rows.
	 */
	private EnsurePayBtnClickListener ensurePayBtnClickListener;

	/**
	 * The click handlers read this field when the tap happens, not when the row is bound, so a
	 * listener set after the list is shown still takes effect without rebinding.
	 */
	public void setEnsurePayBtnClickListener(EnsurePayBtnClickListener ensurePayBtnClickListener) {
		this.ensurePayBtnClickListener = ensurePayBtnClickListener;
	}
	/**
	 * Public, so it can also be assigned directly. It is fired by ensuretuikuantv in
	 * TYPE_TUIKUAN_ING rows.
	 */
	public  SubmitTuiKuanBtnClickListener submitTuiKuanBtnClickListener;
	public void setSubmitTuiKuanBtnClickListener(SubmitTuiKuanBtnClickListener submitTuiKuanBtnClickListener) {
		this.submitTuiKuanBtnClickListener = submitTuiKuanBtnClickListener;
	}
	/**
	 * Public like the field above. It is fired by refusetuikuantv in TYPE_TUIKUAN_ING rows.
	 */
	public  RefuseTuiKuanBtnClickListener refuseTuiKuanBtnClickListener;
	public void setRefuseTuiKuanBtnClickListener(RefuseTuiKuanBtnClickListener refuseTuiKuanBtnClickListener) {
		this.refuseTuiKuanBtnClickListener = refuseTuiKuanBtnClickListener;
	}
	
	/**
	 * Each callback receives the adapter position captured when the row was last bound, so the
	 * host can pass it to getItem to find the order.
	 */
	public static interface EnsurePayBtnClickListener{
		public void onEnsurePayBtnClick(int position);
	}
	public static interface SubmitTuiKuanBtnClickListener{
		public void onSubmitTuiKuanBtnClick(int position);
	}
	public static interface RefuseTuiKuanBtnClickListener{
		public void onRefuseTuiKuanBtnClick(int position);
	}
	
	/**
	 * ListView requires view types to fall in 0 to getViewTypeCount()-1, so these values must stay
	 * contiguous from zero.
	 */
	private final  static int TYPE_WAIT_PAY = 0;
	private final  static int TYPE_WAIT_ENSURE = 1;
	private final  static int TYPE_HAS_ENSURE = 2;
	private final  static int TYPE_TUIKUAN_ING = 3;
	private final  static int TYPE_TUIKUAN_DEALED= 4;
	/**
	 * Must equal the number of distinct type constants. Adding a type without raising this breaks
	 * view recycling.
	 */
	private final  static int ITEM_TYPE_COUNT = 5;
	
	/**
	 * Built once in the constructor from the given context and reused for every inflate.
	 */
	LayoutInflater layoutInflater;
	Context context;
	/**
	 * Holds the caller's list by reference, so getCount and getView see whatever it contains when
	 * they run.
	 */
	List<OrderListItem> consumeOrderList;
	

	public OrderListAdapter(List<OrderListItem> consumeOrderList, Context context) {
		this.consumeOrderList = consumeOrderList;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}
	@Override
	public int getItemViewType(int position) {
		// A switch on a null String throws NullPointerException, so every order needs a non-null
		// state.
		OrderListItem consumeOrderListItem = consumeOrderList.get(position);
		// Starts as TYPE_WAIT_PAY, so any state not listed below also gets the wait-pay layout.
		int type = TYPE_WAIT_PAY;
		switch (consumeOrderListItem.getOrderState()) {
		case "待付款":
			type = TYPE_WAIT_PAY;
			break;
		case "待确认":
			type = TYPE_WAIT_ENSURE;
			break;
		case "已确认":
			type =  TYPE_HAS_ENSURE;
			break;
		case "退款中":
			type =  TYPE_TUIKUAN_ING;
			break;
		// "退款失败" and "已退款" both map to 4, so they share one layout and holder type.
		case "退款失败":
			type =  TYPE_TUIKUAN_DEALED;
			break;
		case "已退款":
			type =  TYPE_TUIKUAN_DEALED;
			break;
		}
		return type;
	}

	@Override
	public int getCount() {
		// Reads the size on each call, so list changes show up once the adapter is told to
		// refresh.
		return consumeOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return consumeOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it is not stable when orders are inserted or removed.
		return position;
	}

	
	/**
	 * Caches the five TextViews of list_item_order_wait_pay. That layout has no button, so this
	 * type never fires a callback.
	 */
	static class ViewHolderWaitPay{
		private TextView orderstatetv;
		private TextView ordernotv;
		private TextView consumetimetv;
		private TextView consumerinfotv;
		private TextView consumecosttv;
	}
	/**
	 * Adds the payment texts and the ensurepaytv confirm button to the wait-pay fields.
	 */
	static class ViewHolderWaitEnsure{
		private TextView orderstatetv;
		private TextView ordernotv;
		private TextView consumerinfotv;
		private TextView consumecosttv;
		private TextView consumetimetv;
		private TextView hengquanpayinfotv;
		private TextView payinfotv;
		private TextView ensurepaytv;
		private TextView paytypetv;
	}
	/**
	 * Same payment fields as ViewHolderWaitEnsure, without the confirm button.
	 */
	static class ViewHolderHasEnsure{
		private TextView orderstatetv;
		private TextView ordernotv;
		private TextView consumerinfotv;
		private TextView consumecosttv;
		private TextView consumetimetv;
		private TextView hengquanpayinfotv;
		private TextView payinfotv;
		private TextView paytypetv;
		
	}
	/**
	 * Holds both refund buttons: ensuretuikuantv approves and refusetuikuantv refuses.
	 */
	static class ViewHolderTuiKuanIng{
		private TextView orderstatetv;
		private TextView ordernotv;
		private TextView consumerinfotv;
		private TextView consumecosttv;
		private TextView consumetimetv;
		private TextView hengquanpayinfotv;
		private TextView payinfotv;
		private TextView refusetuikuantv;
		private TextView ensuretuikuantv;
		private TextView paytypetv;
	}
	/**
	 * Same fields as ViewHolderHasEnsure and filled from the same layout, but kept as its own
	 * class because recycled rows of type 4 carry this tag.
	 */
	static class ViewHolderTuiKuanDealed{
		private TextView orderstatetv;
		private TextView ordernotv;
		private TextView consumerinfotv;
		private TextView consumecosttv;
		private TextView consumetimetv;
		private TextView hengquanpayinfotv;
		private TextView payinfotv;
		private TextView paytypetv;
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the row's type becomes non-null. The binding switch below
		// touches only that one.
		ViewHolderWaitPay viewHolderWaitPay = null;
		ViewHolderWaitEnsure viewHolderWaitEnsure = null;
		ViewHolderHasEnsure viewHolderHasEnsure = null; 
		ViewHolderTuiKuanIng viewHolderTuiKuanIng = null;
		ViewHolderTuiKuanDealed viewHolderTuiKuanDealed = null;
		
		// Computed once so the inflate, tag-read and binding switches all act on the same type.
		int type = getItemViewType(position);
        // A null convertView means there is no row to reuse: inflate a fresh layout and look up
        // its views once.
        if (convertView == null) {  
            switch (type) {  
            case TYPE_WAIT_PAY:  
            	// Inflating with a null parent drops the layout_ attributes of the layout's root
            	// element.
            	convertView = layoutInflater.inflate(R.layout.list_item_order_wait_pay, null);
            	viewHolderWaitPay = new ViewHolderWaitPay();
            	viewHolderWaitPay.orderstatetv = (TextView) convertView.findViewById(R.id.orderstatetv);
            	viewHolderWaitPay.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            	viewHolderWaitPay.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            	viewHolderWaitPay.consumerinfotv = (TextView) convertView.findViewById(R.id.consumerinfotv);
            	viewHolderWaitPay.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            	
            	// Storing the holder as the tag lets a reused row skip the findViewById lookups.
            	convertView.setTag(viewHolderWaitPay);
                break;  
            case TYPE_WAIT_ENSURE:  
            	convertView = layoutInflater.inflate(R.layout.list_item_order_wait_ensure, null);
            	viewHolderWaitEnsure = new ViewHolderWaitEnsure();
            	viewHolderWaitEnsure.orderstatetv = (TextView) convertView.findViewById(R.id.orderstatetv);
            	viewHolderWaitEnsure.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            	viewHolderWaitEnsure.consumerinfotv = (TextView) convertView.findViewById(R.id.consumerinfotv);
            	viewHolderWaitEnsure.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            	viewHolderWaitEnsure.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            	viewHolderWaitEnsure.hengquanpayinfotv = (TextView) convertView.findViewById(R.id.hengquanpayinfotv);
            	viewHolderWaitEnsure.payinfotv = (TextView) convertView.findViewById(R.id.payinfotv);
            	viewHolderWaitEnsure.ensurepaytv = (TextView) convertView.findViewById(R.id.ensurepaytv);
            	viewHolderWaitEnsure.paytypetv = (TextView) convertView.findViewById(R.id.paytypetv);
            	convertView.setTag(viewHolderWaitEnsure);
                break;  
            case TYPE_HAS_ENSURE:  
            	convertView = layoutInflater.inflate(R.layout.list_item_order_has_ensure, null);
            	viewHolderHasEnsure = new ViewHolderHasEnsure();
            	viewHolderHasEnsure.orderstatetv = (TextView) convertView.findViewById(R.id.orderstatetv);
            	viewHolderHasEnsure.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            	viewHolderHasEnsure.consumerinfotv = (TextView) convertView.findViewById(R.id.consumerinfotv);
            	viewHolderHasEnsure.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            	viewHolderHasEnsure.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            	viewHolderHasEnsure.hengquanpayinfotv = (TextView) convertView.findViewById(R.id.hengquanpayinfotv);
            	viewHolderHasEnsure.payinfotv = (TextView) convertView.findViewById(R.id.payinfotv);
            	viewHolderHasEnsure.paytypetv = (TextView) convertView.findViewById(R.id.paytypetv);
            	convertView.setTag(viewHolderHasEnsure);
                break;
            case TYPE_TUIKUAN_ING:  
            	convertView = layoutInflater.inflate(R.layout.list_item_order_tuikuan, null);
            	viewHolderTuiKuanIng = new ViewHolderTuiKuanIng();
            	viewHolderTuiKuanIng.orderstatetv = (TextView) convertView.findViewById(R.id.orderstatetv);
            	viewHolderTuiKuanIng.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            	viewHolderTuiKuanIng.consumerinfotv = (TextView) convertView.findViewById(R.id.consumerinfotv);
            	viewHolderTuiKuanIng.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            	viewHolderTuiKuanIng.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            	viewHolderTuiKuanIng.hengquanpayinfotv = (TextView) convertView.findViewById(R.id.hengquanpayinfotv);
            	viewHolderTuiKuanIng.payinfotv = (TextView) convertView.findViewById(R.id.payinfotv);
            	viewHolderTuiKuanIng.refusetuikuantv = (TextView) convertView.findViewById(R.id.refusetuikuantv);
            	viewHolderTuiKuanIng.ensuretuikuantv = (TextView) convertView.findViewById(R.id.ensuretuikuantv);
            	viewHolderTuiKuanIng.paytypetv = (TextView) convertView.findViewById(R.id.paytypetv);
            	convertView.setTag(viewHolderTuiKuanIng);
                break;
            case TYPE_TUIKUAN_DEALED:  
            	// Reuses the has-ensure layout, since both holders read the same view ids.
            	convertView = layoutInflater.inflate(R.layout.list_item_order_has_ensure, null);
            	viewHolderTuiKuanDealed = new ViewHolderTuiKuanDealed();
            	viewHolderTuiKuanDealed.orderstatetv = (TextView) convertView.findViewById(R.id.orderstatetv);
            	viewHolderTuiKuanDealed.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            	viewHolderTuiKuanDealed.consumerinfotv = (TextView) convertView.findViewById(R.id.consumerinfotv);
            	viewHolderTuiKuanDealed.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            	viewHolderTuiKuanDealed.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            	viewHolderTuiKuanDealed.hengquanpayinfotv = (TextView) convertView.findViewById(R.id.hengquanpayinfotv);
            	viewHolderTuiKuanDealed.payinfotv = (TextView) convertView.findViewById(R.id.payinfotv);
            	viewHolderTuiKuanDealed.paytypetv = (TextView) convertView.findViewById(R.id.paytypetv);
            	convertView.setTag(viewHolderTuiKuanDealed);
                break;
            }  
        } else {
        	// The casts rely on ListView only handing back a view made for the same view type.
        	// Changing getItemViewType without changing these cases would throw
        	// ClassCastException.
        	switch (type) { 
        	case TYPE_WAIT_PAY:  
        		viewHolderWaitPay = (ViewHolderWaitPay)convertView.getTag();
                break;
        	case TYPE_WAIT_ENSURE:  
        		viewHolderWaitEnsure = (ViewHolderWaitEnsure)convertView.getTag();
                break;
        	case TYPE_HAS_ENSURE:  
        		viewHolderHasEnsure = (ViewHolderHasEnsure)convertView.getTag();
                break;
        	case TYPE_TUIKUAN_ING:  
        		viewHolderTuiKuanIng = (ViewHolderTuiKuanIng)convertView.getTag();
                break;
        	case TYPE_TUIKUAN_DEALED:  
        		viewHolderTuiKuanDealed = (ViewHolderTuiKuanDealed)convertView.getTag();
                break;
        	}
        }  
        // Fetched again by position; getItemViewType already read the same element to pick the
        // type.
        OrderListItem orderListItem = consumeOrderList.get(position);
        switch (type) { 
    	case TYPE_WAIT_PAY:  
    		viewHolderWaitPay.orderstatetv.setText(orderListItem.getOrderState());
    		// Each text is a fixed label followed by the getter's value joined by string
    		// concatenation.
    		viewHolderWaitPay.ordernotv.setText("订单号:"+orderListItem.getOrderNo());
    		viewHolderWaitPay.consumetimetv.setText(orderListItem.getTradeTime());
    		viewHolderWaitPay.consumerinfotv.setText("用户:"+orderListItem.getName());
    		viewHolderWaitPay.consumecosttv.setText("消费金额:"+orderListItem.getTradTotalPrice());
            break;
    	case TYPE_WAIT_ENSURE:  
    		viewHolderWaitEnsure.orderstatetv.setText(orderListItem.getOrderState());
    		viewHolderWaitEnsure.ordernotv.setText("订单号:"+orderListItem.getOrderNo());
    		viewHolderWaitEnsure.consumerinfotv.setText("用户:"+orderListItem.getName());
    		viewHolderWaitEnsure.consumecosttv.setText("消费金额:"+orderListItem.getTradTotalPrice());
    		viewHolderWaitEnsure.consumetimetv.setText(orderListItem.getTradeTime());
    		viewHolderWaitEnsure.hengquanpayinfotv.setText("恒券支付:"+orderListItem.getHenduiJF());
    		viewHolderWaitEnsure.payinfotv.setText("支付金额:"+orderListItem.getZFJE());
    		// Shows the trade type text as returned, with no label.
    		viewHolderWaitEnsure.paytypetv.setText(orderListItem.getTradType());
    		// A new listener is set on every bind, replacing the one a recycled row carried. The
    		// tap then reports this row's position, not the position the view first showed.
    		viewHolderWaitEnsure.ensurepaytv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ensurePayBtnClickListener != null) {
						ensurePayBtnClickListener.onEnsurePayBtnClick(position);
					}
				}
			});
            break;
    	case TYPE_HAS_ENSURE:  
    		viewHolderHasEnsure.orderstatetv.setText(orderListItem.getOrderState());
    		viewHolderHasEnsure.ordernotv.setText("订单号:"+orderListItem.getOrderNo());
    		viewHolderHasEnsure.consumerinfotv.setText("用户:"+orderListItem.getName());
    		viewHolderHasEnsure.consumecosttv.setText("消费金额:"+orderListItem.getTradTotalPrice());
    		viewHolderHasEnsure.consumetimetv.setText(orderListItem.getTradeTime());
    		viewHolderHasEnsure.hengquanpayinfotv.setText("恒券支付:"+orderListItem.getHenduiJF());
    		viewHolderHasEnsure.payinfotv.setText("支付金额:"+orderListItem.getZFJE());
    		viewHolderHasEnsure.paytypetv.setText(orderListItem.getTradType());
            break;
    	case TYPE_TUIKUAN_ING:  
    		viewHolderTuiKuanIng.orderstatetv.setText(orderListItem.getOrderState());
    		viewHolderTuiKuanIng.ordernotv.setText("订单号:"+orderListItem.getOrderNo());
    		viewHolderTuiKuanIng.consumerinfotv.setText("用户:"+orderListItem.getName());
    		viewHolderTuiKuanIng.consumecosttv.setText("消费金额:"+orderListItem.getTradTotalPrice());
    		viewHolderTuiKuanIng.consumetimetv.setText(orderListItem.getTradeTime());
    		viewHolderTuiKuanIng.hengquanpayinfotv.setText("恒券支付:"+orderListItem.getHenduiJF());
    		viewHolderTuiKuanIng.payinfotv.setText("支付金额:"+orderListItem.getZFJE());
    		viewHolderTuiKuanIng.paytypetv.setText(orderListItem.getTradType());
    		// Both refund buttons are re-bound on each call for the same recycling reason as
    		// ensurepaytv.
    		viewHolderTuiKuanIng.ensuretuikuantv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (submitTuiKuanBtnClickListener != null) {
						submitTuiKuanBtnClickListener.onSubmitTuiKuanBtnClick(position);
					}
				}
			});
    		// Uses the refuse listener. The approve listener above stays separate, so the host can
    		// wire either one alone.
    		viewHolderTuiKuanIng.refusetuikuantv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (refuseTuiKuanBtnClickListener != null) {
						refuseTuiKuanBtnClickListener.onRefuseTuiKuanBtnClick(position);
					}
				}
			});
            break;
    	// Fills the same texts as TYPE_HAS_ENSURE and sets no click listeners.
    	case TYPE_TUIKUAN_DEALED:  
    		viewHolderTuiKuanDealed.orderstatetv.setText(orderListItem.getOrderState());
    		viewHolderTuiKuanDealed.ordernotv.setText("订单号:"+orderListItem.getOrderNo());
    		viewHolderTuiKuanDealed.consumerinfotv.setText("用户:"+orderListItem.getName());
    		viewHolderTuiKuanDealed.consumecosttv.setText("消费金额:"+orderListItem.getTradTotalPrice());
    		viewHolderTuiKuanDealed.consumetimetv.setText(orderListItem.getTradeTime());
    		viewHolderTuiKuanDealed.hengquanpayinfotv.setText("恒券支付:"+orderListItem.getHenduiJF());
    		viewHolderTuiKuanDealed.payinfotv.setText("支付金额:"+orderListItem.getZFJE());
    		viewHolderTuiKuanDealed.paytypetv.setText(orderListItem.getTradType());
            break;
    	}
		// Returns either the fresh view or the reused one, now showing this position's order.
		return convertView;
	}
}
