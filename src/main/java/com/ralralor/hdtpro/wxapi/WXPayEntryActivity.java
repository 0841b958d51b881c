/*
 * Receives the WeChat payment result that the WeChat SDK delivers through this activity's intent,
 * passes it to the one listener held in a static field, and then closes. The SDK parses the intent
 * in handleIntent and calls back onResp on this handler.
 */
package com.ralralor.hdtpro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信客户端支付结束后打开本页，结果交给支付页面设置的 WeiXinPayResultListener，随即关闭。
 * errCode 0 为成功，-2 为用户取消，其余为失败。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so only one listener is registered at a time; the paying screen sets it before
     * starting a payment, and it stays referenced after the result arrives.
     */
    private static WeiXinPayResultListener sWeiXinPayResultListener;

    private IWXAPI api;

    public static void setWeiXinPayResultListener(WeiXinPayResultListener listener) {
        sWeiXinPayResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it, then lets the SDK parse it the same way
        // as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXinPayResultListener listener = sWeiXinPayResultListener;
        if (listener != null) {
            if (resp.errCode == 0) {
                listener.onPaySuccess();
            } else if (resp.errCode == -2) {
                listener.onPayCancel();
            } else {
                listener.onPayError();
            }
        }
        // Closes the activity even when no listener is set, so it never stays open on its own.
        finish();
    }

    /**
     * 微信支付结果回调
     */
    public interface WeiXinPayResultListener {
        void onPaySuccess();

        void onPayError();

        void onPayCancel();
    }
}
