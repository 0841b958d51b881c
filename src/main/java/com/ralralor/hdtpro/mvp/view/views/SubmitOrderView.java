package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface SubmitOrderView extends MvpLceView {
    void submitOrder();

    /**
     * The order number and the sign string arrive together in one success call.
     */
    void onSubmitOrderSuccess(String orderNo, String signStr);

    void onSubmitOrderError(String msg);
}
