/*
 * Converts dp to pixels using the screen density, adding 0.5 so the cast rounds, e.g. 10dp at
 * density 1.5 gives 15.
 */
package com.ralralor.hdtpro.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
