/*
 * Static helpers used across screens: typed reads and writes to one preferences file through the
 * application's global Context, input checks that show a short toast and return a boolean, money
 * and order-status text, coloured or sized spans, WebView and location setup, and intents for
 * dialling and texting. The checks differ in what true means: isStringEmpty and the two empty
 * checks return true when the input is bad, while isNumericAndToast, isTwoStrSame and
 * ensFirDouValueNotBigThanSecDouValue return true when it is good.
 */
package com.ralralor.hdtpro.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralralor.hdtpro.CustomApplication;
import com.ralralor.hdtpro.common.Config;

import java.net.URLConnection;
import java.util.List;

/**
 * 常用工具: SharedPreferences读写、输入校验、金额格式化、文字样式等
 */
public class CommonUtil {

    /**
     * 消费者端和商户端共用的SharedPreferences文件名
     */
    static final String SHARE_NAME = "hdt_share";

    /**
     * Package-private so that SPUtils clears the same file that putShareValue and getShareValue
     * use.
     */
    static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据, 按值的类型保存(String/Boolean/Integer/Long/Float), 其他类型保存为字符串
     */
    public static void putShareValue(String key, Object value) {
        // Uses the application Context, so CustomApplication.globalContext must be set before the
        // first call.
        SharedPreferences.Editor editor = getShare(CustomApplication.globalContext).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so a null value
            // is saved as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 读取数据, 类型由默认值决定
     */
    public static Object getShareValue(String key, Object defaultValue) {
        SharedPreferences sp = getShare(CustomApplication.globalContext);
        // The default's type picks the getter, so it must match the type the key was saved with;
        // reading a key that was saved with another type throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, is cast to String, so a default such as a Double
        // throws ClassCastException here.
        return sp.getString(key, (String) defaultValue);
    }

    private static void toast(String tip) {
        ToastUtil.showShort(CustomApplication.globalContext, tip);
    }

    public static boolean isEditTextEmpty(EditText editText, String tip) {
        return isTextViewEmpty(editText, tip);
    }

    public static boolean isTextViewEmpty(TextView textView, String tip) {
        // Delegates to isStringEmpty, so true means the text is empty and a toast was shown.
        return isStringEmpty(textView.getText().toString(), tip);
    }

    /**
     * Masks characters 3 to 6, e.g. "13812345678" gives "138****5678". A value shorter than 7
     * characters, or null, is returned as it is.
     */
    public static String maskTel(String tel) {
        if (tel == null || tel.length() < 7) {
            return tel;
        }
        // A 7-character value has nothing after the mask, e.g. "1234567" gives "123****".
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /**
     * 是数字返回true, 否则提示tip
     */
    public static boolean isNumericAndToast(String str, String tip) {
        try {
            // parseDouble also accepts forms such as "1e3", "NaN" or " 5 ", so these pass as
            // numeric; a null str throws NullPointerException, which this catch does not handle.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            toast(tip);
            return false;
        }
    }

    /**
     * 为空时提示tip并返回true
     */
    public static boolean isStringEmpty(String str, String tip) {
        if (TextUtils.isEmpty(str)) {
            toast(tip);
            return true;
        }
        return false;
    }

    /**
     * 两个字符串相同返回true, 否则提示tip
     */
    public static boolean isTwoStrSame(String first, String second, String tip) {
        // first must not be null; a null second counts as different.
        if (first.equals(second)) {
            return true;
        }
        toast(tip);
        return false;
    }

    /**
     * first不大于second返回true, 否则提示tip
     */
    public static boolean ensFirDouValueNotBigThanSecDouValue(Double first, double second, String tip) {
        // first is a boxed Double that is unboxed here, so a null first throws
        // NullPointerException.
        if (first <= second) {
            return true;
        }
        toast(tip);
        return false;
    }

    public static String formatMoney(double money) {
        // Digits and rounding come from the shared Config.doubleDF pattern.
        return Config.doubleDF.format(money);
    }

    /**
     * [start,end)之间的文字用aimColor, 其余用otherColor
     */
    public static SpannableString getAimTextColorSpannableStr(String str, int aimColor, int otherColor, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        // The whole string is coloured first, then [start,end) is overlaid; start and end must lie
        // within 0..length, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(otherColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(aimColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * [start,end)之间的文字用aimSize(dp), 其余用otherSize(dp)
     */
    public static SpannableString getAimTextSizeSpannableStr(String str, int aimSize, int otherSize, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        // The true flag makes the sizes dip rather than pixels, e.g. otherSize 14 with aimSize 20
        // enlarges only [start,end).
        spannableString.setSpan(new AbsoluteSizeSpan(otherSize, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(aimSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getColorSpanStr(String str, int color) {
        // Both spans use the same colour, so the whole string gets one colour.
        return getAimTextColorSpannableStr(str, color, color, 0, str.length());
    }

    /**
     * 商城订单状态码对应的文字
     */
    public static String getOrderStateStr(int orderState) {
        // Codes not listed here give an empty string, e.g. 40 shows nothing.
        switch (orderState) {
            case 30:
                return "待付款";
            case 50:
                return "待发货";
            case 110:
                return "待收货";
            case 140:
                return "已完成";
            case 160:
                return "已经退款";
            case 200:
                return "已取消";
            case 210:
                return "申请退款";
            case 220:
                return "退款失败";
            default:
                return "";
        }
    }

    public static String getUserPaySituStr(int orderState) {
        // Only code 30 reads as unpaid; every other code, 200 included, reads as paid.
        return orderState == 30 ? "未支付" : "已支付";
    }

    public static String guessMimeType(String fileName) {
        // The type is looked up by the file name's extension in the JDK's file name map; an
        // unknown extension falls back to the generic binary type.
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return type == null ? "application/octet-stream" : type;
    }

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes links load inside this WebView instead of going to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public static void initLocationOpion(LocationClient locationClient) {
        LocationClientOption option = new LocationClientOption();
        // Asks the location SDK to include address details in its results; all other options keep
        // their defaults.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    public static void disableRadioGroup(RadioGroup radioGroup) {
        // Disables each direct child, so the group stays visible but its buttons no longer react.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 打开系统拨号界面
     */
    public static void toSysCallView(String telNo, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNo));
        // ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
        // needed.
        context.startActivity(intent);
    }

    /**
     * 群发短信, telNos用";"分隔
     */
    public static void qunFaShortMessage(String telNos, String message, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telNos));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    /**
     * 让嵌套在ScrollView中的ListView显示全部条目
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built fresh, with no recycled view, and measured with 0,0
            // (unspecified width and height).
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of items, e.g. 5 items of 100px with 2px dividers
        // give 500 + 4*2 = 508px; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static <T> List<T> formatJsonToList(JsonObject jsonObject, String key, TypeToken<List<T>> typeToken) {
        // A missing key passes a null element, for which Gson returns null rather than an empty
        // list.
        return new Gson().fromJson(jsonObject.get(key), typeToken.getType());
    }
}
