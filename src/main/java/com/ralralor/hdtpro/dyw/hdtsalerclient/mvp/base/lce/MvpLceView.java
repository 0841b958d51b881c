/*
 * View contract that adds showing and dismissing a loading state and showing a tip message. No
 * method uses the type parameter M.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpView;

public interface MvpLceView<M> extends MvpView
{
    public void showLoading();
    public void showTip(String errorMsg);
    public void dismissLoading();
}
