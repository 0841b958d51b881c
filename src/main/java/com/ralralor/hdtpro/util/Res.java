/*
 * Reads colours, dimensions, drawables and strings through CustomApplication.globalContext, so
 * callers need no Context, but that field must be set first.
 */
package com.ralralor.hdtpro.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ralralor.hdtpro.CustomApplication;

/**
 * 通过应用Context读取资源
 */
public class Res {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(CustomApplication.globalContext, colorResId);
    }

    /**
     * 按名称查找颜色资源id
     */
    public static int getColorIdFromName(String name) {
        // getIdentifier returns 0 when no colour resource has that name.
        return CustomApplication.globalContext.getResources().getIdentifier(name, "color", CustomApplication.globalContext.getPackageName());
    }

    /**
     * 尺寸的像素值
     */
    public static int getDimen(int dimenResId) {
        // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least 1
        // pixel, e.g. 0.4px gives 1.
        return CustomApplication.globalContext.getResources().getDimensionPixelSize(dimenResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(CustomApplication.globalContext, drawableResId);
    }

    public static String getString(int stringResId) {
        return CustomApplication.globalContext.getString(stringResId);
    }
}
