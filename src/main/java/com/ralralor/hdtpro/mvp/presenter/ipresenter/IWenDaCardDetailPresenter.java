/*
 * Declares one request for WenDaCardDetailView, keyed by a wenDaCardKey String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardDetailView;

public interface IWenDaCardDetailPresenter extends MvpPresenter<WenDaCardDetailView> {
    void getWenDaCardDetail(String wenDaCardKey);
}
