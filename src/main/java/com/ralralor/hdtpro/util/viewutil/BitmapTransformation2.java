package com.ralralor.hdtpro.util.viewutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Transformation;

/**
 * Crops a loaded picture around its centre to the proportions of the default picture that stands
 * in for it (the placeholder given as a drawable id), so that it fills the same box: e.g. a
 * 400x300 photo with a square default picture becomes its middle 300x300. A default picture with
 * no size of its own leaves the picture as it is.
 */
public class BitmapTransformation2 implements Transformation {

    private final int mDefaultPicId;
    private final int mRatioWidth;
    private final int mRatioHeight;

    public BitmapTransformation2(Context context, int defaultPicId) {
        this.mDefaultPicId = defaultPicId;
        Drawable defaultPic = ContextCompat.getDrawable(context, defaultPicId);
        this.mRatioWidth = defaultPic == null ? -1 : defaultPic.getIntrinsicWidth();
        this.mRatioHeight = defaultPic == null ? -1 : defaultPic.getIntrinsicHeight();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (mRatioWidth <= 0 || mRatioHeight <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * mRatioHeight > (long) height * mRatioWidth) {
            cropWidth = Math.max(1, Math.round((float) height * mRatioWidth / mRatioHeight));
        } else {
            cropHeight = Math.max(1, Math.round((float) width * mRatioHeight / mRatioWidth));
        }
        if (cropWidth == width && cropHeight == height) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "BitmapTransformation2_" + mRatioWidth + "x" + mRatioHeight + "_" + mDefaultPicId;
    }
}
