package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.OtherFanliView;

/**
 * Both list requests share the same userId, pageIndex and pageSize String signature.
 */
public interface IOtherFanLiPresenter extends MvpPresenter<OtherFanliView> {
    void getSignInFanLiList(String userId, String pageIndex, String pageSize);

    void getOtherFanLiList(String userId, String pageIndex, String pageSize);
}
