/*
 * Presenter contract for MarketOrderPayViewNew that fetches pay types together with order info in
 * one call and runs beforeOrderPay.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayViewNew;

public interface IMarketOrderPayPresenterNew extends MvpPresenter<MarketOrderPayViewNew> {

    void getPayTypeAndOrderInfo(String orderId);

    void beforeOrderPay(String OrderId,String payName,String saId,String userid);

}
