package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsCommentView;

/**
 * Takes the user id and paging strings, not a goods id.
 */
public interface IMarketGoodsCommentPresenter extends MvpPresenter<MarketGoodsCommentView> {

    void getGoodsComment(String userId,String PageIndex,String PageSize);

}
