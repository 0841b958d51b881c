/*
 * Extends MvpLceView with submitQuestion, a success callback that carries no data, and an
 * error-message callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

/**
 * 问答专用提问的view
 */

public interface WenDaCardAskView extends MvpLceView{
    void submitQuestion();

    void onSubmitQuestionSuccess();

    void onSubmitQuestionError(String msg);
}
