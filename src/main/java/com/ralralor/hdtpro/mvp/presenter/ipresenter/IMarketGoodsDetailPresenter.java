package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailView;

/**
 * Detail and recommendations are separate calls here, both keyed by the goods pid.
 */
public interface IMarketGoodsDetailPresenter extends MvpPresenter<MarketGoodsDetailView> {

    void getGoodsDetail(String pid,String skugid,String attrval,String userId);

    void getRecommendGoods(String PageIndex, String PageSize, String cateid,String pid);

    /**
     * Same signatures as in IMarketGoodsDetailNewPresenter.
     */
    void collectGoods(String pid,String userid,String flag);

    void addGoodsToCart(String userid, String pid, String num);

}
