/*
 * Declares one request, getProductList, answered by a list of MarketGoodsListItem on success or an
 * error message String.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;

import java.util.List;

public interface MarketProductListView extends MvpLceView {

    void getProductList();

    void onGetProductListSuccess(List<MarketGoodsListItem> productList);

    void onGetProductListError(String errorMessage);
}
