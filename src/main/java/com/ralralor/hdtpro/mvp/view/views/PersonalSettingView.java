/*
 * Declares getPersonalInfo, answered by a UserInfo or an error message, and existApp, answered by
 * a no-value success or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.UserInfo;

public interface PersonalSettingView extends MvpLceView {

    void getPersonalInfo();

    void onGetPersonalInfoSuccess(UserInfo userInfo);

    void onGetPersonalInfoError(String errorMessage);

    void existApp();

    void onExistAppSuccess();

    void onExistAppError(String message);
}
