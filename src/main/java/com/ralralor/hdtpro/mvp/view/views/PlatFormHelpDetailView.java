/*
 * Declares getHelpDetail, answered with one PlatFormHelpDetail on success or a message on error.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpDetail;

public interface PlatFormHelpDetailView extends MvpLceView {

    void getHelpDetail();

    void onGetHelpDetailSuccess(PlatFormHelpDetail helpDetail);

    void onGetHelpDetailError(String errorMessage);
}
