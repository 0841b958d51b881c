package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyBankCardView;

/**
 * Listing is keyed by the user id; deletion needs only the card id.
 */
public interface IMyBankCardPresenter extends MvpPresenter<MyBankCardView> {

    void getMyBankCard(String UserID);

    void deleteBancCard(String bankCardId);

}
