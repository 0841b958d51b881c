/*
 * Connects getSalerFinanceDetail to callbacks that hand over either a list of
 * BaoBiaoMingXiListItem or a String error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.BaoBiaoMingXiListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface FinanceDetailView extends MvpLceView{
    public void onGetSalerFinanceDetailSuccess(List<BaoBiaoMingXiListItem> items);
    public void onGetSalerFinanceDetailError(String error);
    public void getSalerFinanceDetail();
}
