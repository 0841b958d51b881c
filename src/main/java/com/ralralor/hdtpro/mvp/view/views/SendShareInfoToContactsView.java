/*
 * Adds to MvpLceView a send request, a success callback that carries no data, and an error-message
 * callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface SendShareInfoToContactsView extends MvpLceView{
    void sendShareInfoShortMsg();

    void onSendShareInfoShortMsgSuccess();

    void onSendShareInfoShortMsgError(String msg);
}
