/*
 * Declares two requests on top of MvpLceView: fetching AppAdsInfo, and downloading ad pictures
 * that come back as a list of File. Each is answered by a success callback or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.AppAdsInfo;

import java.io.File;
import java.util.List;

public interface WelcomeView extends MvpLceView {
    void getAppAdds();

    void onGetAppAdsSuccess(AppAdsInfo appAdsInfo);

    void onGetAppAdsError(String msg);

    /**
     * Takes the picture entries together with the ads version.
     */
    void downAdsPics(List<AppAdsInfo.PiclistEntity> picList,int adsVersion);

    void onDownPicSuccess(List<File> files);

    void onDownPicsError(String msg);
}
