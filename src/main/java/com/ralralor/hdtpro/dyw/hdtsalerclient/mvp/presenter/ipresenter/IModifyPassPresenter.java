/*
 * Presenter contract for a ModifyPassView. It changes a saler's password, given the old and the
 * new value.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ModifyPassView;

public interface IModifyPassPresenter extends MvpPresenter<ModifyPassView> {
    void modifyPass(String salerId, String oldPass, String newPass);
}
