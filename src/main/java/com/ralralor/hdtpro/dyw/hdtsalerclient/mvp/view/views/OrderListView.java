/*
 * Declares an order list and the actions on it. getOrderList delivers a list of OrderListItem,
 * while ensurePay, submitTuiKuan and refuseTuiKuan report only success or a String error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.OrderListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface OrderListView extends MvpLceView {
    public void onGetOrderListSuccess(List<OrderListItem> orderListItem);
    public void onGetOrderListError(String error);
    public void getOrderList();
    void onEnsurePaySuccess();
    void onEnsurePayError(String error);
    void ensurePay();
    void submitTuiKuan();
    void onSubmitTuiKuanSuccess();
    void onSubmitTuiKuanError(String error);
    /**
     * This is the only trigger here that takes an argument: the refusal reason text supplied by
     * the caller.
     */
    void refuseTuiKuan(String refuseReason);
    void onRefuseTuiKuanSuccess();
    void onRefuseTuiKuanError(String error);
}
