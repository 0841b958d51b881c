package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyConsumeFanXianView;

/**
 * Paged by PageIndex and PageSize for one user id.
 */
public interface IMyConsumeFanXianPresenter extends MvpPresenter<MyConsumeFanXianView> {

    void getMyConsumeFanXian(String PageIndex, String PageSize, String UserID);

}
