package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ShuoShuoListView;

public interface IShuoShuoPresenter extends MvpPresenter<ShuoShuoListView> {
    void getShuoShuoItemById(String shuoshuoId, String dzUserId);

    /**
     * PageIndex and PageSize are passed as Strings after the two user ids.
     */
    void getShuoShuoList(String userId,String dianZanUserId,String PageIndex,String PageSize);

    /**
     * The like action is passed as a String, not a boolean, along with the talk and user ids.
     */
    void dianZanOrCancelZan(String talkId, String action, String userId);

    void commentShuoShuo(String talkId,String commentMsg,String userId);

    void replyToComment(String commentId, String replyInfo, String replyerId);

    void deleteShuoShuo(String shuoShuoId);
}
