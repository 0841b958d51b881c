package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.LoginView;

/**
 * Login takes the device IMEI and push id along with credentials.
 */
public interface ILoginPresenter extends MvpPresenter<LoginView> {

    void login(String userName,String password,String mobileIMEI,String uniquePushId);

}
