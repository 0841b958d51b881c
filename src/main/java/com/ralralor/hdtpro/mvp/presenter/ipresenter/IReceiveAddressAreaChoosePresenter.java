/*
 * Declares one request for ReceiveAddressAreaChooseView, keyed by a cityPid String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressAreaChooseView;

public interface IReceiveAddressAreaChoosePresenter extends MvpPresenter<ReceiveAddressAreaChooseView> {
    void getArea(String cityPid);
}
