package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCommentView;

/**
 * Paged by pageNum and moreCount for one kind.
 */
public interface IMarketMyCommentPresenter extends MvpPresenter<MarketMyCommentView> {

    void getMyComment(String kind,String pageNum,String moreCount);

}
