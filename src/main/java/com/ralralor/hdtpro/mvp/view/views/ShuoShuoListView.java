package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;

import java.util.List;

/**
 * 说说的view
 */

public interface ShuoShuoListView extends MvpLceView {
    void getShuoShuoList();

    void onGetShuoShuoListSuccess(List<ShuoShuoItem> shuoShuoItems);

    void onGetShuoShuoListError(String msg);

    void deleteShuoShuo();

    void onDeleteShuoShuoSuccess();

    void onDeleteShuoShuoError(String msg);

    /**
     * One call covers both liking and cancelling a like; which one happens depends on the caller's
     * action argument.
     */
    void dianZanOrCancelZan(String talkId, String action);

    /**
     * Unlike the other success callbacks here, this one carries the action string.
     */
    void onDianZanOrCancelZanSuccess(String action);

    void onDianZanOrCancelZanError(String msg);

    void commentShuoShuo(String shuoShuoId, String commentMsg);

    void onCommentShuoShuoSuccess();

    void onCommentShuoShuoError(String msg);

    void getShuoShuoItemById();

    void onGetShuoShuoItemSuccess(ShuoShuoItem shuoShuoItem);

    void onGetShuoShuoItemError(String msg);

    /**
     * Replies target a comment by its id, while commentShuoShuo targets the item by shuoShuoId.
     */
    void replyComment(String commentId, String replyInfo);

    void onReplyCommentSuccess();

    void onReplyCommentError(String msg);
}
