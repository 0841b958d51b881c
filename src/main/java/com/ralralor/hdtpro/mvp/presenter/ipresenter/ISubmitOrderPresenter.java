package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SubmitOrderView;

/**
 * Order submission for SubmitOrderView. Business number, total price and user id are passed as
 * Strings.
 */
public interface ISubmitOrderPresenter extends MvpPresenter<SubmitOrderView> {
    void submitOrder(String BusinessNo,String TradTotalPrice,String UserId);
}
