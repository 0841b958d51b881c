package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureView;

/**
 * Shares getYunFei and makeOrderByCart signatures with the cart and buy-now variants.
 */
public interface IMarketOrderEnsurePresenter extends MvpPresenter<MarketOrderEnsureView> {

    void getDefaultReceiveAddress(String userId);

    void getDefaultPeiSongWay();

    void getYunFei(String addressId,String salerId,String state,String city,String live);

    void getPersonJiFen(String servicersId);

    void makeOrderByCart(String addressId,String peisongWay, String remark,
                         String payType,String cartIds,String couponId,String couponSum);

    /**
     * Takes no arguments, unlike the buy-now presenter's version.
     */
    void makeOrderByBuyNow();

}
