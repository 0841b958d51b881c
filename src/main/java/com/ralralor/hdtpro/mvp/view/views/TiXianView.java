/*
 * Declares a validate-code request and a TiXian application request, each answered by its own
 * success callback or error-message callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

/**
 * 提现的view
 */

public interface TiXianView extends MvpLceView {
    void getValidateCode();

    void onGetValidateCodeSuccess(String data);

    void onGetValidateCodeError(String msg);

    void applyTiXian();

    void onApplyTiXianSuccess();

    void onApplyTiXianError(String msg);
}
