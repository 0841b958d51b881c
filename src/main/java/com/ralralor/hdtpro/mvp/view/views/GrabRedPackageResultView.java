/*
 * View contract that requests a seller ad and receives one ad item or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RedPackageAdsItem;

public interface GrabRedPackageResultView extends MvpLceView {

    void getSalerAds();
    void onGetSalerAdsSuccess(RedPackageAdsItem adsItem);
    void onGetSalerAdsError(String errorMsg);

}
