/*
 * Shows each product line of a market order as a row with an image, a name and a "price*count"
 * line, binding one OrderProductListEntity from the supplied list to each position. RecyclerView
 * calls onCreateViewHolder to inflate a row and look up its three views once in ItemViewHolder,
 * then calls onBindViewHolder on each display to fill them. The list is held by reference, so the
 * row count and contents follow whatever the caller puts in it, and changes show only after the
 * caller notifies the adapter.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketOrderPayGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied here; getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    List<MarketOrderFullItem.OrderProductListEntity> goodsList;
    Context context;

    public MarketOrderPayGoodsRvAdapter(List<MarketOrderFullItem.OrderProductListEntity> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_market_order_ensure_goods_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MarketOrderFullItem.OrderProductListEntity orderProduct = goodsList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The image path is appended to a fixed host, so getShowImg is expected to give a path
        // relative to it. The image is resized to 300 by 200 and center-cropped, with the small
        // default drawable shown while loading and on failure. Tagging with the context lets
        // Picasso pause and resume it together with other requests carrying the same tag.
        Picasso.with(context)
                .load("http://shop.example/" + orderProduct.getShowImg())
                .resize(300, 200)
                .centerCrop()
                .placeholder(R.drawable.default_pic_small)
                .error(R.drawable.default_pic_small)
                .tag(context)
                .into(itemViewHolder.goodsiv);
        itemViewHolder.goodsinfotv.setText(orderProduct.getName());
        // Gives for example "¥12.50*3" when formatMoney returns "12.50" and the buy count is 3.
        itemViewHolder.goodsguigeinfotv.setText("\u00a5" + CommonUtil.formatMoney(orderProduct.getShopPrice()) + "*" + orderProduct.getBuyCount());
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsiv;
        private TextView goodsinfotv;
        private TextView goodsguigeinfotv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            goodsiv = ((ImageView) itemView.findViewById(R.id.goodsiv));
            goodsinfotv = ((TextView) itemView.findViewById(R.id.goodsinfotv));
            goodsguigeinfotv = ((TextView) itemView.findViewById(R.id.goodsguigeinfotv));
        }
    }
}
