/*
 * View contract for the market home. Banners, categories and ZhuanTi kinds load through three
 * independent requests, each with a list-carrying success callback and an error callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketBannerItem;
import com.ralralor.hdtpro.mvp.module.MarketCategoryItem;
import com.ralralor.hdtpro.mvp.module.MarketZhuanTiKindItem;

import java.util.List;

public interface MarketIndexView extends MvpLceView {

    void getBannerInfo();
    void onGetBannerInfoSuccess(List<MarketBannerItem> bannerItems);
    void onGetBannerInfoError(String errorMsg);


    void getCategoryInfo();
    void onGetCategoryInfoSuccess(List<MarketCategoryItem> categoryItems);
    void onGetCategoryInfoError(String errorMsg);


    void getZhuanTiKindInfo();
    void onGetZhuanTiKindInfoSuccess(List<MarketZhuanTiKindItem> zhuanTiKindItems);
    void onGetZhuanTiKindInfoError(String errorMsg);

}
