/*
 * Presenter contract for MarketOrderCommentGoodsView that submits one goods comment with pid, user
 * id, order oid, message, star value and a list of files.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentGoodsView;

import java.io.File;
import java.util.List;

public interface IMarketOrderCommentGoodsViewPresenter extends MvpPresenter<MarketOrderCommentGoodsView> {

    void submitComment(String pid,String userid,String oid,String message,
                       String star,List<File> fileList);

}
