package com.ralralor.hdtpro;

import android.os.Bundle;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 首页底部“问拍”按钮打开的页面（以请求码0打开，返回后首页恢复原来选中的标签）；只有标题栏。
 */
public class Main2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, "问拍", true, null);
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
