/*
 * View contract that loads one full order item for commenting, or receives an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;

public interface MarketOrderCommentView extends MvpLceView {

    void getOrderDetail();
    void onGetOrderDetailSuccess(MarketOrderFullItem orderFullItem);
    void onGetOrderDetailError(String errorMsg);

}
