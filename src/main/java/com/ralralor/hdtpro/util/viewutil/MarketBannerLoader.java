package com.ralralor.hdtpro.util.viewutil;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each picture (its URL) of the mall's banner with Picasso, resized to the banner and
 * cropped around its centre.
 */
public class MarketBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load((String) path).fit().centerCrop().into(imageView);
    }
}
