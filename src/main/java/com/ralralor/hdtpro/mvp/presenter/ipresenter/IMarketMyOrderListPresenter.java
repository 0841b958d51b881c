package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyOrderListView;

/**
 * Order actions here take the user id and the order oid.
 */
public interface IMarketMyOrderListPresenter extends MvpPresenter<MarketMyOrderListView> {

    void getMyOrder(String userid,String PageIndex,String PageSize,String strOrderState);

    void ensureShouHuo(String userid,String oid);

    void cancelOrder(String userid,String oid,String cancelReason);

}
