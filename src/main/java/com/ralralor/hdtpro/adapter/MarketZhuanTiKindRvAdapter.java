/*
 * Shows special-topic kinds as tappable cards with an image and the kind name, and reports taps by
 * position to an optional listener. The constructor reads the display width once and derives
 * targetWidth from it. Every image load hands targetWidth to a new BitmapTransformation3, so each
 * bitmap passes through that transformation before it is displayed. onCreateViewHolder inflates a
 * card and caches its views. onBindViewHolder fills them from the item at that position and
 * attaches the click handler.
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
import com.ralralor.hdtpro.mvp.module.MarketZhuanTiKindItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation3;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketZhuanTiKindRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MarketZhuanTiKindItem> zhuanTiKindItemList;
    Context mContext;
    /**
     * Half the display width minus 20 pixels, in integer arithmetic: a 1080-pixel display gives
     * 520, and a 720-pixel one gives 340.
     */
    int targetWidth;
    OnZhuanTiItemClickListener onZhuanTiItemClickListener;

    public OnZhuanTiItemClickListener getOnZhuanTiItemClickListener() {
        return onZhuanTiItemClickListener;
    }

    public void setOnZhuanTiItemClickListener(OnZhuanTiItemClickListener onZhuanTiItemClickListener) {
        this.onZhuanTiItemClickListener = onZhuanTiItemClickListener;
    }

    public MarketZhuanTiKindRvAdapter(List<MarketZhuanTiKindItem> kindItemList, Context mContext) {
        this.zhuanTiKindItemList = kindItemList;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Read once here, so a later change in display width does not change targetWidth for this
        // adapter.
        int width = wm.getDefaultDisplay().getWidth();
        targetWidth = width/2-20;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_zhuanti_kind, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MarketZhuanTiKindItem marketZhuanTiKindItem = zhuanTiKindItemList.get(position);
        // A new BitmapTransformation3 is built at each bind with the context and targetWidth, and
        // Picasso applies it to the loaded bitmap before setting it into kindiv. The mid-size
        // default drawable stands in while loading and on error.
        Picasso.with(mContext)
                .load("http://shop.example/" + marketZhuanTiKindItem.getImg())
                .transform(new BitmapTransformation3(mContext,targetWidth))
                .placeholder(R.drawable.default_pic_mid)
                .error(R.drawable.default_pic_mid)
                .tag(mContext)
                .into(itemViewHolder.kindiv);
        // Both text views get the kind's name.
        itemViewHolder.zhuantinametv.setText(marketZhuanTiKindItem.getName());
        itemViewHolder.zhuantiintrotv.setText(marketZhuanTiKindItem.getName());
        // Calls OnZhuanTiItemClick, spelled with a capital O as the interface declares it, passing
        // the position captured at this bind; taps are dropped while no listener is set.
        itemViewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onZhuanTiItemClickListener != null){
                    onZhuanTiItemClickListener.OnZhuanTiItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size sets how many cards RecyclerView asks for.
        return zhuanTiKindItemList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView kindiv;
        private TextView zhuantinametv;
        private TextView zhuantiintrotv;
        private LinearLayout itemlayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemlayout = ((LinearLayout) itemView.findViewById(R.id.itemlayout));
            kindiv = ((ImageView) itemView.findViewById(R.id.kindiv));
            zhuantinametv = ((TextView) itemView.findViewById(R.id.zhuantinametv));
            zhuantiintrotv = ((TextView) itemView.findViewById(R.id.zhuantiintrotv));
        }
    }
    public interface OnZhuanTiItemClickListener{
        void OnZhuanTiItemClick(int position);
    }
}
