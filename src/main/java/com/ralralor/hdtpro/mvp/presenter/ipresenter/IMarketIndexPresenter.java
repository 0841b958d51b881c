/*
 * Presenter contract for MarketIndexView: the banner and category requests take no arguments,
 * while ZhuanTi kind info is paged by PageIndex and PageSize.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketIndexView;

public interface IMarketIndexPresenter extends MvpPresenter<MarketIndexView> {

    void getBannerInfo();

    void getCategoryInfo();

    void getZhuanTiKindInfo(String PageIndex, String PageSize);

}
