/*
 * Declares a pay screen where one trigger, getPayTypeAndOrderInfo, covers both lookups, so its
 * result arrives through two separate success and error pairs.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;

import java.util.List;

public interface MarketOrderPayViewNew extends MvpLceView {

    void getPayTypeAndOrderInfo();

    void onGetOrderInfoSuccess(MarketOrderFullItem orderInfoItem);

    void onGetOrderInfoError(String errorMessage);

    void onGetPayTypeSuccess(List<MarketPayType> payTypeList);

    void onGetPayTypeError(String errorMessage);

    /**
     * payOrderPre reports its pay info as a String, as in MarketOrderPayView.
     */
    void payOrderPre();

    void onPayOrderPreSuccess(String orderPayInfoStr);

    void onPayOrderPreError(String errorMessage);

}
