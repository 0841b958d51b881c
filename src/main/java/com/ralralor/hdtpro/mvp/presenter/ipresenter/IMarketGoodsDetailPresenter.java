package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailView;

/**
 * Detail and recommendations are separate calls here, both keyed by location, city and saler.
 */
public interface IMarketGoodsDetailPresenter extends MvpPresenter<MarketGoodsDetailView> {

    void getGoodsDetail(String latitude,String longitude,String cityCode,String salerId);

    void getRecommendGoods(String latitude, String longitude, String cityCode,String salerId);

    /**
     * Same signatures as in IMarketGoodsDetailNewPresenter.
     */
    void collectGoods(String kind,String keyId,String moreCount);

    void addGoodsToCart(String kind, String pageNum, String moreCount);

}
