package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayView;

/**
 * Order info and pay type are separate calls here.
 */
public interface IMarketOrderPayPresenter extends MvpPresenter<MarketOrderPayView> {

    void getOrderInfo(String orderNo);

    void getPayType();

    /**
     * All options, including isUseJiFen, are passed as strings.
     */
    void beforeOrderPay(String payRole,String preferCoupon,String payType,String isUseJiFen);

    void queryWeiXinPayResult(String orderNo);

}
