/*
 * Shows locally picked photos (PhotoInfo) in a RecyclerView, each cropped to a square one quarter
 * of the display width. A tap on an image is forwarded, with its bind-time position, to the
 * PicItemClickListener set through the setter, if one is set. The photo list is held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ralralor.hdtpro.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentSalerPicRecycleViewAdapter
        extends RecyclerView.Adapter<CommentSalerPicRecycleViewAdapter.PicViewHolder> {

    List<PhotoInfo> photoInfoList;
    Context context;

    public PicItemClickListener getPicItemClickListener() {
        return picItemClickListener;
    }

    public void setPicItemClickListener(PicItemClickListener picItemClickListener) {
        this.picItemClickListener = picItemClickListener;
    }

    /**
     * May stay null; the click handler checks for null before calling it.
     */
    PicItemClickListener picItemClickListener;

    public CommentSalerPicRecycleViewAdapter(List<PhotoInfo> photoInfoList, Context context){
        this.photoInfoList = photoInfoList;
        this.context = context;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.recycle_item_pic, viewGroup, false);
        PicViewHolder picViewHolder = new PicViewHolder(view);

        return picViewHolder;
    }

    @Override
    public void onBindViewHolder(PicViewHolder picViewHolder, final int i) {

        String localPicPath = photoInfoList.get(i).getPhotoPath();
        // Example: on a 1080-pixel-wide display this gives 270. The image is resized to 270x270
        // and then center-cropped, so it fills the square without stretching.
        int targetWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/4;

        // The file: prefix turns the stored filesystem path into a URI that Picasso can load.
        Picasso.with(context)
                .load("file:"+localPicPath)
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .tag(context)
                .resize(targetWidth, targetWidth)
                .centerCrop()
                .into(picViewHolder.iv);

        // A new listener is set on every bind, so a recycled holder reports the position it was
        // last bound to. The captured i is the bind-time position and goes stale if items move
        // without a rebind.
        picViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picItemClickListener != null){
                    picItemClickListener.onPicItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoInfoList.size();
    }

    class PicViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;

        public PicViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Receives the position of the tapped picture in photoInfoList.
     */
    public interface PicItemClickListener{
        void onPicItemClick(int position);
    }
}
