/*
 * View contract for a comment list, with a separate callback for an empty result alongside success
 * with items and error.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.UserCommentListItem;

import java.util.List;

public interface CommentListView extends MvpLceView {

    void getCommentList();
    void onGetCommentListSuccess(List<UserCommentListItem> commentItems);
    void onGetCommentListEmpty();
    void onGetCommentListError(String errorMsg);
}
