/*
 * Presenter contract for a FinanceDetailView. It fetches paged finance detail for a saler within a
 * start and end date, all passed as Strings.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceDetailView;

public interface IFinanceDetailPresenter extends MvpPresenter<FinanceDetailView> {
    void getSalerFinanceDetail(String salerId,String startDate,String endDate,String pageNo,String pageSize);
}
