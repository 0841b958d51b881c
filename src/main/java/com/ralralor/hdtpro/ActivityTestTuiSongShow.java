/*
 * Reuses the title-bar-only test page and changes only its title text.
 */
package com.ralralor.hdtpro;

/**
 * 测试入口打开的推送展示页（叠在 ActivityTestMain 之上），只有标题栏。
 */
public class ActivityTestTuiSongShow extends ActivityTestMain {

    @Override
    protected String pageTitle() {
        return "推送消息";
    }
}
