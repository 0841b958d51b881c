package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.TiXianView;

public interface ITiXianPresenter extends MvpPresenter<TiXianView> {
    void getSalerTel(String salerId);
    void getValidateCode(String tel);
    /**
     * The way, account and amount are all Strings, so their order must match exactly, since
     * swaps still compile.
     */
    void applyTiXian(String salerId, String tiXianWay, String account, String tiXianAmount);
}
