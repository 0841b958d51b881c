/*
 * View contract that requests the discover banner list and gets back the banner items or an error
 * message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;

import java.util.List;

public interface FaXianNewView  extends MvpLceView{

    void getFaXianBanner();
    void onGetFaXianBannerSuccess(List<BannerHuoDongItem> bannerHuoDongItems);
    void onGetFaXianBannerError(String errorMsg);

}
