/*
 * Presenter contract for a YunYingShouRuListView with a single list request for a given saler.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.YunYingShouRuListView;

public interface IYunYingShouRuListPresenter extends MvpPresenter<YunYingShouRuListView> {
    /**
     * Takes paging arguments with no date range.
     */
    void getYunYingShouRuList(String salerId,String pageNo,String pageSize);
}
