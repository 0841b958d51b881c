package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageAddView;

/**
 * Takes the user id, message title and message text as strings.
 */
public interface ILeaveMessageAddPresenter extends MvpPresenter<LeaveMessageAddView> {

    void addLeaveMessage(String userId,String title,String content);

}
