package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerOrderIncomeSituView;

public interface ISalerOrderIncomeSituPresenter extends MvpPresenter<SalerOrderIncomeSituView> {
    /**
     * Every argument is a String, so startDate and endDate can be swapped without a compile error.
     */
    void getSalerOrderIncomeSituList(String salerId,String pageNo,String pageSize,String startDate,String endDate);
}
