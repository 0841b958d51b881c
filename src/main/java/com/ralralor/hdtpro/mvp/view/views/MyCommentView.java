/*
 * Declares one trigger, getMyComment, answered by two success and error pairs, one for the
 * not-comment list and one for the has-comment list.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MyHasCommentListItem;
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;

import java.util.List;

public interface MyCommentView extends MvpLceView {

    void getMyComment();

    /**
     * Both comment counts arrive as Strings, so parse them before doing any arithmetic.
     */
    void onGetMyNotCommentListSuccess(String hasCommentNum, String notCommentNum, List<MyNotCommentListItem> commentList);

    void onGetMyNotCommentError(String errorMessage);

    /**
     * Same two count Strings as the not-comment callback, but the second is named noCommentNum
     * here.
     */
    void onGetMyHasCommentListSuccess(String hasCommentNum, String noCommentNum, List<MyHasCommentListItem> commentList);

    void onGetHasCommentError(String errorMessage);



}
