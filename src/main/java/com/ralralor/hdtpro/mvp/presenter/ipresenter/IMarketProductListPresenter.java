/*
 * Presenter contract for MarketProductListView that pages products, passing cateid, keyword and
 * ordertype along as strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketProductListView;

public interface IMarketProductListPresenter extends MvpPresenter<MarketProductListView> {

    void getProductList(String PageIndex,String PageSize,String cateid,String keyword,String ordertype);

}
