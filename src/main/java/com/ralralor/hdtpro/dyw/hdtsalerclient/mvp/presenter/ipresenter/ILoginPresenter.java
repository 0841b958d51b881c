package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.LoginView;

public interface ILoginPresenter extends MvpPresenter<LoginView> {
    /**
     * loginType and clientId are passed alongside the credentials, all as Strings.
     */
    void login(String loginName, String password, String loginType, String clientId);
}
