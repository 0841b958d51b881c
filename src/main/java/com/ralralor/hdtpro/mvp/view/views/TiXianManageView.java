/*
 * Extends MvpLceView with one fetch whose success callback delivers four double amounts in a
 * single call, plus an error-message callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

/**
 * 提现管理界面，用于获取积分以及可以提现的积分
 */

public interface TiXianManageView extends MvpLceView{
    void getJiFenMoneyAndTiXianInfo();

    void onGetJiFenMoneyAndTiXianInfoSuccess(double jiFenMoney,double tiXianIngMoney,double tixanSuccessMoney,double tiXianFailMoney);

    void onGetJiFenMoneyAndTiXianInfoError(String msg);
}
