/*
 * Writes to logcat under the fixed tag "HDT" unless a tag is given, and logs JSON text
 * pretty-printed at info level.
 */
package com.ralralor.hdtpro.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class LogUtil {

    private static final String TAG = "HDT";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 格式化输出json, 不是json时原样输出
     */
    public static void json(String json) {
        try {
            // JsonParser reports bad input as a runtime exception, so text that is not JSON
            // reaches the catch and is logged as it is.
            i(new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(json)));
        } catch (RuntimeException e) {
            i(json);
        }
    }
}
