/*
 * Extends MvpLceView with a detail fetch that succeeds with a single WenDaCardQuesAndAnsItem or
 * fails with an error message string.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;

/**
 * 问答详情的view
 */

public interface WenDaCardDetailView extends MvpLceView {
    void getWenDaCardDetail();

    void onGetWenDaCardDetailSuccess(WenDaCardQuesAndAnsItem wenDaCardQuesAndAnsItem);

    void onGetWenDaCardDetailError(String msg);
}
