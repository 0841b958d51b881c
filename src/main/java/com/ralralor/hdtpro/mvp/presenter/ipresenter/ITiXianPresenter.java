package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianView;

/**
 * applyTiXian and getValiadteCode both take the phone number as a String.
 */
public interface ITiXianPresenter extends MvpPresenter<TiXianView> {
    void applyTiXian(String userid,String tixianfangshi,String zhifumima,String phonenumber);

    void getValiadteCode(String phonenumber);
}
