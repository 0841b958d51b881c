/*
 * Presenter contract for a GetSalerInfoView with one request that fetches saler info by saler id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetSalerInfoView;

public interface IGetSalerInfoPresenter extends MvpPresenter<GetSalerInfoView> {
    void getSalerInfo(String salerId);
}
