package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ProductListView;

/**
 * Product list request. User, category and page are all passed as Strings.
 */
public interface IProductListPresenter extends MvpPresenter<ProductListView>{
    void getProductList(String userId,String categoryId,String pageIndex);
}
