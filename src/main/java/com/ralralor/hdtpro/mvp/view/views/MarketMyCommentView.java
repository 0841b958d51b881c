/*
 * View contract that loads the user's market comments as a list or reports an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketCommentItem;

import java.util.List;

public interface MarketMyCommentView extends MvpLceView {

    void getMyComment();
    void onGetMyCommentSuccess(List<MarketCommentItem> commentItems);
    void onGetMyCommentError(String errorMsg);

}
