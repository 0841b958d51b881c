/*
 * Declares getMyBankCard, which answers with a list of BankCardListItem, and deleteBankCard, which
 * takes no argument and answers with a no-value success or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.BankCardListItem;

import java.util.List;

public interface MyBankCardView extends MvpLceView {

    void getMyBankCard();

    void onGetMyBankCardSuccess(List<BankCardListItem> bankCardList);

    void onGetMyBankCardError(String errorMessage);

    void deleteBankCard();

    void onDeleteBankCardSuccess();

    void onDeleteBankCardError(String errorMessage);
}
