package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketProductListView;

public interface IMarketProductListPresenter extends MvpPresenter<MarketProductListView> {

    /**
     * Sort order and paging are all passed as strings.
     */
    void getProductList(String salerKindId,String cityAbsCode,String orderType,String pageNum,String moreCount);

}
