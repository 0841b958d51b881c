/*
 * Presenter contract for an IndexView. It checks business status and fetches a saler's daily
 * figures for one date string.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.IndexView;

public interface IIndexPresenter extends MvpPresenter<IndexView> {
    void checkIsBusiness(String salerId);
    void getSalerDailySitu(String salerId,String date);
}
