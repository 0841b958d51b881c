/*
 * Declares one request for PlatFormHelpDetailView, keyed by a HelpId String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpDetailView;

public interface IPlatFormHelpDetailPresenter extends MvpPresenter<PlatFormHelpDetailView> {
    void getHelpDetail(String HelpId);
}
