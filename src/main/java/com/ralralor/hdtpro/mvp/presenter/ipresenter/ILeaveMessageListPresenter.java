package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageListView;

/**
 * Paged by pageIndex and pageSize for one user id.
 */
public interface ILeaveMessageListPresenter extends MvpPresenter<LeaveMessageListView> {

    void getMyLeaveMessageList(String userId,String pageIndex,String pageSize);

}
