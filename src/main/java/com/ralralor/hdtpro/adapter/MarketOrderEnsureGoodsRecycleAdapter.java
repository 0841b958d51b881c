/*
 * Shows the cart goods on an order confirmation screen in a RecyclerView: an image, the name, a
 * price-times-quantity line and a fixed status text for each row. It has no listeners and only
 * displays data. Holders look up their child views once when created, and each bind fills them
 * from the entity at that position.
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
import com.ralralor.hdtpro.mvp.module.MarketCartConfirmOrderItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketOrderEnsureGoodsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. getItemCount reads its size on each call, so the caller must notify the
     * adapter after changing the list.
     */
    List<MarketCartConfirmOrderItem.CartInfoEntity> goodsList;
    Context context;

    public MarketOrderEnsureGoodsRecycleAdapter(List<MarketCartConfirmOrderItem.CartInfoEntity> goodsList, Context context) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MarketCartConfirmOrderItem.CartInfoEntity cartGoodsInfoEntity = goodsList.get(position);
        // Loaded like the other order adapters: the path is appended to a fixed base address,
        // resized to 300 by 200, center cropped, with one placeholder and error drawable, and
        // tagged with the context.
        Picasso.with(context).load("http://hall.shop.example/" + cartGoodsInfoEntity.getShowImg())
                .resize(300, 200).centerCrop()
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small).tag(context)
                .into(itemViewHolder.goodsiv);
        itemViewHolder.goodsinfotv.setText(cartGoodsInfoEntity.getName());
        // Price and count share one line. If formatMoney returns 12.50 and the count is 3, the
        // text reads ¥12.50×3.
        itemViewHolder.goodsguigeinfotv.setText("¥" + CommonUtil.formatMoney(cartGoodsInfoEntity.getShopPrice()) + "×" + cartGoodsInfoEntity.getBuyCount());
        // The same status text is set for every row, regardless of the entity's data.
        itemViewHolder.goodsstatetv.setText("未付款");
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Caches the four child views of the item layout, found once in the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsiv;
        private TextView goodsinfotv;
        private TextView goodsguigeinfotv;
        private TextView goodsstatetv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            goodsiv = (ImageView) itemView.findViewById(R.id.goodsiv);
            goodsinfotv = (TextView) itemView.findViewById(R.id.goodsinfotv);
            goodsguigeinfotv = (TextView) itemView.findViewById(R.id.goodsguigeinfotv);
            goodsstatetv = (TextView) itemView.findViewById(R.id.goodsstatetv);
        }
    }
}
