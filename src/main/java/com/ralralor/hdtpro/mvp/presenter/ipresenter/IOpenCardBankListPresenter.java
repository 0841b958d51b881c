/*
 * Declares a single request for OpenCardBankListView that takes no arguments.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.OpenCardBankListView;

public interface IOpenCardBankListPresenter extends MvpPresenter<OpenCardBankListView> {
    void getOpenCardBank();
}
