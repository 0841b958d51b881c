/*
 * View contract for loading goods comments; its success callback carries no data.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MarketGoodsCommentView extends MvpLceView {

    void getGoodsComment();
    void onGetGoodsCommentSuccess();
    void onGetGoodsCommentError(String errorMsg);

}
