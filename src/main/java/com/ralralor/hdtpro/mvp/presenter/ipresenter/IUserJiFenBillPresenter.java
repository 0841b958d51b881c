package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.UserJiFenBillView;

/**
 * Bill list request with userId, pageIndex and pageSize String parameters.
 */
public interface IUserJiFenBillPresenter extends MvpPresenter<UserJiFenBillView> {
    void getUserJiFenBill(String userId,String pageIndex,String pageSize);
}
