/*
 * View contract that requests the bank-card area list and receives either the loaded items or an
 * error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.BankCardAreaItem;

import java.util.List;

public interface BankCardAreaChooseView extends MvpLceView {

    void getBankCardArea();
    void onGetBankCardAreaSuccess(List<BankCardAreaItem> bankCardAreaItems);
    void onGetBankCardAreaError(String errorMsg);
}
