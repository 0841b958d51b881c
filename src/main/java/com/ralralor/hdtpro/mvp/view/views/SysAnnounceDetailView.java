/*
 * Extends MvpLceView with a fetch for one SysAnnounceDetail, delivered through the success
 * callback, or an error message string on failure.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SysAnnounceDetail;

/**
 * 系统公告详情的view
 */

public interface SysAnnounceDetailView extends MvpLceView {
    void getSysAnnounceDetail();

    void onGetSysAnnounceDetailSuccess(SysAnnounceDetail sysAnnounceDetail);

    void onGetSysAnnounceDetailError(String msg);
}
