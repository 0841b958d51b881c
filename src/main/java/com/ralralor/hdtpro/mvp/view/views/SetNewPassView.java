/*
 * Declares two requests, fetching a validate code and setting the new password, each answered by
 * its own success callback or error-message callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

/**
 * 设置新密码的view
 */

public interface SetNewPassView extends MvpLceView{
    void getValidateCode();
    void onGetValidateCodeSuccess(String data);
    void onGetValidateCodeError(String msg);

    void setNewPass();
    void onSetNewPassSuccess();
    void onSetNewPassError(String msg);
}
