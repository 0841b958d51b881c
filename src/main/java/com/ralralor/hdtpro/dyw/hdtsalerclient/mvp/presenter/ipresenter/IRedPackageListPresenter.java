package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageListView;

public interface IRedPackageListPresenter extends MvpPresenter<RedPackageListView> {
    /**
     * Every argument is a String, so swapping startDate and endDate compiles without error.
     */
    void getRedPackageList(String salerId,String startDate,String endDate,String pageNo,String pageSize);
}
