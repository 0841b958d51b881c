package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyMemberManageView;

/**
 * Presenter bound to MyMemberManageView. It takes only a single String user id argument.
 */
public interface IMyMemberManagePresenter extends MvpPresenter<MyMemberManageView>{
    void getMyMemberSitu(String userId);
}
