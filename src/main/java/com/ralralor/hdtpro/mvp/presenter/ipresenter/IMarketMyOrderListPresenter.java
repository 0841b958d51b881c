package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyOrderListView;

/**
 * Order actions here take collectType and collectId rather than an order number.
 */
public interface IMarketMyOrderListPresenter extends MvpPresenter<MarketMyOrderListView> {

    void getMyOrder(String userId,String kindId,String pageNum,String moreCount);

    void ensureShouHuo(String collectType,String collectId);

    void cancelOrder(String collectType,String collectId,String collectStatus);

}
