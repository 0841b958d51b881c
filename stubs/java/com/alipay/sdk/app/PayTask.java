// Stand-in for the Alipay SDK (a billing service): every payment answers "not paid", as when the
// user leaves the Alipay screen (resultStatus 6001). Only test code may set answerPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test code alone sets this to make pay() answer a finished payment (9000). */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
