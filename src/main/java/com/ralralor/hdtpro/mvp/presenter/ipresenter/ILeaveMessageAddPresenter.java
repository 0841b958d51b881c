package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageAddView;

/**
 * Takes the phone number, message text and saler id as strings.
 */
public interface ILeaveMessageAddPresenter extends MvpPresenter<LeaveMessageAddView> {

    void addLeaveMessage(String tel,String content,String salerId);

}
