/*
 * RecyclerView adapter for the goods of an order detail screen. Each row shows the image, name,
 * price and quantity, a status label taken from the product's own state, and an action button
 * whose visibility depends on the order state set through setmOrderState. Taps on the row and on
 * the action button are reported as positions through two optional listeners, which are read at
 * click time. onBindViewHolder reads the order state, so it must be set before binding, or the
 * adapter must be notified after it changes.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketOrderDetailGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MarketOrderFullItem.OrderProductListEntity> mGoodsList;
    OnApplyTuiKuanBtnClickListener onApplyTuiKuanBtnClickListener;
    OnOrderGoodsClickListener onOrderGoodsClickListener;
    /**
     * Starts at 0. While it is 0, binding leaves the action button as the layout or an earlier
     * bind left it.
     */
    int mOrderState;

    public int getmOrderState() {
        return mOrderState;
    }

    public void setmOrderState(int mOrderState) {
        this.mOrderState = mOrderState;
    }

    public OnOrderGoodsClickListener getOnOrderGoodsClickListener() {
        return onOrderGoodsClickListener;
    }

    public void setOnOrderGoodsClickListener(OnOrderGoodsClickListener mOnOrderGoodsClickListener) {
        this.onOrderGoodsClickListener = mOnOrderGoodsClickListener;
    }

    public OnApplyTuiKuanBtnClickListener getOnApplyTuiKuanBtnClickListener() {
        return onApplyTuiKuanBtnClickListener;
    }

    public void setOnApplyTuiKuanBtnClickListener(OnApplyTuiKuanBtnClickListener onApplyTuiKuanBtnClickListener) {
        this.onApplyTuiKuanBtnClickListener = onApplyTuiKuanBtnClickListener;
    }

    public MarketOrderDetailGoodsRvAdapter(List<MarketOrderFullItem.OrderProductListEntity> mGoodsList, Context context) {
        this.mGoodsList = mGoodsList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout attributes apply and
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_market_order_goods, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MarketOrderFullItem.OrderProductListEntity orderProduct = mGoodsList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each bind captures the final position. If items move without a rebind, the reported
        // position can differ from the item's current index.
        itemViewHolder.goodslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderGoodsClickListener != null) {
                    onOrderGoodsClickListener.onOrderGoodsClick(position);
                }
            }
        });
        // The image path is appended to a fixed base address, sized 300 by 200 with a center crop
        // and tagged with the context, matching the other order adapters.
        Picasso.with(context).load("http://hall.shop.example/" + orderProduct.getShowImg())
                .resize(300, 200).centerCrop()
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small).tag(context)
                .into(itemViewHolder.goodsiv);
        itemViewHolder.goodsnametv.setText(orderProduct.getName());
        // The price is prefixed with a currency sign after CommonUtil.formatMoney; the count is
        // prefixed with a multiplication sign.
        itemViewHolder.goodspricetv.setText("¥" + CommonUtil.formatMoney(orderProduct.getShopPrice()));
        itemViewHolder.goodsnumtv.setText("×" + orderProduct.getBuyCount());
        // goods states 210, 220 and 160 are refund requested, refund failed and refunded
        if (mOrderState == 140) {
            if (orderProduct.getOrderstate() == 210
                    ||orderProduct.getOrderstate() == 220
                    ||orderProduct.getOrderstate()==160) {
                itemViewHolder.goodscaozuotv.setVisibility(View.GONE);
            } else {
                // The fixed label and click handler are set here on every qualifying bind, so they
                // track the current position.
                itemViewHolder.goodscaozuotv.setVisibility(View.VISIBLE);
                itemViewHolder.goodscaozuotv.setText("申请退款");
                itemViewHolder.goodscaozuotv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onApplyTuiKuanBtnClickListener != null) {
                            onApplyTuiKuanBtnClickListener.onApplyTuiKuanBtnClick(position);
                        }
                    }
                });
            }
        } else if (mOrderState != 0) {
            itemViewHolder.goodscaozuotv.setVisibility(View.GONE);
        }
        // The label depends only on the product's state, independent of the order state. A product
        // in state 220 shows its label even when the order state is 0, and any state other than
        // the three listed hides the label.
        switch (orderProduct.getOrderstate()) {
            case 210:
                itemViewHolder.goodsstatetv.setVisibility(View.VISIBLE);
                itemViewHolder.goodsstatetv.setText("申请退款");
                break;
            case 220:
                itemViewHolder.goodsstatetv.setVisibility(View.VISIBLE);
                itemViewHolder.goodsstatetv.setText("退款失败");
                break;
            case 160:
                itemViewHolder.goodsstatetv.setVisibility(View.VISIBLE);
                itemViewHolder.goodsstatetv.setText("已经退款");
                break;
            default:
                itemViewHolder.goodsstatetv.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. The constructor looks up
     * all child views once, and binds then only set values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout goodslayout;
        private RoundImageView goodsiv;
        private TextView goodsnametv;
        private TextView goodspricetv;
        private TextView goodsnumtv;
        private TextView goodsstatetv;
        private TextView goodscaozuotv;


        public ItemViewHolder(View itemView) {
            super(itemView);
            goodslayout = (LinearLayout) itemView.findViewById(R.id.goodslayout);
            goodsiv = (RoundImageView) itemView.findViewById(R.id.goodsiv);
            goodsnametv = (TextView) itemView.findViewById(R.id.goodsnametv);
            goodspricetv = (TextView) itemView.findViewById(R.id.goodspricetv);
            goodsnumtv = (TextView) itemView.findViewById(R.id.goodsnumtv);
            goodsstatetv = (TextView) itemView.findViewById(R.id.goodsstatetv);
            goodscaozuotv = (TextView) itemView.findViewById(R.id.goodscaozuotv);

        }
    }

    /**
     * Receives the adapter position of the product whose action button was tapped.
     */
    public interface OnApplyTuiKuanBtnClickListener {
        public void onApplyTuiKuanBtnClick(int position);//申请退款
    }

    /**
     * Receives the adapter position of the tapped row. It fires for any order state, because the
     * row listener is set on every bind.
     */
    public interface OnOrderGoodsClickListener {
        public void onOrderGoodsClick(int position);
    }
}
