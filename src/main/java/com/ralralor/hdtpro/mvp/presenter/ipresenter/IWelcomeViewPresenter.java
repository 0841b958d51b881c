package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.module.AppAdsInfo;
import com.ralralor.hdtpro.mvp.view.views.WelcomeView;

import java.util.List;

public interface IWelcomeViewPresenter extends MvpPresenter<WelcomeView> {
    void getAppAds();

    /**
     * Receives the full picture list together with the int ads version.
     */
    void downAdsPics(List<AppAdsInfo.PiclistEntity> piclist,int adsVersion);
}
