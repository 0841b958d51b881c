package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MyWalletView extends MvpLceView {

    void getMyWalletInfo();

    /**
     * Balance comes first and frozen money second, both as Strings.
     */
    void onGetMyWalletSuccess(String balanceStr,String frozenMoneyStr);

    void onGetMyWalletError(String errorMessage);
}
