package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianManageView;

/**
 * Presenter for TiXianManageView. It takes a single String user id argument.
 */
public interface ITiXianManagePresenter extends MvpPresenter<TiXianManageView> {
    void getJiFenAndTiXianInfoData(String userId);
}
