/*
 * Declares two operations. submitChongZhiOrder yields a SalerSubmitChongZhiOrderitem and
 * payChongZhiOrder yields a String page; each also has a String error callback.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerSubmitChongZhiOrderitem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface SalerChongZhiView extends MvpLceView{
    void onSubmitChongZhiOrderSuccess(SalerSubmitChongZhiOrderitem orderitem);
    void onSubmitChongZhiOrderError(String error);
    void submitChongZhiOrder();
    void onPayChongZhiOrderSuccess(String page);
    void onPayChongZhiOrderError(String error);
    void payChongZhiOrder();
}
