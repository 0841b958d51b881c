package com.ralralor.hdtpro.dyw.hdtsalerclient.util.viewutil;

import android.content.Context;

/**
 * The consumer Picasso transformation, under the merchant side's name.
 */
public class BitmapTransformation2 extends com.ralralor.hdtpro.util.viewutil.BitmapTransformation2 {

    public BitmapTransformation2(Context context, int defaultPicId) {
        super(context, defaultPicId);
    }
}
