package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MyWalletView extends MvpLceView {

    void getMyWalletInfo();

    /**
     * Balance comes first and the red packet amount second, both as Strings.
     */
    void onGetMyWalletSuccess(String yueValue,String hongBaoValue);

    void onGetMyWalletError(String errorMessage);
}
