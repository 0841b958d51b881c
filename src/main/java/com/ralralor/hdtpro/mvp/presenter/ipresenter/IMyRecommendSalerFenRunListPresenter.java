package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyRecommendSalerFenRunListView;

/**
 * Presenter for MyRecommendSalerFenRunListView. Year and page index are passed as Strings.
 */
public interface IMyRecommendSalerFenRunListPresenter extends MvpPresenter<MyRecommendSalerFenRunListView>{
    void  getMyRecommendSalerFenRunList(String Type,String Year,String pageIndex);

}
