/*
 * Declares the view side of paying an order, with separate triggers for order info, pay types,
 * payOrderPre and queryWeiXinPayResult, each reporting through a Success and an Error callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;

import java.util.List;

public interface MarketOrderPayView extends MvpLceView {

    void getOrderInfo();

    void onGetOrderInfoSuccess(MarketOrderFullItem orderInfoItem);

    void onGetOrderInfoError(String errorMessage);

    void getPayType();

    void onGetPayTypeSuccess(List<MarketPayType> payTypeList);

    void onGetPayTypeError(String errorMessage);

    void payOrderPre();

    /**
     * The pay info arrives as a single String rather than a typed object.
     */
    void onPayOrderPreSuccess(String orderPayInfoStr);

    void onPayOrderPreError(String errorMessage);

    void queryWeiXinPayResult();

    void onQueryWeiXinPayResultSuccess();

    void onQueryWeiXinPayResultError(String errorMessage);
}
