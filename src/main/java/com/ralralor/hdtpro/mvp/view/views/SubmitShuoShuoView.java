/*
 * Besides submit and its success and failure callbacks, declares show and dismiss hooks for a
 * progress indicator labelled by a message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface SubmitShuoShuoView extends MvpLceView{
    void submitShuoShuo();

    void showSubmitShuoShuoProgress(String msg);

    void dismissSubmitShuoShuoProgress();

    void onSubmitShuoShuoSuccess();

    void onSubmitShuoShuoFail(String msg);
}
