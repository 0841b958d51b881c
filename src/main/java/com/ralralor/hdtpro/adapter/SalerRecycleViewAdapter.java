/*
 * Shows a list of SalerItem records in a RecyclerView, one inflated list_item_saler row per item.
 * onCreateViewHolder inflates a row and caches its child views in the inner ViewHolder.
 * onBindViewHolder fills those views from the item at the given position and loads its icon
 * through Picasso. It also routes the row click to an optional SalerItemClickListener set from
 * outside.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SalerRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference and read on every count and bind, so rows show
     * whatever the list holds when RecyclerView next asks.
     */
    private List<SalerItem> mSalerList;
    Context context;

    SalerItemClickListener salerItemClickListener;

    public SalerItemClickListener getSalerItemClickListener() {
        return salerItemClickListener;
    }

    public void setSalerItemClickListener(SalerItemClickListener salerItemClickListener) {
        this.salerItemClickListener = salerItemClickListener;
    }


    public SalerRecycleViewAdapter(List<SalerItem> salerList, Context context) {
        this.mSalerList = salerList;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mSalerList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // Passing the parent with attachToRoot false gives the row proper layout params while
        // leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_saler, parent, false);
        RecyclerView.ViewHolder holer = new ViewHolder(v);
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        SalerRecycleViewAdapter.ViewHolder viewHolder = (SalerRecycleViewAdapter.ViewHolder) holder;
        SalerItem salerItem = mSalerList.get(position);
        // The icon path is appended to a fixed host, and the default icon shows while loading and
        // on failure. The context tag lets Picasso pause or resume these requests as a group.
        Picasso.with(context).load("http://admin.example" + salerItem.getIcon()).resize(150,100).placeholder(R.drawable.ico_default).error(R.drawable.ico_default).tag(context).into(viewHolder.headpicnewiv);
        // The listener is read at click time, so one set after binding still gets clicks. With
        // none set, a click does nothing.
        viewHolder.saleritemlayoout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (salerItemClickListener != null) {
                    salerItemClickListener.OnSalerItemClick(position);
                }

            }
        });
        viewHolder.salerNameTv.setText(salerItem.getBusinessName());
        viewHolder.salerAddressTv.setText(salerItem.getAddress());
        viewHolder.salerRb.setRating(salerItem.getCommentLevel());
        // The return rate is numeric text cut to a whole percent: "12.8" becomes 12.8, then 12,
        // shown as "12%". An empty or null rate clears the text so a recycled row keeps no old
        // value.
        if (!TextUtils.isEmpty(salerItem.getReturnRate())) {
            viewHolder.leastBackMoneyPercentTv.setText(String.valueOf(Double.valueOf(salerItem.getReturnRate()).intValue()) + "%");
        } else {
            viewHolder.leastBackMoneyPercentTv.setText("");
        }
        // The distance is hidden when it is empty and also when it equals the fixed prompt text.
        // Visibility is set in both branches so recycled rows are reset.
        if (!TextUtils.isEmpty(salerItem.getStrDistance()) && !salerItem.getStrDistance().equals("请开启地理位置支持")) {
            viewHolder.distanceTv.setVisibility(View.VISIBLE);
            viewHolder.distanceTv.setText(salerItem.getStrDistance());
        }else{
            viewHolder.distanceTv.setVisibility(View.GONE);
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView headiv;
        private TextView salerNameTv;
        private RatingBar salerRb;
        private TextView salerAddressTv;
        private RoundImageView headpicnewiv;
        private TextView distanceTv;
        private TextView leastBackMoneyPercentTv;
        private RelativeLayout saleritemlayoout;

        public ViewHolder(View view) {
            super(view);
            saleritemlayoout=(RelativeLayout) view.findViewById(R.id.saleritemlayoout);
            headiv = (ImageView) view.findViewById(R.id.headpiciv);
            leastBackMoneyPercentTv = (TextView) view.findViewById(R.id.leastbackmoneypercentertv);
            distanceTv = (TextView) view.findViewById(R.id.distancetv);
            salerNameTv = (TextView) view.findViewById(R.id.salernametv);
            salerRb = (RatingBar) view.findViewById(R.id.salerrating);
            salerAddressTv=(TextView) view.findViewById(R.id.saleraddress);
            headpicnewiv=(RoundImageView) view.findViewById(R.id.headpicnewiv);
        }
    }


    /**
     * Receives the adapter position of the clicked row.
     */
    public interface SalerItemClickListener {
        void OnSalerItemClick(int position);
    }

}
