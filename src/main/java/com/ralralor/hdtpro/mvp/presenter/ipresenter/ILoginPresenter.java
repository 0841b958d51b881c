package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LoginView;

/**
 * Login takes the login type and push client id along with credentials.
 */
public interface ILoginPresenter extends MvpPresenter<LoginView> {

    void login(String usernameOrTel,String password,String loginType,String clientId);

}
