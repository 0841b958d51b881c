/*
 * A Picasso Transformation that rescales each decoded bitmap to a fixed width. Picasso calls
 * transform with the decoded picture and tells cached results apart by key.
 */
package com.ralralor.hdtpro.util.viewutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a loaded picture to the given width, keeping its proportions: e.g. 400x300 to a width of
 * 520 gives 520x390.
 */
public class BitmapTransformation3 implements Transformation {

    private final int mTargetWidth;

    public BitmapTransformation3(Context context, int targetWidth) {
        this.mTargetWidth = targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A non-positive width, or a picture that is already that wide, is returned untouched and
        // nothing is recycled.
        if (mTargetWidth <= 0 || source.getWidth() == mTargetWidth) {
            return source;
        }
        // Math.max keeps a very flat picture from rounding to height 0. For example, 1000x1 scaled
        // to width 100 gives 0.1, which becomes 1.
        int targetHeight = Math.max(1, Math.round((float) source.getHeight() * mTargetWidth / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, mTargetWidth, targetHeight, true);
        // createScaledBitmap may hand back the source itself, and recycling it then would leave
        // Picasso with a dead bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The width is part of the key, so each width is cached separately.
        return "BitmapTransformation3_" + mTargetWidth;
    }
}
