package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.CommentListView;

/**
 * Paged by pageNum and moreCount, both passed as strings.
 */
public interface ICommentListPresenter extends MvpPresenter<CommentListView> {

    void getCommentList(String salerId,String pageNum,String moreCount);

}
