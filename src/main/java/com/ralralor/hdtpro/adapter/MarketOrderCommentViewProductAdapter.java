/*
 * Lists the products of an order on a comment screen. Each row shows the image, name, price and
 * quantity, and then either a fixed reviewed label or a comment button. Clicking the button
 * reports the row position through OnCommentBtnClickListener, and the caller maps that position
 * back to its own list. Rows are recycled through a ViewHolder kept in the view's tag, so every
 * bind resets visibility and listeners.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketOrderCommentViewProductAdapter extends BaseAdapter {

    Context context;
    List<MarketOrderFullItem.OrderProductListEntity> mProductList;
    LayoutInflater layoutInflater;
    /**
     * Read inside the click handler rather than at bind time, so setting it after rows are shown
     * still takes effect.
     */
    OnCommentBtnClickListener onCommentBtnClickListener;

    public OnCommentBtnClickListener getOnCommentBtnClickListener() {
        return onCommentBtnClickListener;
    }

    public void setOnCommentBtnClickListener(OnCommentBtnClickListener onCommentBtnClickListener) {
        this.onCommentBtnClickListener = onCommentBtnClickListener;
    }

    public MarketOrderCommentViewProductAdapter(List<MarketOrderFullItem.OrderProductListEntity> mProductList, Context context) {
        this.mProductList = mProductList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent means layout attributes on the root of the item layout are ignored.
            convertView = layoutInflater.inflate(R.layout.recycle_item_market_order_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsiv = (RoundImageView) convertView.findViewById(R.id.goodsiv);
            viewHolder.goodsnametv = (TextView) convertView.findViewById(R.id.goodsnametv);
            viewHolder.goodspricetv = (TextView) convertView.findViewById(R.id.goodspricetv);
            viewHolder.goodsnumtv = (TextView) convertView.findViewById(R.id.goodsnumtv);
            viewHolder.goodsstatetv = (TextView) convertView.findViewById(R.id.goodsstatetv);
            viewHolder.goodscaozuotv = (TextView) convertView.findViewById(R.id.goodscaozuotv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MarketOrderFullItem.OrderProductListEntity productListEntity = mProductList.get(position);
        // The image path is appended to a fixed base address and resized to 300 by 200 with a
        // center crop. Placeholder and error share one drawable. The context tag lets a scroll
        // listener that pauses by that tag control these loads.
        Picasso.with(context).load("http://hall.shop.example/" + productListEntity.getShowImg())
                .resize(300, 200).centerCrop().tag(context)
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small)
                .into(viewHolder.goodsiv);
        viewHolder.goodsnametv.setText(productListEntity.getName());
        // The price goes through CommonUtil.formatMoney after a currency sign. The count gets a
        // multiplication sign, so a buy count of 2 shows as ×2.
        viewHolder.goodspricetv.setText("¥" + CommonUtil.formatMoney(productListEntity.getShopPrice()));
        viewHolder.goodsnumtv.setText("×" + productListEntity.getBuyCount());
        // Only isReview equal to 1 counts as reviewed; any other value shows the comment button.
        if (productListEntity.getIsReview() == 1) {
            viewHolder.goodsstatetv.setVisibility(View.VISIBLE);
            viewHolder.goodsstatetv.setText("已评论");
            viewHolder.goodscaozuotv.setVisibility(View.GONE);
            // Clearing the listener matters on a recycled row whose earlier product had a live
            // button.
            viewHolder.goodscaozuotv.setOnClickListener(null);
        } else {
            viewHolder.goodsstatetv.setVisibility(View.GONE);
            viewHolder.goodscaozuotv.setText("评论");
            viewHolder.goodscaozuotv.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and captures the final position, so it always
            // reports the row currently bound.
            viewHolder.goodscaozuotv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentBtnClickListener != null) {
                        onCommentBtnClickListener.onCommentBtnClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        private RoundImageView goodsiv;
        private TextView goodsnametv;
        private TextView goodspricetv;
        private TextView goodsnumtv;
        private TextView goodsstatetv;
        private TextView goodscaozuotv;
    }

    /**
     * Receives the adapter position, which indexes the list passed to the constructor.
     */
    public interface OnCommentBtnClickListener {
        public void onCommentBtnClick(int position);//评论点击监听
    }
}
