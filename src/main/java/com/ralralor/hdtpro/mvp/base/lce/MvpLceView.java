/*
 * View contract for showing and dismissing a loading state and for showing a text tip.
 */
package com.ralralor.hdtpro.mvp.base.lce;

import com.ralralor.hdtpro.mvp.base.MvpView;

public interface MvpLceView<M> extends MvpView {
    void showLoading();

    void showTip(String msg);

    void dismissLoading();
}
