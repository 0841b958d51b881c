/*
 * View contract for the home screen. Banners and seller kinds arrive together in one callback,
 * recommended sellers add an empty case, and it has its own day sign-check and sign-in pairs.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.module.SalerKindItem;

import java.util.List;

public interface IndexView extends MvpLceView {

    /**
     * 获取轮播图和商家类别
     */
    void getBannerAndSalerKind();
    /**
     * Both lists come from one request, so a single error callback covers both.
     */
    void onGetBannerAndSalerKindSuccess(List<SalerKindItem> salerKindItems, List<BannerHuoDongItem> bannerHuoDongItems);
    void onGetBannerAndSalerKindError(String errorMsg);


    /**
     * 获取推荐的商家
     */
    void getRecommendSaler();
    void onGetRecommendSalerSuccess(List<SalerItem> salers);
    void onGetRecommendSalerEmpty();
    void onGetRecommendSalerError(String errorMsg);


    /**
     * 检测一天是否已经签到
     */
    void checkOneDayIsSign();
    void onCheckOneDayIsSignSuccess(boolean hasSign);
    void onCheckOneDayIsSignError(String msg);

    /**
     * 进行签到
     */
    void signInOneDay();
    void onSignInOneDaySuccess(double jf);
    void onSignInOneDayError(String msg);

}
