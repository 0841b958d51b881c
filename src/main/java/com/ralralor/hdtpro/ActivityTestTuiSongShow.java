package com.ralralor.hdtpro;

import android.os.Bundle;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 测试入口打开的推送展示页（叠在 ActivityTestMain 之上），只有标题栏。
 */
public class ActivityTestTuiSongShow extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, "推送消息", true, null);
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
