package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderDetailView;

/**
 * Every order action takes the order oid, as in the order list presenter.
 */
public interface IMarketOrderDetailPresenter extends MvpPresenter<MarketOrderDetailView> {

    void getOrderDetail(String oid);

    void ensureShouHuo(String uid,String oid);

    void cancelOrder(String uid,String oid,String cancelReason);

    /**
     * Same parameter shape as cancelOrder.
     */
    void applyTuiKuan(String oid,String pid,String tuiKuanReason);
}
