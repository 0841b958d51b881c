package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RegisterView;

public interface IRegisterPresenter extends MvpPresenter<RegisterView> {
    /**
     * register takes seven String arguments, so a swapped pair still compiles.
     */
    void register(String nickName,String phone,String password,String code,String qq,String sex,String userIcon);

    void getValidateCode(String phone);

    void getRecommenderTelNo(String recommenderId);
}
