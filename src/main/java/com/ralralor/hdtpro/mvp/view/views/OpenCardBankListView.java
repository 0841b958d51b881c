/*
 * Declares getOpenCardBankList, answered by an error message or a list of BankListItem on success.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.BankListItem;

import java.util.List;

public interface OpenCardBankListView extends MvpLceView {

    void getOpenCardBankList();

    void onGetOpenCardBankError(String errorMessage);

    void onGetOpenCardBankSuccess(List<BankListItem> bankList);
}
