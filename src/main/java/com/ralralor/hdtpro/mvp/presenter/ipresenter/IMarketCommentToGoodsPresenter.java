package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCommentToGoodsView;

/**
 * Takes kind, level and moreCount, all as strings.
 */
public interface IMarketCommentToGoodsPresenter extends MvpPresenter<MarketCommentToGoodsView> {

    void getUserComment(String kind,String level,String moreCount);

}
