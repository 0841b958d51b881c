/*
 * Declares a no-argument login trigger, a success callback that carries no data and a String error
 * callback.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *
 * 登录接口  login
 */

public interface LoginView extends MvpLceView{
    public void onLoginSuccess();
    public void onLoginError(String error);
    public void login();
}
