package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyMemberListView;

/**
 * Presenter for MyMemberListView. Both user id and type are passed as text.
 */
public interface IMyMemberListPresenter extends MvpPresenter<MyMemberListView>{
    void getMyMemberList(String userId,String type);
}
