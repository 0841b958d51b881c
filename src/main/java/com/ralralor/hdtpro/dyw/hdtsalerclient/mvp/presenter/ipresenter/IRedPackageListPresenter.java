package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageListView;

public interface IRedPackageListPresenter extends MvpPresenter<RedPackageListView> {
    /**
     * Every argument is a String, so swapping consumerId and user_state compiles without error.
     */
    void getRedPackageList(String salerId,String pageNo,String pageSize,String consumerId,String user_state);
}
