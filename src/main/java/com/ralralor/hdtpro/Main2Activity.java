/*
 * Reuses the title-bar-only test page with the title 问拍.
 */
package com.ralralor.hdtpro;

/**
 * 首页底部“问拍”按钮打开的页面（以请求码0打开，返回后首页恢复原来选中的标签）；只有标题栏。
 */
public class Main2Activity extends ActivityTestMain {

    @Override
    protected String pageTitle() {
        return "问拍";
    }
}
