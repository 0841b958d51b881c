package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 首页“商家加盟”打开的页面；服务端没有加盟信息的接口，只有标题栏。
 */
public class ActivityJiaMengInfoFill extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, "商家加盟", true, null);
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
