/*
 * Presenter contract for a SalerTiXianHisView. Its single request takes no arguments at all, not
 * even a saler id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerTiXianHisView;

public interface ISalerTiXianHisPresenter extends MvpPresenter<SalerTiXianHisView> {
    void getSalerTiXianHis();

}
