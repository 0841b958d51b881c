package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayView;

/**
 * Order info and pay type are separate calls here.
 */
public interface IMarketOrderPayPresenter extends MvpPresenter<MarketOrderPayView> {

    void getOrderInfo(String orderId);

    void getPayType();

    /**
     * All arguments, including the order id, are passed as strings.
     */
    void beforeOrderPay(String OrderId,String payName,String saId,String userid);

    void queryWeiXinPayResult(String orderId);

}
