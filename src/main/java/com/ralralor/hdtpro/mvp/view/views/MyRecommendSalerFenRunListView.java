package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RecommendSalerFenRun;

import java.util.List;

public interface MyRecommendSalerFenRunListView extends MvpLceView {

    void getMyRecommendSalerFenRunList();

    /**
     * The order matters here: the list comes first and the total fen run String second.
     */
    void onGetMyRecommendSalerFenRunListSuccess(List<RecommendSalerFenRun> fenRunList,String totalFenRun);

    void onGetMyRecommendSalerFenRunListError(String errorMessage);
}
