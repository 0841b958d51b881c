/*
 * Declares getMyConsumeReocrd, answered with a NewConsumeOrderListItem list, plus cancelOrder,
 * deleteOrder and applyTuiKuan, each with its own success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.NewConsumeOrderListItem;

import java.util.List;

public interface NewConsumeRecordListView extends MvpLceView {

    void getMyConsumeReocrd();

    void onGetMyConsumeRecordSuccess(List<NewConsumeOrderListItem> orderList);

    void onGetMyConsumeReocrdError(String errorMessage);

    /**
     * cancelOrder and deleteOrder take no argument, so the target order is not passed here.
     */
    void cancelOrder();

    void onCancelOrderSuccess();

    void onCancelOrderError(String errorMessage);

    void deleteOrder();

    void onDeleteOrderSuccess();

    void onDeleteOrderError(String errorMessage);

    void applyTuiKuan(String tuiKuanReason);

    void onApplyTuiKuanSuccess();

    void onApplyTuiKuanError(String errorMessage);

}
