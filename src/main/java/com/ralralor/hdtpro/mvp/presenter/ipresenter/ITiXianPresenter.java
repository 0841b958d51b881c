package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianView;

/**
 * getValiadteCode takes the phone number as a String.
 */
public interface ITiXianPresenter extends MvpPresenter<TiXianView> {
    void applyTiXian(String userid,String accountNum,String tiXianMoney,String tiXianType);

    void getValiadteCode(String phonenumber);
}
