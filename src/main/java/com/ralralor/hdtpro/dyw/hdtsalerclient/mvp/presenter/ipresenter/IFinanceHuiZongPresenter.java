/*
 * Presenter contract for a FinanceHuiZongView. It fetches summary info for a saler over a date
 * range, without paging.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceHuiZongView;

public interface IFinanceHuiZongPresenter extends MvpPresenter<FinanceHuiZongView> {
    void getSalerFinanceHuiZongInfo(String salerId, String startDate, String endDate);
}
