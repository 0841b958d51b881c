/*
 * Declares one request for RedPackageDetailView, keyed by a RedId String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RedPackageDetailView;

public interface IRedPackageDetailPresenter extends MvpPresenter<RedPackageDetailView> {
    void getRedPackageDetail(String RedId);
}
