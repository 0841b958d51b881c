/*
 * Presenter contract for a GetMyErWeiMaView with one request that is keyed only by saler id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetMyErWeiMaView;

public interface IGetMyErWeiMaPresenter extends MvpPresenter<GetMyErWeiMaView> {
    void getMyErWeiMa(String salerId);
}
