/*
 * Declares a personal info request keyed by user id and an argument-free existApp call for
 * PersonalSettingView.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PersonalSettingView;

public interface IPersonalSettingPresenter extends MvpPresenter<PersonalSettingView> {
    void getPersonalInfo(String userId);

    void existApp();
}
