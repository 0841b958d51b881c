/*
 * View contract for login: a request plus success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface LoginView extends MvpLceView {

    void login();
    void onLoginSuccess();
    void onLoginError(String errorMsg);

}
