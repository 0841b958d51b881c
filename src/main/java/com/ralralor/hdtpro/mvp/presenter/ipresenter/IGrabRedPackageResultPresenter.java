/*
 * Presenter contract for GrabRedPackageResultView that asks for saler ads by a red package id
 * string.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.GrabRedPackageResultView;

public interface IGrabRedPackageResultPresenter extends MvpPresenter<GrabRedPackageResultView> {

    void getSalerAdsByRedPackageId(String redPackageId);

}
