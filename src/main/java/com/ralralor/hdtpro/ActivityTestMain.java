package com.ralralor.hdtpro;

import android.os.Bundle;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 测试入口 ActivityEmpty / ActivityWelcomeTest 打开的测试主页，只有标题栏。
 */
public class ActivityTestMain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, "测试主页", true, null);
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
