package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyPassView;

/**
 * Takes the user id with the old and the new password.
 */
public interface IModifyPassPresenter extends MvpPresenter<ModifyPassView> {

    void modifyPass(String userId,String oldPass,String newPass);

}
