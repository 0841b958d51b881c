/*
 * Declares one request for SendShareInfoToContactsView that takes no arguments at all.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SendShareInfoToContactsView;

public interface ISendShareInfoToContactsPresenter extends MvpPresenter<SendShareInfoToContactsView> {
    void sendShareInfoShortMsg();
}
