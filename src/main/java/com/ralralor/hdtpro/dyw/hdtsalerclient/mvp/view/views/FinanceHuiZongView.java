/*
 * Pairs getSalerFinanceSitu with callbacks that deliver either a single SalerFinanceSitu object or
 * a String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFinanceSitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface FinanceHuiZongView extends MvpLceView{
    public void onGetSalerFinanceSituSuccess(SalerFinanceSitu salerFinanceSitu);
    public void onGetSalerFinanceSituError(String error);
    public void getSalerFinanceSitu();
}
