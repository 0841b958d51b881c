/*
 * View contract that loads the user's comments on goods and receives the list or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketUserCommentToGoodsItem;

import java.util.List;

public interface MarketCommentToGoodsView extends MvpLceView {

    void getUserCommentToGoods();
    void onGetUserCommentToGoodsSuccess(List<MarketUserCommentToGoodsItem> marketUserCommentToGoodsItems);
    void onGetUserCommentToGoodsError(String errorMsg);

}
