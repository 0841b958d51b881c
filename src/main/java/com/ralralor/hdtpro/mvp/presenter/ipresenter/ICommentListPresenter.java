package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.CommentListView;

/**
 * Paged by PageIndex and PageSize, both passed as strings.
 */
public interface ICommentListPresenter extends MvpPresenter<CommentListView> {

    void getCommentList(String bussinessNo,String PageIndex,String PageSize);

}
