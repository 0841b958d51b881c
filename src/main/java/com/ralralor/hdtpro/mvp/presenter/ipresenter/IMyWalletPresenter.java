package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyWalletView;

/**
 * Presenter for MyWalletView. Its only request takes a single String user id argument.
 */
public interface IMyWalletPresenter extends MvpPresenter<MyWalletView> {
    void getMyWalletInfo(String userId);
}
