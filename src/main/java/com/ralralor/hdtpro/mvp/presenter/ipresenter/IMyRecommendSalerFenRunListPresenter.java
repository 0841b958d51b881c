package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyRecommendSalerFenRunListView;

/**
 * Presenter for MyRecommendSalerFenRunListView. User id, page index and page size are passed as
 * Strings.
 */
public interface IMyRecommendSalerFenRunListPresenter extends MvpPresenter<MyRecommendSalerFenRunListView>{
    void  getMyRecommendSalerFenRunList(String userId,String pageIndex,String pageSize);

}
