/*
 * Declares uploadHeadPic with a no-value success callback and a message-carrying error callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface ModifyHeadPicView extends MvpLceView {
    void uploadHeadPic();

    void onUpLoadHeadPicSuccess();

    void onUpLoadHeadPicError(String errorMessage);
}
