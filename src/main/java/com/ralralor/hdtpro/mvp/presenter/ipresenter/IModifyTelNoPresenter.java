/*
 * Presenter contract for ModifyTelView that requests a validate code for a tel number and changes
 * a user's mobile number.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyTelView;

public interface IModifyTelNoPresenter extends MvpPresenter<ModifyTelView> {

    void getValidateCode(String telNo);

    void modifyTelNo(String UserID,String NewMobile);

}
