/*
 * Declares callbacks for an order-confirm screen with two ways to place an order, makeOrderByCart
 * and makeOrderByBuyNow, alongside address, PeiSongWay, YunFei and JiFen lookups, each with its
 * own success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;

public interface MarketOrderEnsureView extends MvpLceView {

    void getDefaultReceiveAddress();

    void onGetDefaultReceiveAddressError(String errorMessage);

    void onGetDefaultReceiveAddressEmpty();

    void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem defaultReceiveAddressItem);

    void getDefaultPeiSongWay();

    void onGetDefaultPeiSongWaySuccess();

    /**
     * This error callback takes no message, unlike the others here.
     */
    void onGetDefaultPeiSongWayError();

    void makeOrderByCart();

    void onMakeOrderByCartError(String errorMessage);

    void onMakeOrderByCartSuccess(String orderId);



    void makeOrderByBuyNow();

    void onMakeOrderByBuyNowError(String errorMessage);

    /**
     * Unlike onMakeOrderByCartSuccess, this success callback receives no orderId.
     */
    void onMakeOrderByBuyNowSuccess();

    void getYunFei();

    void onGetYunFeiError(String message);

    void onGetYunFeiSuccess(double yunfei);

    void getPersonJiFen();

    void onGetPersonJiFenError(String message);

    void onGetPersonJiFenSuccess(double personJiFen);



}
