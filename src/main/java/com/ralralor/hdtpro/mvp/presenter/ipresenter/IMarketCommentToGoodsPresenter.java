package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCommentToGoodsView;

/**
 * Takes pageIndex, pageSize and pid, all as strings.
 */
public interface IMarketCommentToGoodsPresenter extends MvpPresenter<MarketCommentToGoodsView> {

    void getUserComment(String pageIndex,String pageSize,String pid);

}
