/*
 * Pairs getSalerTiXianHis with a success callback that carries no data and a String error
 * callback.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface SalerTiXianHisView extends MvpLceView{
    public void onGetSalerTiXianHisSuccess();
    public void onGetSalerTiXianHisError(String error);
    public void getSalerTiXianHis();
}
