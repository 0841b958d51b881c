package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.OrderListView;

public interface IOrderListPresenter extends MvpPresenter<OrderListView> {
    /**
     * Along with paging, takes status, salerId and a date range, all as Strings, so a swapped
     * argument still compiles.
     */
    void getOrderList(String status,String salerId,String startDate,String endDate,String pageNo,String pageSize);
    void submitTuiKuan(String orderId);
    /**
     * A refusal carries a reason, while the other order actions need only the order id.
     */
    void refuseTuiKuan(String orderId,String refuseReason);
    void ensurePay(String orderId);
}
