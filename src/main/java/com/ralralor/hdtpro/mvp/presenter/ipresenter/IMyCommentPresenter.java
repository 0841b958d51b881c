package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCommentView;

/**
 * Paged like the other list presenters, plus an extra type string.
 */
public interface IMyCommentPresenter extends MvpPresenter<MyCommentView> {

    void getMyCommentOrder(String kind, String pageNum, String moreCount,String type);

}
