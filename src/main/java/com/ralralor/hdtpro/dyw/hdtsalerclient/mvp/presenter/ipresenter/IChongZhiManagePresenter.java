/*
 * Presenter contract for a ChongZhiManageView with one query that is keyed only by saler id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ChongZhiManageView;

public interface IChongZhiManagePresenter extends MvpPresenter<ChongZhiManageView>
{
    void getSalerChongZhiInfo(String salerId);
}
