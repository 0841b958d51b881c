/*
 * Declares one request for SeekHelpFromDianXiaoErDetailView, keyed by a wenDaKey String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErDetailView;

public interface ISeekHelpFromDianXiaoErDetailPresenter extends MvpPresenter<SeekHelpFromDianXiaoErDetailView> {
    void getSeekHelpDetail(String wenDaKey);
}
