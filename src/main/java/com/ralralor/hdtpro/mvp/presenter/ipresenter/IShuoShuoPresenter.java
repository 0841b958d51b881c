package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ShuoShuoListView;

public interface IShuoShuoPresenter extends MvpPresenter<ShuoShuoListView> {
    void getShuoShuoItemById(String currentUser, String stateId);

    /**
     * todayNewList and hotList are passed as Strings alongside the page index.
     */
    void getShuoShuoList(String currentUser,String pageIndex,String todayNewList,String hotList);

    /**
     * The current like state is passed as a String, not a boolean, along with the operation.
     */
    void dianZanOrCancelZan(String operation, String isArlreadyDianZan, String stateId);

    void commentShuoShuo(String comment,String currentUser,String stateId);

    void replyToComment(String comment, String currentUser, String replyId);

    void deleteShuoShuo(String shuoShuoId);
}
