/*
 * Declares two flows. getValiableMoney reports a double amount or an error, and sendRedPackage
 * reports success without data or a String error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface RedPackageSendView extends MvpLceView {
    public void onGetValiableMoneySuccess(double money);
    public void onGetValiableMoneyError(String error);
    public void getValiableMoney();

    void onSendRedPackageSuccess();
    void onSendRedPackageError(String error);
    void sendRedPackage();
}
