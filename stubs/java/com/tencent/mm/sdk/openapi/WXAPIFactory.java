// Stand-in for the WeChat SDK (a billing service): only the members this app calls. Every payment
// answers "cancelled" (errCode -2); only test code may set answerPaid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Makes the API object. As WeChat does, an answer comes back by starting the app's own
 * <package>.wxapi.WXPayEntryActivity, whose handleIntent call hands it to the handler.
 */
public class WXAPIFactory {

    /** Test code alone sets this to make payments answer success (errCode 0). */
    public static boolean answerPaid = false;

    /** The lowest WeChat version that takes payments, reported as the installed one. */
    private static final int PAY_SUPPORTED_SDK = 0x22000001;
    private static final String EXTRA_TYPE = "wxapi_stub_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stub_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return PAY_SUPPORTED_SDK;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, answerPaid ? 0 : -2);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(answer);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
