package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCommentView;

/**
 * Paged like the other list presenters, plus a user id and an OrderState string.
 */
public interface IMyCommentPresenter extends MvpPresenter<MyCommentView> {

    void getMyCommentOrder(String PageIndex, String PageSize, String UserID,String OrderState);

}
