package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCollectView;

/**
 * Paged by pageNum and moreCount, filtered by collectTypeId.
 */
public interface IMyCollectPresenter extends MvpPresenter<MyCollectView> {

    void getMyCollect(String location,String userName,String pageNum,String moreCount,String collectTypeId);

}
