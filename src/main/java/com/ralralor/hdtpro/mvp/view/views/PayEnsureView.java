/*
 * Declares payEnsure, queryWeiXinPayResult and getHengQuanValue, each with success and error
 * callbacks; the payEnsure pay info comes back as a String and the HengQuan value as a boxed
 * Double.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface PayEnsureView extends MvpLceView {

    void payEnsure();

    void onPayEnsureSuccess(String orderPayInfoBean);

    void onPayEnsureError(String errorMessage);

    void queryWeiXinPayResult();

    void onQueryWeiXinPayResultSuccess();

    void onQueryWeiXinPayResultError(String errorMessage);

    void getHengQuanValue();

    void onGetHengQuanValueSuccess(Double hengQuanValue);

    void onGetHengQuanValueError(String errorMessge);
}
