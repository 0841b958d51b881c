/*
 * Declares two requests, getValidateCode, whose success passes a code String, and modifyTelNo,
 * each with its own success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface ModifyTelView extends MvpLceView {

    void getValidateCode();

    void onGetValidateCodeSuccess(String inputCode);

    void onGetValidateCodeError(String errorMessage);

    void modifyTelNo();

    void onModifyTelNoSuccess();

    void onModifyTelNoError(String errorMessage);
}
