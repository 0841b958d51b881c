/*
 * Binds seller cards in a RecyclerView. onCreateViewHolder inflates the seller row layout and
 * wraps it in the inner ViewHolder, which looks up the image, text and rating views once.
 * onBindViewHolder then fills that holder. getItemCount follows the size of the bean list given to
 * the constructor. Binding sets only the head image, loading a bundled drawable through Picasso
 * with the default head drawable as placeholder and error image.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.Bean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the shown code reads only its size, through getItemCount.
     */
    private List<Bean> beans;
    Context context;
    public RecycleAdapter(List<Bean> beans, Context context){
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * The view is inflated against the parent without attaching it, so the holder is always this adapter's ViewHolder,
     * and the cast in onBindViewHolder relies on that.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_saler, parent, false);
        RecyclerView.ViewHolder holer = new ViewHolder(v);
        return holer;
    }
    /**
     * As a non-static inner class, each holder keeps a reference to the adapter instance that
     * created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView headiv;
        private TextView mostBackMoneyPercentTv;
        private TextView distanceTv;
        private TextView slaerNameTv;
        private RatingBar salerRb;
        private TextView salerAddressTv;

        public ViewHolder(View view) {
            super(view);
            headiv = (ImageView)view.findViewById(R.id.headpiciv);
            mostBackMoneyPercentTv = (TextView)view.findViewById(R.id.mostbackmoneypercentertv);
            distanceTv = (TextView)view.findViewById(R.id.distancetv);
            slaerNameTv = (TextView)view.findViewById(R.id.salernametv);
            salerRb = (RatingBar)view.findViewById(R.id.salerrating);
            salerAddressTv = (TextView)view.findViewById(R.id.saleraddress);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The load uses the adapter's context rather than the holder's view context, and targets
        // the head image view found in the holder.
        Picasso.with(context).load(R.drawable.ico_example_head_iv).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(viewHolder.headiv);

    }
}
