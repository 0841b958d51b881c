/*
 * Shows shop categories as tappable rows with an image and the category name, and reports taps by
 * position to an optional listener. The constructor reads the display width once and keeps a
 * quarter of it as the square target size, in pixels, for decoding the images. onCreateViewHolder
 * inflates a row and caches its views in ItemViewHolder. onBindViewHolder fills them from the
 * category at that position and attaches the click handler.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketCategoryItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketProductKindRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MarketCategoryItem> marketCategoryItemList;
    Context mContext;
    OnCategoryItemClickListener onCategoryItemClickListener;
    /**
     * Square image size in pixels: a quarter of the display width, rounded down by integer
     * division. A 1080-pixel-wide display gives 270, and so does one 1081 pixels wide.
     */
    int targetWidth;

    public OnCategoryItemClickListener getOnCategoryItemClickListener() {
        return onCategoryItemClickListener;
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener onCategoryItemClickListener) {
        this.onCategoryItemClickListener = onCategoryItemClickListener;
    }

    public MarketProductKindRvAdapter(List<MarketCategoryItem> kindItemList, Context mContext) {
        this.marketCategoryItemList = kindItemList;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Measured once at construction, so a later rotation or resize does not change targetWidth
        // for this adapter.
        int width = wm.getDefaultDisplay().getWidth();
        targetWidth = width / 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_product_kind, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MarketCategoryItem categoryItem = marketCategoryItemList.get(position);
        // Images are scaled to fit inside a targetWidth square with their aspect ratio kept
        // (centerInside), so nothing is cropped. The mid-size default drawable covers loading and
        // errors.
        Picasso.with(mContext)
                .load("http://shop.example/" + categoryItem.getImg())
                .placeholder(R.drawable.default_pic_mid)
                .error(R.drawable.default_pic_mid)
                .resize(targetWidth, targetWidth)
                .centerInside()
                .tag(mContext)
                .into(itemViewHolder.kindiv);
        // Both text views receive the category name.
        itemViewHolder.kindnametv.setText(categoryItem.getName());
        itemViewHolder.kindintrotv.setText(categoryItem.getName());
        // The click is taken on the whole row layout, with the position captured at this bind;
        // taps are ignored while no listener is set.
        itemViewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCategoryItemClickListener != null){
                    onCategoryItemClickListener.onCategoryItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size sets how many rows RecyclerView asks for.
        return marketCategoryItemList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView kindiv;
        private TextView kindnametv;
        private TextView kindintrotv;
        private RelativeLayout itemlayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemlayout = ((RelativeLayout) itemView.findViewById(R.id.itemlayout));
            kindnametv = ((TextView) itemView.findViewById(R.id.kindnametv));
            kindintrotv = ((TextView) itemView.findViewById(R.id.kindintrotv));
            kindiv = ((ImageView) itemView.findViewById(R.id.kindiv));
        }
    }
    public interface OnCategoryItemClickListener{
        void onCategoryItemClick(int position);
    }
}
