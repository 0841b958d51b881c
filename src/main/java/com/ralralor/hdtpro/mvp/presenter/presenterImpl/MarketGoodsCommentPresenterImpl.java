/*
 * Binds the goods-comment view type to the shared base presenter and implements the
 * comment-presenter interface; it stores no subscriptions, so detaching is handled entirely by the
 * base class.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsCommentPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsCommentView;

public class MarketGoodsCommentPresenterImpl extends MvpBasePresenter<MarketGoodsCommentView> implements IMarketGoodsCommentPresenter {

    @Override
    public void getGoodsComment(String userId, String PageIndex, String PageSize) {
    }
}
