/*
 * Starts an activity by its class with a plain Intent, with or without asking for a result.
 */
package com.ralralor.hdtpro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static void startNewActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void startNewActivityForResult(Context context, Class<?> cls, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, cls), requestCode);
    }
}
