package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * “我的”页面（FragmentMe）的分销管理入口；服务端没有分销的接口，只有标题栏。
 */
public class ActivityFenXiaoManage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        initTitleBar(null, null, "分销管理", true, null);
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
