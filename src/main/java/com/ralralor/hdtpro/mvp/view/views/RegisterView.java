/*
 * Declares three requests for registration, getValidateCode, register and getRecommenderTelNo,
 * each answered by its own success and error callbacks; the code and recommender number arrive as
 * Strings.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface RegisterView extends MvpLceView {

    void getValidateCode();

    void onGetValidateCodeSuccess(String validateCode);

    void onGetValidateCodeError(String errorMessage);

    void register();

    void onRegisterError(String errorMessage);

    void onRegisterSuccess();

    void getRecommenderTelNo();

    void onGetRecommenderTelNoSuccess(String recommenderTelNo);

    void onGetRecommenderTelNoError(String errorMessage);
}
