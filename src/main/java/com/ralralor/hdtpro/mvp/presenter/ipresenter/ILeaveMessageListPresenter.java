package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageListView;

/**
 * Paged by pageNum and moreCount for one saler id.
 */
public interface ILeaveMessageListPresenter extends MvpPresenter<LeaveMessageListView> {

    void getMyLeaveMessageList(String salerId,String pageNum,String moreCount);

}
