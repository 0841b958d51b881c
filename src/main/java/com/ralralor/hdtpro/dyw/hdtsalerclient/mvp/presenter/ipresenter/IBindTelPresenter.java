/*
 * Presenter contract for a BindTelView. It requests validation codes by phone number, binds a
 * number to a saler, and reads a saler's bound number.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.BindTelView;

public interface IBindTelPresenter extends MvpPresenter<BindTelView>
{
    void getValiadteCode(String tel);
    void bindTel(String salerId,String tel);
    void getSalerBindTel(String salerId);
    void getJieBangValidateCode(String tel);
}
