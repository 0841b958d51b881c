/*
 * Presenter contract for a MyWalletNewView. It fetches a saler's money figures and offers the same
 * checkIsBusiness call as IIndexPresenter.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletNewView;

public interface IMyWalletNewPresenter extends MvpPresenter<MyWalletNewView> {
    void getSalerMoneySitu(String salerId);
    void checkIsBusiness(String salerId);
}
