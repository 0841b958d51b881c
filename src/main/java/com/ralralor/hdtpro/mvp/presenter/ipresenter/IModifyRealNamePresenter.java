package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyRealNameView;

/**
 * Takes the user id alongside the new real name.
 */
public interface IModifyRealNamePresenter extends MvpPresenter<ModifyRealNameView> {

    void modifyRealName(String userId,String realName);
}
