/*
 * Extends MvpLceView with a fetch for one SeekHelpFromDianXiaoErDetail and callbacks that receive
 * either the fetched object or an error message string.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErDetail;

/**
 * 求助点小二详情的view
 */

public interface SeekHelpFromDianXiaoErDetailView extends MvpLceView {
    void getSeekHelpDetail();

    void onGetSeekHelpDetailSuccess(SeekHelpFromDianXiaoErDetail seekHelpFromDianXiaoErDetail);

    void onGetSeekHelpDetailError(String msg);
}
