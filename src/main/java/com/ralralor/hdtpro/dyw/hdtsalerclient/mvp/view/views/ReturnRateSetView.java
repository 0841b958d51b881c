/*
 * Declares two flows. getCurReturnRate delivers the current rate as a String, and
 * applyChangeReturnRate reports success without data or a String error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface ReturnRateSetView extends MvpLceView{
    public void onGetCurReturnRateSuccess(String curReturnRate);
    public void onGetCurReturnRateError(String error);
    public void getCurReturnRate();

    void onApplyChangeReturnRateSuccess();
    void onApplyChangeReturnRateError(String error);
    void applyChangeReturnRate();

}
