/*
 * Declares three flows: applyTiXian, getValidateCode and getSalerTel. Each has a no-argument
 * trigger, a success callback and a String error callback; the code and the phone number arrive as
 * Strings.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface TiXianView extends MvpLceView{
    public void onApplyTiXianSuccess();
    public void onApplyTiXianError(String error);
    public void applyTiXian();

    public void onGetValidateCodeSuccess(String validateCode);
    public void onGetValidateCodeError(String error);
    public void getValidateCode();

    public void onGetSalerTelSuccess(String tel);
    public void onGetSalerTelError(String error);
    public void getSalerTel();
}
