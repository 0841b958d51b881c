/*
 * Shows recommended goods as tappable cards with an image, a name and a price, and reports taps by
 * position to an optional listener. The price text goes through CommonUtil, first to format the
 * amount and then to turn it into the text shown. The constructor reads the display width once and
 * stores a third of it. onCreateViewHolder inflates a card and caches its views in ItemViewHolder.
 * onBindViewHolder fills them from the goods item at that position and attaches the click handler.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketRecommendGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    OnGoodsItemClickListener onGoodsItemClickListener;
    List<MarketGoodsListItem> mGoodsList;
    /**
     * A third of the display width in pixels, rounded down by integer division: 1080 gives 360,
     * and 1000 gives 333.
     */
    int targetWidth;

    public OnGoodsItemClickListener getOnGoodsItemClickListener() {
        return onGoodsItemClickListener;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener mOnGoodsItemClickListener) {
        this.onGoodsItemClickListener = mOnGoodsItemClickListener;
    }

    /**
     * Like the other adapters, it keeps the caller's list by reference, so the caller must notify
     * the adapter after changing it.
     */
    public MarketRecommendGoodsRvAdapter(List<MarketGoodsListItem> mGoodsList, Context mContext) {
        this.mGoodsList = mGoodsList;
        this.context = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        targetWidth = width/3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_recommend_goods, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MarketGoodsListItem goodsListItem = mGoodsList.get(position);
        // No resize or crop is requested, so the bitmap keeps its own size and the ImageView's own
        // scaling decides how it is shown. The mid-size default drawable covers loading and
        // errors, and the context tag groups the request for Picasso pause and resume.
        Picasso.with(context)
                .load("http://shop.example/" + goodsListItem.getShowimg())
                .placeholder(R.drawable.default_pic_mid)
                .error(R.drawable.default_pic_mid)
                .tag(context)
                .into(itemViewHolder.goodsiv);
        itemViewHolder.goodsnametv.setText(goodsListItem.getName());

        // The price string is "¥" followed by the formatted price, for example "¥99.00" if
        // formatMoney returns "99.00". It is then passed to CommonUtil.getAimTextSizeSpannableStr
        // with the fixed numbers 14, 16, 0 and 1, and the TextView shows what that call returns.
        StringBuilder priceStrBuilder = new StringBuilder();
        priceStrBuilder.append("\u00a5").append(CommonUtil.formatMoney(goodsListItem.getShopprice()));
        itemViewHolder.goodspricetv.setText(CommonUtil.getAimTextSizeSpannableStr(priceStrBuilder.toString(),14,16,0,1));
        // Registered on the card layout at each bind so the captured position matches the item now
        // held by this holder; while no listener is set, taps do nothing.
        itemViewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsItemClickListener != null){
                    onGoodsItemClickListener.onGoodsItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size sets how many cards RecyclerView asks for.
        return mGoodsList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsiv;
        private TextView goodsnametv;
        private TextView goodspricetv;
        private LinearLayout itemlayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemlayout = ((LinearLayout) itemView.findViewById(R.id.itemlayout));
            goodsiv = ((ImageView) itemView.findViewById(R.id.goodsiv));
            goodsnametv = ((TextView) itemView.findViewById(R.id.goodsnametv));
            goodspricetv = ((TextView) itemView.findViewById(R.id.goodspricetv));
        }
    }
    public interface OnGoodsItemClickListener{
        void onGoodsItemClick(int position);
    }
}
