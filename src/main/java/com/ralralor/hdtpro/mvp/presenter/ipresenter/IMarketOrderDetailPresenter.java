package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderDetailView;

/**
 * Every order action takes collectType and collectId, as in the order list presenter.
 */
public interface IMarketOrderDetailPresenter extends MvpPresenter<MarketOrderDetailView> {

    void getOrderDetail(String userId);

    void ensureShouHuo(String collectType,String collectId);

    void cancelOrder(String collectType,String collectId,String collectStatus);

    /**
     * Same parameter shape as cancelOrder.
     */
    void applyTuiKuan(String collectType,String collectId,String collectStatus);
}
