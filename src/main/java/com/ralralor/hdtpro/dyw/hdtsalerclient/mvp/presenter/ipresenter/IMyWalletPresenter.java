/*
 * Presenter contract for a MyWalletView with one statistics request that is keyed by saler id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletView;

public interface IMyWalletPresenter extends MvpPresenter<MyWalletView> {
    void getMyMoneyTongJi(String salerId);
}
