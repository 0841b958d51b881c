/*
 * Presenter contract for MarketGoodsDetailViewNew that loads goods detail and recommended goods in
 * one call, and can also collect goods or add them to the cart.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailViewNew;

public interface IMarketGoodsDetailNewPresenter extends MvpPresenter<MarketGoodsDetailViewNew> {

    void getGoodsDetailAndRecommendGoods(String pid, String skugid, String attrval,String userId, String cateid, String recommendGoodsPageIndex, String recommendGoodsPageSize);

    void collectGoods(String pid,String userid,String flag);

    void addGoodsToCart(String userid, String pid, String num);

}
