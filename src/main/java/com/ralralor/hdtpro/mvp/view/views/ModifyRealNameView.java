/*
 * Declares modifyRealName, reported through a no-argument success callback or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface ModifyRealNameView extends MvpLceView {

    void modifyRealName();

    void onModifyRealNameSuccess();

    void onModifyRealNameError(String errorMessage);
}
