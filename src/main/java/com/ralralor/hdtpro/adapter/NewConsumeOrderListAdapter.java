/*
 * Shows order records in a ListView, choosing one of four row layouts from each order's state
 * text. getItemViewType maps the state string to a type constant. getViewTypeCount tells ListView
 * there are four types, so it only hands back a recycled row of the same type. getView uses that
 * one type to pick the layout and holder class when inflating, to cast the tag when recycling, and
 * to choose what to bind. Pay, cancel and delete views report the row position to listener
 * interfaces set by the caller, and a click is dropped while the matching listener is null.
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
import com.ralralor.hdtpro.mvp.module.NewConsumeOrderListItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewConsumeOrderListAdapter extends BaseAdapter {
    List<NewConsumeOrderListItem> consumeOrderList;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The type constants must stay within 0 to ITEM_TYPE_COUNT minus 1, because ListView sorts
     * recycled rows into bins by the value getItemViewType returns.
     */
    private static final int TYPE_WAIT_PAY = 0;
    private static final int TYPE_WAIT_ENSURE = 1;
    private static final int TYPE_HAS_ENSURE = 2;
    private static final int TYPE_TUIKUAN = 3;
    /**
     * Must not be smaller than the number of type constants, because ListView requires every
     * returned type to be below this count.
     */
    private static final int ITEM_TYPE_COUNT = 4;
    /**
     * Each listener is read when its view is clicked, not when the row is bound, so one set after
     * the list is displayed still takes effect.
     */
    CancelOrderBtnClickListener cancelOrderBtnClickListener;
    PayOrderBtnClickListener payOrderBtnClickListener;
    TuiKuanBtnClickListener tuiKuanBtnClickListener;
    DeleteOrderBtnClickListener deleteOrderBtnClickListener;

    public PayOrderBtnClickListener getPayOrderBtnClickListener() {
        return payOrderBtnClickListener;
    }

    public void setPayOrderBtnClickListener(PayOrderBtnClickListener payOrderBtnClickListener) {
        this.payOrderBtnClickListener = payOrderBtnClickListener;
    }

    public CancelOrderBtnClickListener getCancelOrderBtnClickListener() {
        return cancelOrderBtnClickListener;
    }

    public void setCancelOrderBtnClickListener(CancelOrderBtnClickListener cancelOrderBtnClickListener) {
        this.cancelOrderBtnClickListener = cancelOrderBtnClickListener;
    }

    public TuiKuanBtnClickListener getTuiKuanBtnClickListener() {
        return tuiKuanBtnClickListener;
    }

    public void setTuiKuanBtnClickListener(TuiKuanBtnClickListener tuiKuanBtnClickListener) {
        this.tuiKuanBtnClickListener = tuiKuanBtnClickListener;
    }

    public DeleteOrderBtnClickListener getDeleteOrderBtnClickListener() {
        return deleteOrderBtnClickListener;
    }

    public void setDeleteOrderBtnClickListener(DeleteOrderBtnClickListener deleteOrderBtnClickListener) {
        this.deleteOrderBtnClickListener = deleteOrderBtnClickListener;
    }

    public NewConsumeOrderListAdapter(List<NewConsumeOrderListItem> consumeOrderList, Context context) {
        // The list is kept by reference. Edits to it reach the screen only after
        // notifyDataSetChanged, and the positions passed to listeners index this same list.
        this.consumeOrderList = consumeOrderList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_WAIT_PAY, so any state text not matched below is drawn with the wait-pay
        // layout, including its pay and cancel views.
        int viewType = 0;
        // A String switch compares with equals and throws NullPointerException on a null value, so
        // every item needs a non-null state.
        switch (consumeOrderList.get(position).getOrderState()) {
            case "待付款":
                viewType = TYPE_WAIT_PAY;
                break;
            case "待确认":
                viewType = TYPE_WAIT_ENSURE;
                break;
            case "已确认":
                viewType = TYPE_HAS_ENSURE;
                break;
            // The last three state strings all map to TYPE_TUIKUAN and share its layout. The exact
            // state text still appears in orderstatetv, so these rows remain distinguishable on
            // screen.
            case "退款中":
                viewType = TYPE_TUIKUAN;
                break;
            case "退款失败":
                viewType = TYPE_TUIKUAN;
                break;
            case "已退款":
                viewType = TYPE_TUIKUAN;
                break;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public int getCount() {
        return consumeOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return consumeOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type is assigned and the other three stay null. The bind
        // switch below reads only that same holder, since it switches on the same type.
        WaitPayViewHolder waitPayViewHolder = null;
        WaitEnsureViewHolder waitEnsureViewHolder = null;
        HasEnsureViewHolder hasEnsureViewHolder = null;
        TuiKuanViewHolder tuiKuanViewHolder = null;
        // The type is computed once and reused for inflation, tag casting and binding, so all
        // three steps agree on the holder class.
        final int type = getItemViewType(position);
        // Fresh row: inflate the layout for this type, look up its child views once, and cache
        // them in the matching holder stored as the tag.
        if (convertView == null) {
            switch (type) {
                case TYPE_WAIT_PAY:
                    convertView = layoutInflater.inflate(R.layout.list_item_order_wait_pay, null);
                    waitPayViewHolder = new WaitPayViewHolder();
                    waitPayViewHolder.ordernotv = convertView.findViewById(R.id.ordernotv);
                    waitPayViewHolder.orderstatetv = convertView.findViewById(R.id.orderstatetv);
                    waitPayViewHolder.saleriv = convertView.findViewById(R.id.saleriv);
                    waitPayViewHolder.consumevaluetv = convertView.findViewById(R.id.consumevaluetv);
                    waitPayViewHolder.salernametv = convertView.findViewById(R.id.salernametv);
                    waitPayViewHolder.ordertimetv = convertView.findViewById(R.id.ordertimetv);
                    waitPayViewHolder.paytv = convertView.findViewById(R.id.paytv);
                    waitPayViewHolder.cancelordertv = convertView.findViewById(R.id.cancelordertv);
                    convertView.setTag(waitPayViewHolder);
                    break;
                case TYPE_WAIT_ENSURE:
                    // TYPE_WAIT_ENSURE and TYPE_TUIKUAN inflate the same layout but tag it with
                    // different holder classes. ListView keeps the two types in separate bins, so
                    // a row of one type is never handed to the other.
                    convertView = layoutInflater.inflate(R.layout.list_item_order_wait_ensure_or_tuikuan, null);
                    waitEnsureViewHolder = new WaitEnsureViewHolder();
                    waitEnsureViewHolder.ordernotv = convertView.findViewById(R.id.ordernotv);
                    waitEnsureViewHolder.orderstatetv = convertView.findViewById(R.id.orderstatetv);
                    waitEnsureViewHolder.saleriv = convertView.findViewById(R.id.saleriv);
                    waitEnsureViewHolder.consumevaluetv = convertView.findViewById(R.id.consumevaluetv);
                    waitEnsureViewHolder.salernametv = convertView.findViewById(R.id.salernametv);
                    waitEnsureViewHolder.ordertimetv = convertView.findViewById(R.id.ordertimetv);
                    convertView.setTag(waitEnsureViewHolder);
                    break;
                case TYPE_HAS_ENSURE:
                    convertView = layoutInflater.inflate(R.layout.list_item_order_has_ensure, null);
                    hasEnsureViewHolder = new HasEnsureViewHolder();
                    hasEnsureViewHolder.ordernotv = convertView.findViewById(R.id.ordernotv);
                    hasEnsureViewHolder.orderstatetv = convertView.findViewById(R.id.orderstatetv);
                    hasEnsureViewHolder.saleriv = convertView.findViewById(R.id.saleriv);
                    hasEnsureViewHolder.consumevaluetv = convertView.findViewById(R.id.consumevaluetv);
                    hasEnsureViewHolder.salernametv = convertView.findViewById(R.id.salernametv);
                    hasEnsureViewHolder.ordertimetv = convertView.findViewById(R.id.ordertimetv);
                    hasEnsureViewHolder.tuikuantv = convertView.findViewById(R.id.tuikuantv);
                    hasEnsureViewHolder.deleteordertv = convertView.findViewById(R.id.deleteordertv);
                    convertView.setTag(hasEnsureViewHolder);
                    break;
                case TYPE_TUIKUAN:
                    convertView = layoutInflater.inflate(R.layout.list_item_order_wait_ensure_or_tuikuan, null);
                    tuiKuanViewHolder = new TuiKuanViewHolder();
                    tuiKuanViewHolder.ordernotv = convertView.findViewById(R.id.ordernotv);
                    tuiKuanViewHolder.orderstatetv = convertView.findViewById(R.id.orderstatetv);
                    tuiKuanViewHolder.saleriv = convertView.findViewById(R.id.saleriv);
                    tuiKuanViewHolder.consumevaluetv = convertView.findViewById(R.id.consumevaluetv);
                    tuiKuanViewHolder.salernametv = convertView.findViewById(R.id.salernametv);
                    tuiKuanViewHolder.ordertimetv = convertView.findViewById(R.id.ordertimetv);
                    convertView.setTag(tuiKuanViewHolder);
                    break;
            }
        } else {
            // The cast by the current type relies on ListView only recycling rows of the same view
            // type. A row tagged with another holder class would throw ClassCastException here.
            switch (type) {
                case TYPE_WAIT_PAY:
                    waitPayViewHolder = (WaitPayViewHolder) convertView.getTag();
                    break;
                case TYPE_WAIT_ENSURE:
                    waitEnsureViewHolder = (WaitEnsureViewHolder) convertView.getTag();
                    break;
                case TYPE_HAS_ENSURE:
                    hasEnsureViewHolder = (HasEnsureViewHolder) convertView.getTag();
                    break;
                case TYPE_TUIKUAN:
                    tuiKuanViewHolder = (TuiKuanViewHolder) convertView.getTag();
                    break;
            }
        }
        // Every field is written on each call because a recycled row still shows the previous
        // order's values until overwritten.
        NewConsumeOrderListItem orderListItem = consumeOrderList.get(position);
        switch (type) {
            case TYPE_WAIT_PAY:
                // The order number gets a fixed text prefix and the price a currency suffix. For
                // example, a total of 12.5 shows as 12.5 followed by that suffix. All four
                // branches format these fields the same way.
                waitPayViewHolder.ordernotv.setText("订单号" + orderListItem.getOrderNo());
                waitPayViewHolder.orderstatetv.setText(orderListItem.getOrderState());
                // The image path is appended to a fixed host prefix, and the default icon covers
                // loading and failure.
                Picasso.with(context).load("http://img.shop.example" + orderListItem.getIcon())
                        .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                        .placeholder(R.drawable.ico_default)
                        .error(R.drawable.ico_default)
                        .into(waitPayViewHolder.saleriv);
                waitPayViewHolder.consumevaluetv.setText(orderListItem.getTradTotalPrice() + "元");
                waitPayViewHolder.salernametv.setText(orderListItem.getBusinessName());
                waitPayViewHolder.ordertimetv.setText(orderListItem.getTradeTime());
                // The pay and cancel listeners are recreated on every bind so the captured final
                // position matches the order now in this row. If a row bound at position 2 is
                // reused for position 9, its pay click reports 9.
                waitPayViewHolder.paytv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payOrderBtnClickListener != null) {
                            payOrderBtnClickListener.onPayOrderBtnClick(position);
                        }
                    }
                });
                waitPayViewHolder.cancelordertv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelOrderBtnClickListener != null) {
                            cancelOrderBtnClickListener.onCancelOrderBtnClick(position);
                        }
                    }
                });
                break;
            // Rows of this type, like TYPE_TUIKUAN rows, only display data and attach no click
            // handlers.
            case TYPE_WAIT_ENSURE:
                waitEnsureViewHolder.ordernotv.setText("订单号" + orderListItem.getOrderNo());
                waitEnsureViewHolder.orderstatetv.setText(orderListItem.getOrderState());
                Picasso.with(context).load("http://img.shop.example" + orderListItem.getIcon())
                        .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                        .placeholder(R.drawable.ico_default)
                        .error(R.drawable.ico_default)
                        .into(waitEnsureViewHolder.saleriv);
                waitEnsureViewHolder.consumevaluetv.setText(orderListItem.getTradTotalPrice() + "元");
                waitEnsureViewHolder.salernametv.setText(orderListItem.getBusinessName());
                waitEnsureViewHolder.ordertimetv.setText(orderListItem.getTradeTime());
                break;
            case TYPE_HAS_ENSURE:
                hasEnsureViewHolder.ordernotv.setText("订单号" + orderListItem.getOrderNo());
                hasEnsureViewHolder.orderstatetv.setText(orderListItem.getOrderState());
                Picasso.with(context).load("http://img.shop.example" + orderListItem.getIcon())
                        .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                        .placeholder(R.drawable.ico_default)
                        .error(R.drawable.ico_default)
                        .into(hasEnsureViewHolder.saleriv);
                hasEnsureViewHolder.consumevaluetv.setText(orderListItem.getTradTotalPrice() + "元");
                hasEnsureViewHolder.salernametv.setText(orderListItem.getBusinessName());
                hasEnsureViewHolder.ordertimetv.setText(orderListItem.getTradeTime());
                // The refund button stays hidden whether or not a refund is possible
                if (orderListItem.isCanDrawBack()) {
                    hasEnsureViewHolder.tuikuantv.setVisibility(View.GONE);
                } else {
                    hasEnsureViewHolder.tuikuantv.setVisibility(View.GONE);
                }
                // Delete is hidden on every bind. Its listener is still rebound, so that if the
                // view is shown, a click reports the current position.
                hasEnsureViewHolder.deleteordertv.setVisibility(View.GONE);
                hasEnsureViewHolder.deleteordertv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteOrderBtnClickListener != null) {
                            deleteOrderBtnClickListener.onDeleteOrderBtnClick(position);
                        }
                    }
                });
                break;
            // Binds the same fields as the wait-ensure branch, since both types inflate the same
            // layout.
            case TYPE_TUIKUAN:
                tuiKuanViewHolder.ordernotv.setText("订单号" + orderListItem.getOrderNo());
                tuiKuanViewHolder.orderstatetv.setText(orderListItem.getOrderState());
                Picasso.with(context).load("http://img.shop.example" + orderListItem.getIcon())
                        .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                        .placeholder(R.drawable.ico_default)
                        .error(R.drawable.ico_default)
                        .into(tuiKuanViewHolder.saleriv);
                tuiKuanViewHolder.consumevaluetv.setText(orderListItem.getTradTotalPrice() + "元");
                tuiKuanViewHolder.salernametv.setText(orderListItem.getBusinessName());
                tuiKuanViewHolder.ordertimetv.setText(orderListItem.getTradeTime());
                break;
        }
        return convertView;
    }

    /**
     * Each layout has its own holder class, so the class of the tag identifies which layout a
     * recycled row was inflated from.
     */
    static class WaitPayViewHolder {
        private TextView ordernotv;
        private TextView orderstatetv;
        private ImageView saleriv;
        private TextView consumevaluetv;
        private TextView salernametv;
        private TextView ordertimetv;
        private TextView paytv;
        private TextView cancelordertv;

    }

    static class WaitEnsureViewHolder {
        private TextView ordernotv;
        private TextView orderstatetv;
        private ImageView saleriv;
        private TextView consumevaluetv;
        private TextView salernametv;
        private TextView ordertimetv;
    }

    /**
     * Adds two action views to the shared fields; getView hides both on every bind.
     */
    static class HasEnsureViewHolder {
        private TextView ordernotv;
        private TextView orderstatetv;
        private ImageView saleriv;
        private TextView consumevaluetv;
        private TextView salernametv;
        private TextView ordertimetv;
        private TextView tuikuantv;
        private TextView deleteordertv;
    }

    static class TuiKuanViewHolder {
        private TextView ordernotv;
        private TextView orderstatetv;
        private ImageView saleriv;
        private TextView consumevaluetv;
        private TextView salernametv;
        private TextView ordertimetv;
    }

    /**
     * These callbacks receive only the adapter position of the clicked row, so the receiver must
     * look up the order in the list it gave the adapter.
     */
    public interface PayOrderBtnClickListener {
        void onPayOrderBtnClick(int position);
    }

    public interface CancelOrderBtnClickListener {
        void onCancelOrderBtnClick(int position);
    }

    public interface TuiKuanBtnClickListener {
        void onTuiKuanBtnClick(int position);
    }

    public interface DeleteOrderBtnClickListener {
        void onDeleteOrderBtnClick(int position);
    }
}
