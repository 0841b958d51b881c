package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.AddBankCardView;

public interface IAddBankCardPresenter extends MvpPresenter<AddBankCardView> {
    /**
     * Adds a card for the user; the last two values are only meaningful for a credit card.
     */
    void addBankCard(String UserId, String BankCard, String Bank, String Name, String Sfzh, String ylTel, String Province, String City, String Area, String IsDefault, String isCreditCard, String CVV2Code, String creidtCardValidatePeriod);
}
