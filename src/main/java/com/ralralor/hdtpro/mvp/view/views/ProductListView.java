/*
 * Declares getProductList, answered by a ProductBean2 list, an error message, or a separate
 * callback for the empty case.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.view.ProductBean2;

import java.util.List;

public interface ProductListView extends MvpLceView {

    void getProductList();

    void onGetProductListSuccess(List<ProductBean2> productBeen);

    void onGetProductListError(String errorMessage);

    void onGetProductListEmpty();
}
