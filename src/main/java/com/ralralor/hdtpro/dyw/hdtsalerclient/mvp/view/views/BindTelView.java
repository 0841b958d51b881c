/*
 * Declares the phone-binding screen's four no-argument triggers, each paired with a success
 * callback and a String error callback.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *   绑定手机号接口 bindTel接口；
 */
public interface BindTelView extends MvpLceView{
    public void onGetJieBangValidateCodeSuccess(String validateCode);
    public void onGetJieBangValidateCodeError(String error);
    public void getJieBangValidateCode();

    public void getValidateCode();
    void onGetValidateCodeSuccess(String validateCode);
    void onGetValidateCodeError(String error);

    public void bindTel();
    void onBindTelSuccess();
    void onBindTelError(String error);

    /**
     * The bound number arrives as a String.
     */
    void onGetSalerBindTelSuccess(String tel);
    void onGetSalerBindTelFail(String error);
    public void getSalerBindTel();
}
