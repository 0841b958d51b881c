/*
 * Removes every key from the preferences file that CommonUtil reads and writes, applying the
 * change asynchronously.
 */
package com.ralralor.hdtpro.util;

import android.content.Context;

public class SPUtils {

    /**
     * 清空CommonUtil保存的全部数据
     */
    public static void clear(Context context) {
        CommonUtil.getShare(context).edit().clear().apply();
    }
}
