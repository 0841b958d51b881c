/*
 * Displays picked photos (PhotoInfo) as thumbnails in a RecyclerView, one item_galery_pic cell per
 * photo. Each bind loads the photo's file path through Picasso and resizes it to an 80dp square
 * converted to pixels. The list is kept by reference from the constructor.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes need a notify call before they show.
     */
    private List<PhotoInfo> photos;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        ImageView ivDelete;
        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_item_gallery);
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;

    public GalleryAdapter(Context context, List<PhotoInfo> photos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.photos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View view = mInflater.inflate(R.layout.item_galery_pic, viewGroup,  false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhotoInfo photoInfo = photos.get(position);
        // Picasso's resize takes pixels, so each 80dp side is converted first; on a 3x-density
        // screen the thumbnail is 240x240.
        Picasso.with(mContext)
                .load("file:///"+photoInfo.getPhotoPath())
                .resize(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80))
                .into(holder.mImg);

    }

    @Override
    public int getItemCount() {
        return photos.size();

    }

}
