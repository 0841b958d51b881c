/*
 * Presenter contract for MarketOrderCommentView with a single order detail request.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentView;

/**
 * Takes only the order id.
 */
public interface IMarketOrderCommentViewPresenter extends MvpPresenter<MarketOrderCommentView> {

    void getOrderDetail(String orderId);

}
