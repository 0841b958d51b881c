/*
 * Declares one request for SysAnnounceDetailView, keyed by an anounceId String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceDetailView;

public interface ISysAnnounceDetailPresenter extends MvpPresenter<SysAnnounceDetailView> {
    void getSysAnnounceDetail(String anounceId);
}
