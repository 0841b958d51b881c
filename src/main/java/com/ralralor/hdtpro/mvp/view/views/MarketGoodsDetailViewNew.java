/*
 * View contract for the newer goods detail screen. One request fetches the detail and the
 * recommended goods together, but each has its own success and error callbacks, while collect and
 * add-to-cart keep separate requests.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;

public interface MarketGoodsDetailViewNew extends MvpLceView {

    void onGetGoodsDetailAndRecommendGoods();

    void onGetGoodsDetailSuccess(MarketGoodsDetail detail);
    void onGetGoodsDetailError(String errorMsg);

    void onGetRecommendGoodsSuccess();
    void onGetRecommendGoodsError(String errorMsg);

    void collectGoods();
    void onCollectGoodsSuccess();
    void onCollectGoodsError(String errorMsg);

    void addGoodsToCart();
    void onAddToCartSuccess();
    void onAddToCartError(String errorMsg);

}
