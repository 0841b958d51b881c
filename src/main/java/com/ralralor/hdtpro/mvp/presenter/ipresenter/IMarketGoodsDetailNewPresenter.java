package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailViewNew;

/**
 * Fetches goods detail and recommendations in one call, unlike IMarketGoodsDetailPresenter.
 */
public interface IMarketGoodsDetailNewPresenter extends MvpPresenter<MarketGoodsDetailViewNew> {

    void getGoodsDetailAndRecommendGoods(String latitude, String longitude, String cityCode,String salerId, String userId, String pageNum, String moreCount);

    /**
     * Same signature as the older detail presenter's collectGoods.
     */
    void collectGoods(String kind,String keyId,String moreCount);

    void addGoodsToCart(String kind, String pageNum, String moreCount);

}
