package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ProductListView;

/**
 * Product list request. Saler number, page index and page size are all passed as Strings.
 */
public interface IProductListPresenter extends MvpPresenter<ProductListView>{
    void getProductList(String salerNo,String pageIndex,String pageSize);
}
