package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MyHasCommentListItem;
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;

import java.util.List;

public interface MyCommentView extends MvpLceView {

    /**
     * One request feeds two lists, not commented and has commented, each with its own success and
     * error callbacks.
     */
    void getMyComment();

    /**
     * Totals and page counts arrive as Strings, so parse them before doing any arithmetic.
     */
    void onGetMyNotCommentListSuccess(String totalCount, String totalPage, List<MyNotCommentListItem> notCommentList);

    void onGetMyNotCommentError(String errorMessage);

    void onGetMyHasCommentListSuccess(String totalCount, String totalPage, List<MyHasCommentListItem> hasCommentList);

    void onGetHasCommentError(String errorMessage);



}
