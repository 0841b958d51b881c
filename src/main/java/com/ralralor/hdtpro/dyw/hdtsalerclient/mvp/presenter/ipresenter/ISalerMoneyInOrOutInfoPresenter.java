package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerMoneyInOrOutInfoView;

public interface ISalerMoneyInOrOutInfoPresenter extends MvpPresenter<SalerMoneyInOrOutInfoView> {
    /**
     * Takes a page number and a page size but no date.
     */
    void getSalerChongZhiUseHisData(String salerId, String type, String pageNo, String pageSize);
}
