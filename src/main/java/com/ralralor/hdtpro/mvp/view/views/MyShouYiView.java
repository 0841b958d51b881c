/*
 * Declares getMyShouYiInfo, answered by an error message or by five String amounts; as all five
 * share one type, swapping two arguments still compiles.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MyShouYiView extends MvpLceView {

    void getMyShouYiInfo();

    void onGetMyShouYiSuccess(String allShouYi,
                              String consumeFanXian,
                              String hongbaoShouYi,
                              String huiYuanFanXian,
                              String otherShouYi);

    void onGetMyShouYiError(String errorMessage);
}
