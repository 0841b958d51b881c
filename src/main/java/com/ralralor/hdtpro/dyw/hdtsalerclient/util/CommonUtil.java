/*
 * Merchant helpers on top of the consumer CommonUtil: a number check that toasts on failure, Gson
 * parsing of one member of a JsonObject, reading an asset as UTF-8 text, and a group-message call
 * with an empty body.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralralor.hdtpro.CustomApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.util.CommonUtil}(同一个SharedPreferences), 另加商户端用到的方法
 */
public class CommonUtil extends com.ralralor.hdtpro.util.CommonUtil {

    /**
     * first大于second返回true, 否则提示tip
     */
    public static boolean ensFirDouValueBiggerThanSecDouValue(Double first, double second, String tip) {
        // first is a boxed Double, so a null first throws on unboxing. Equal values fail: with 5.0
        // and 5.0 the tip is shown and false returned.
        if (first > second) {
            return true;
        }
        ToastUtil.showShort(CustomApplication.globalContext, tip);
        return false;
    }

    /**
     * 将jsonObject中key对应的内容按typeToken解析
     */
    public static <T> T formatJsonToObject(JsonObject jsonObject, String key, TypeToken<T> typeToken) {
        // A missing key gives a null element, which Gson turns into a null result.
        return new Gson().fromJson(jsonObject.get(key), typeToken.getType());
    }

    public static <T> T formatJsonToObject2(JsonObject jsonObject, String key, TypeToken<T> typeToken) {
        return formatJsonToObject(jsonObject, key, typeToken);
    }

    /**
     * 读取assets中的文本文件
     */
    public static String getFromAssets(String fileName, Context context) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Bytes are collected first and decoded once, so a multibyte character split across
            // reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields an empty string rather than an exception.
            return "";
        }
    }

    public static void qunFaShortMessage(String telNos, Context context) {
        // Passes an empty message body to the three-argument overload.
        qunFaShortMessage(telNos, "", context);
    }
}
