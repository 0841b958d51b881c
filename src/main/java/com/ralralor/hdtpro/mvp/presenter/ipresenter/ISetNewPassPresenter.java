/*
 * Declares a validate code request and a new password setter for SetNewPassView, both keyed by a
 * phone String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SetNewPassView;

public interface ISetNewPassPresenter extends MvpPresenter<SetNewPassView> {
    void getValidateCode(String phone);
    void setNewPass(String phone,String newPass);
}
