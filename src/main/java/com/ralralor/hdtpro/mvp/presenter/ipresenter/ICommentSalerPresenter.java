/*
 * Presenter contract for CommentSalerView that submits one comment on an order, with text, level,
 * user id, an isNiMing flag and a list of files.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.CommentSalerView;

import java.io.File;
import java.util.List;

public interface ICommentSalerPresenter extends MvpPresenter<CommentSalerView> {

    void commentSaler(String orderid,String CommentContent,String CommentLevel,
                      String UserID,boolean isNiMing,List<File> fileList);

}
