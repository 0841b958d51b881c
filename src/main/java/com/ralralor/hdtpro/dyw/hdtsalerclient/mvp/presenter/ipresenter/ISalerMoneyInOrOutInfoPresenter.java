package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerMoneyInOrOutInfoView;

public interface ISalerMoneyInOrOutInfoPresenter extends MvpPresenter<SalerMoneyInOrOutInfoView> {
    /**
     * Takes a single date and a page number but no page size.
     */
    void getSalerChongZhiUseHisData(String salerId, String type, String date, String pageNo);
}
