package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.YunYingShouRuListView;

public interface IYunYingShouRuListPresenter extends MvpPresenter<YunYingShouRuListView> {
    /**
     * Takes a date range with no paging arguments.
     */
    void getYunYingShouRuList(String salerId,String startDate,String endDate);
}
