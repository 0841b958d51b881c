/*
 * Shows a page that holds only a title bar whose text comes from pageTitle; subclasses override
 * that one method to reuse the same layout and setup.
 */
package com.ralralor.hdtpro;

import android.os.Bundle;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 测试入口 ActivityEmpty / ActivityWelcomeTest 打开的测试主页，只有标题栏。其他只有标题栏的页面继承本类，
 * 只换 pageTitle。
 */
public class ActivityTestMain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, pageTitle(), true, null);
    }

    /**
     * Called from onCreate, so an override only needs to return the title text, as every override
     * here does with a constant.
     */
    protected String pageTitle() {
        return "测试主页";
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {

    }
}
