package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;

public interface MarketOrderDetailView extends MvpLceView {

    void getOrderDetail();
    void onGetOrderDetailSuccess(MarketOrderFullItem orderFullItem);
    void onGetOrderDetailError(String errorMsg);

    /**
     * cancelOrder and applyTuiKuan take the reason text. ensureShouHuo takes none and relies on the
     * implementer's state.
     */
    void cancelOrder(String reason);
    void onCancelOrderSuccess();
    void onCancelOrderError(String errorMsg);

    void applyTuiKuan(String tuiKuanReason);
    void onApplyTuiKuanSuccess();
    void onApplyTuiKuanError(String errorMsg);


    void ensureShouHuo();
    void onEnsureShouHuoSuccess();
    void onEnsureShouHuoError(String errorMsg);

}
