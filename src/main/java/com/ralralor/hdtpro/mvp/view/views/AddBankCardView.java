/*
 * View contract for adding a bank card: one request method plus success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface AddBankCardView extends MvpLceView {

    void addBankCard();
    void onAddBankCardSuccess();
    void onAddBankCardError(String errorMsg);
}
