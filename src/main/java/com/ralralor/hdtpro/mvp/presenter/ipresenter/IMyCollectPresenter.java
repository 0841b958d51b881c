package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCollectView;

/**
 * Paged by PageIndex and PageSize, ordered by OrderType.
 */
public interface IMyCollectPresenter extends MvpPresenter<MyCollectView> {

    void getMyCollect(String PageIndex,String PageSize,String UserID,String NowPosition,String OrderType);

}
