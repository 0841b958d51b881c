/*
 * View contract for submitting an order goods comment, with show and dismiss calls for the submit
 * progress.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MarketOrderCommentGoodsView extends MvpLceView {

    void submitComment();
    void onSubmitCommentSuccess();
    void onSubmitCommentError(String errorMsg);

    void showSubmitCommentProgress(String msg);
    void dismissSubmitCommentProgress();

}
