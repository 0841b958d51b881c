package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyPassView;

/**
 * Takes the confirmation separately, so both new-password values reach the presenter.
 */
public interface IModifyPassPresenter extends MvpPresenter<ModifyPassView> {

    void modifyPass(String oldPass,String newPass,String confirmPass);

}
