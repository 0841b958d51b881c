/*
 * Declares modifyPass with a success callback carrying nothing and an error callback carrying a
 * message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface ModifyPassView extends MvpLceView {

    void modifyPass();

    void onModifyPassSuccess();

    void onModifyPassError(String errorMessage);
}
