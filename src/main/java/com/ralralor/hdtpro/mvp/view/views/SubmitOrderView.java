package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface SubmitOrderView extends MvpLceView {
    void submitOrder();

    /**
     * The order id and the order number arrive together in one success call.
     */
    void onSubmitOrderSuccess(String orderId, String orderNo);

    void onSubmitOrderError(String msg);
}
