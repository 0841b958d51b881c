/*
 * Presenter contract for FaXianNewView with one banner request that takes no arguments.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.FaXianNewView;

public interface IFaXianNewPresenter extends MvpPresenter<FaXianNewView> {

    void getFaXianBanner();

}
