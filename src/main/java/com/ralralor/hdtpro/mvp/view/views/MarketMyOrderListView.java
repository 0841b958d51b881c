package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketOrderListItem;

import java.util.List;

public interface MarketMyOrderListView extends MvpLceView {

    void getMyOrder();
    void onGetMyOrderSuccess(List<MarketOrderListItem> orderListItems);
    void onGetMyOrderError(String errorMsg);


    /**
     * cancelOrder takes the cancel reason. ensureShouHuo takes none and relies on the implementer's
     * state.
     */
    void cancelOrder(String reason);
    void onCancelOrderSuccess();
    void onCancelOrderError(String errorMsg);

    void ensureShouHuo();
    void onEnsureShouHuoSuccess();
    void onEnsureShouHuoError(String errorMsg);

}
