/*
 * Supplies just the title text; layout and behavior come from ActivityTestMain.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import com.ralralor.hdtpro.ActivityTestMain;

/**
 * 首页“商家加盟”打开的页面；服务端没有加盟信息的接口，只有标题栏。
 */
public class ActivityJiaMengInfoFill extends ActivityTestMain {

    @Override
    protected String pageTitle() {
        return "商家加盟";
    }
}
