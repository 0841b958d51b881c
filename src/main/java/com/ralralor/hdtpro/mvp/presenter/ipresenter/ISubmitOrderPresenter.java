package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SubmitOrderView;

/**
 * Order submission for SubmitOrderView. User, product and address ids are passed as Strings.
 */
public interface ISubmitOrderPresenter extends MvpPresenter<SubmitOrderView> {
    void submitOrder(String currentUser,String productId,String addressId);
}
