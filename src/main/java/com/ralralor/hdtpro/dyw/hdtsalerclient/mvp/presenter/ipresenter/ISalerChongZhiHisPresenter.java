/*
 * Presenter contract for a SalerChongZhiHisView. It fetches a saler's history one page at a time,
 * using a page number and a page size.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiHisView;

public interface ISalerChongZhiHisPresenter extends MvpPresenter<SalerChongZhiHisView> {
    void getSalerChongZhiHisList(String salerId,String pageNo,String pageSize);
}
