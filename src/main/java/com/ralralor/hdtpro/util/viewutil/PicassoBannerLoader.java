package com.ralralor.hdtpro.util.viewutil;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner picture (its URL) with Picasso, stretched over the whole banner.
 */
public class PicassoBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(context).load((String) path).into(imageView);
    }
}
