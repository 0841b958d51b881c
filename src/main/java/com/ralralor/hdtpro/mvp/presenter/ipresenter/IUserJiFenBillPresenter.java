package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.UserJiFenBillView;

/**
 * Bill list request with the shared Type, Year and pageIndex String parameters.
 */
public interface IUserJiFenBillPresenter extends MvpPresenter<UserJiFenBillView> {
    void getUserJiFenBill(String Type,String Year,String pageIndex);
}
