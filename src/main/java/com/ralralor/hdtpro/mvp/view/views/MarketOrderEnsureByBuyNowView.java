/*
 * View contract for confirming a buy-now order. Points, the default receive address, the default
 * PeiSong way and the YunFei each load through their own request, and a successful submit returns
 * the new order id.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;

public interface MarketOrderEnsureByBuyNowView extends MvpLceView {

    void getPersonJiFen();
    void onGetPersonJiFenSuccess(double jiFen);
    void onGetPersonJiFenError(String errorMsg);


    void getDefaultReceiveAddress();
    void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem addressItem);
    /**
     * A missing default address has its own empty callback, apart from an error.
     */
    void onGetDefaultReceiveAddressEmpty();
    void onGetDefaultReceiveAddressError(String errorMsg);


    void getDefaultPeiSongWay();
    void onGetDefaultPeiSongWaySuccess(PeiSongWayItem peiSongWayItem);
    void onGetDefaultPeiSongWayError(String errorMsg);


    void getYunFei();
    void onGetYunFeiSuccess(double fee);
    void onGetYunFeiError(String errorMsg);


    void submitOrderByBuyNow();
    void onSubmitOrderByBuyNowSuccess(String orderId);
    void onSubmitOrderByBuyNowError(String errorMsg);
}
