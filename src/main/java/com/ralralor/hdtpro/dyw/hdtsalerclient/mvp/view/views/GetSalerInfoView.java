/*
 * Pairs getSalerInfo with callbacks that deliver either a SalerFullInfo object or a String error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFullInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface GetSalerInfoView extends MvpLceView{
    public void onGetSalerInfoSuccess(SalerFullInfo salerInfo);
    public void onGetSalerInfoError(String error);
    public void getSalerInfo();
}
