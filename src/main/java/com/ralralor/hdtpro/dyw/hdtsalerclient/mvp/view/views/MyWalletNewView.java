/*
 * Pairs getSalerMoneySitu with callbacks that deliver a SalerMoneySitu or a String error, and adds
 * onGetBusinessNo, which receives a number as a String.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerMoneySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *
 * 新版商家我的钱包
 */

public interface MyWalletNewView extends MvpLceView {
    public void onGetSalerMoneySituSuccess(SalerMoneySitu situ);
    public void onGetSalerMoneySituError(String error);
    public void getSalerMoneySitu();
    public void onGetBusinessNo(String number);
}
