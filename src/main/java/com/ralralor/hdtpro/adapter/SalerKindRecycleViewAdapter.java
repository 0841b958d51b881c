/*
 * Binds seller category tiles in a RecyclerView. Each tile shows a SalerKindItem's text and an
 * icon that Picasso loads from a fixed host plus the item's icon path, sized square to the
 * salerkinditemsize dimension. A tap anywhere on the tile's parent layout passes the bound
 * position to an optional SalerKindItemClickListener. Without that listener, taps do nothing. The
 * item list is held by reference, and getItemCount follows its current size.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerKindItem;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SalerKindRecycleViewAdapter extends RecyclerView.Adapter<SalerKindRecycleViewAdapter.SalerKindViewHolder> {
    /**
     * Held by reference; the caller owns the list, and bind and count read it directly.
     */
    List<SalerKindItem> mSalerKindItemList;
    Context context;

    public SalerKindItemClickListener getSalerKindItemClickListener() {
        return salerKindItemClickListener;
    }

    public void setSalerKindItemClickListener(SalerKindItemClickListener salerKindItemClickListener) {
        this.salerKindItemClickListener = salerKindItemClickListener;
    }

    /**
     * Optional; set through the setter, and checked for null on every click.
     */
    SalerKindItemClickListener salerKindItemClickListener;

    public SalerKindRecycleViewAdapter(List<SalerKindItem>mSalerKindItemList,Context context){
        this.mSalerKindItemList = mSalerKindItemList;
        this.context = context;
    }

    @Override
    public SalerKindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's size attributes apply
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_item_saler_kind,parent,false);
        SalerKindViewHolder viewHolder = new SalerKindViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SalerKindViewHolder holder, final int position) {
        SalerKindItem salerKindItem = mSalerKindItemList.get(position);
        holder.tv.setText(salerKindItem.getMyTexts());
        // Writes the resolved icon size to the log on every bind.
        LogUtil.e("salkinditemsize:", "" + Res.getDimen(R.dimen.salerkinditemsize));
        // Both sides are resized to the same dimension, so the icon comes out square. The default
        // circle drawable covers both loading and failure, and loading into the same view replaces
        // a recycled tile's earlier request.
        Picasso.with(context)
                .load("http://admin.shop.example" + salerKindItem.getIcon())
                .placeholder(R.drawable.ico_default_circle)
                .error(R.drawable.ico_default_circle)
                .resize(Res.getDimen(R.dimen.salerkinditemsize), Res.getDimen(R.dimen.salerkinditemsize))
                .into(holder.iv);

        // The listener sits on the whole tile layout and reports the position fixed in the final
        // parameter at this bind.
        holder.parentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (salerKindItemClickListener != null) {
                    salerKindItemClickListener.OnSalerKindItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSalerKindItemList.size();
    }

    /**
     * Looks up the tile's layout, icon and name views once, when the holder is created.
     */
    class SalerKindViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout parentlayout;
        ImageView iv;
        TextView tv;

        public SalerKindViewHolder(View view) {
            super(view);
            parentlayout = (RelativeLayout) view.findViewById(R.id.parentlayout);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.nametv);

        }
    }

    public interface SalerKindItemClickListener {
        public void OnSalerKindItemClick(int position);
    }
}
