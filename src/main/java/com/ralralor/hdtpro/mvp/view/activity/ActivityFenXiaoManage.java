/*
 * Overrides only the page title; everything else is inherited from ActivityTestMain.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import com.ralralor.hdtpro.ActivityTestMain;

/**
 * “我的”页面（FragmentMe）的分销管理入口；服务端没有分销的接口，只有标题栏。
 */
public class ActivityFenXiaoManage extends ActivityTestMain {

    @Override
    protected String pageTitle() {
        return "分销管理";
    }
}
