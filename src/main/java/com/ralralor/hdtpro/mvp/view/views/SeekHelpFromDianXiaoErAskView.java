/*
 * Declares submitQuestion, reported through a no-value success callback or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface SeekHelpFromDianXiaoErAskView extends MvpLceView {

    void submitQuestion();

    void onSubmitQuestionSuccess();

    void onSubmitQuestionError(String errorMessage);
}
