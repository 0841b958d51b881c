/*
 * View contract for a goods detail screen with four separate requests: the detail, recommended
 * goods, collecting the goods and adding it to the cart, each with success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;

import java.util.List;

public interface MarketGoodsDetailView extends MvpLceView {

    void getGoodsDetail();
    void onGetGoodsDetailSuccess(MarketGoodsDetail detail);
    void onGetGoodsDetailError(String errorMsg);


    void getRecommendGoods();
    void onGetRecommendGoodsSuccess(List<MarketGoodsListItem> goodsItems);
    void onGetRecommendGoodsError(String errorMsg);

    void collectGoods();
    void onCollectGoodsSuccess();
    void onCollectGoodsError(String errorMsg);

    void addGoodsToCart();
    void onAddToCartSuccess();
    void onAddToCartError(String errorMsg);

}
