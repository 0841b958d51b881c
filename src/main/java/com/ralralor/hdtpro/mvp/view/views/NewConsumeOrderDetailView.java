/*
 * Declares three order actions, cancelOrder, deleteOrder and applyTuiKuan, each with a no-value
 * success and a message error callback; only applyTuiKuan takes an argument, the reason String.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface NewConsumeOrderDetailView extends MvpLceView {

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
