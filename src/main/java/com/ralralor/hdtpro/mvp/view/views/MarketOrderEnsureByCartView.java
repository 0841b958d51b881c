/*
 * Declares the contract for a screen that confirms a cart order: each no-argument trigger, such as
 * submitOrderByCart or getYunFei, is paired with an Error callback taking a message and a Success
 * callback carrying the result.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;

public interface MarketOrderEnsureByCartView extends MvpLceView {

    void getDefaultReceiveAddress();

    void onGetDefaultReceiveAddressError(String errorMessage);

    void onGetDefaultReceiveAddressEmpty();

    void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem defaultReceiveAddressItem);

    void submitOrderByCart();

    void onSubmitOrderByCartError(String errorMessage);

    void onSubmitOrderByCartSuccess(String orderId);

    void getYunFei();

    void onGetYunFeiError(String message);

    void onGetYunFeiSuccess(double yunfei);

    void getPersonJiFen();

    void onGetPersonJiFenError(String message);

    void onGetPersonJiFenSuccess(double personJiFen);

    /**
     * Its success callback carries no value, unlike the order submit, which returns the orderId.
     */
    void afterJiFenPaySubmitPayInfo();

    void onAfterJiFenPaySubmitPayInfoError(String message);

    void onAfterJiFenPaySubmitPayInfoSuccess();
}
