/*
 * The success callback delivers three double totals (xianJin, xianShang and jiFen) followed by a
 * list of SalerOrderIncomeItem. Errors arrive as a String.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerOrderIncomeItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface SalerOrderIncomeSituView extends MvpLceView {

    public void onGetSalerOrderIncomeListSuccess(double xianJinIncomeTotalMoney,double xianShangIncomeTotalMoney,double jiFenIncomeTotalMoney,List<SalerOrderIncomeItem> salerOrderIncomeList);
    public void onGetSalerOrderIncomeListError(String error);
    public void getSalerOrderIncomeList();
}
