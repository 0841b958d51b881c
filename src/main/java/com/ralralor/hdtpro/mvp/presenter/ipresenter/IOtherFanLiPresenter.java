package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.OtherFanliView;

/**
 * Both list requests share the same Type, Year and pageIndex String signature.
 */
public interface IOtherFanLiPresenter extends MvpPresenter<OtherFanliView> {
    void getSignInFanLiList(String Type, String Year, String pageIndex);

    void getOtherFanLiList(String Type, String Year, String pageIndex);
}
