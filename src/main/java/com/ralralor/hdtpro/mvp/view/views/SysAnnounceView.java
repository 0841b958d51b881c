/*
 * Extends MvpLceView with a fetch whose result arrives either as a list of SysAnnounceItem or as
 * an error message string.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SysAnnounceItem;

import java.util.List;

/**
 * 系统公告列表的view
 */

public interface SysAnnounceView extends MvpLceView {
    void getSysAnnounce();

    void onGetSysAnnounceSuccess(List<SysAnnounceItem> sysAnnounceItemList);

    void onGetSysAnnounceError(String msg);

}
