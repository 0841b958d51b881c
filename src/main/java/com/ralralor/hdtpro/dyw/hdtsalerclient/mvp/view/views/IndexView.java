/*
 * Home-screen contract in which getSalerDailyConsumeSituation yields a SalerDailySitu or a String
 * error. Implementers must override onGetSalerDailyConumseSituSuccess exactly as spelled.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerDailySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *
 * 1.首页接口：getSalerDailyConsumeSituation 获取商家每日消费情况
 */

public interface IndexView extends MvpLceView{
    public void onGetSalerDailyConumseSituSuccess(SalerDailySitu salerDailySitu);
    public void onGetSalerDailyConsumeSituError(String error);
    public void getSalerDailyConsumeSituation();
}
