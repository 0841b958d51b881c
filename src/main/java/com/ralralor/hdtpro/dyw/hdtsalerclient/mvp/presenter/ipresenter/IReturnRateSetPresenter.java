package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ReturnRateSetView;

public interface IReturnRateSetPresenter extends MvpPresenter<ReturnRateSetView> {
    /**
     * Takes the new rate as well as the saler id, while getCurReturnRate needs only the saler id.
     */
    void applyChangeReturnRate(String salerId, String newReturnRate);
    void getCurReturnRate(String salerId);
}
