package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCommentView;

/**
 * Paged by pageIndex and pageSize for one user id.
 */
public interface IMarketMyCommentPresenter extends MvpPresenter<MarketMyCommentView> {

    void getMyComment(String userId,String pageIndex,String pageSize);

}
