/*
 * Hosts one fragment with no toolbar of its own. createFragment passes null to getInstance, so no
 * arguments are handed over.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.support.v4.app.Fragment;

import com.ralralor.hdtpro.mvp.view.activity.base.SingleFragmentNoToolBarActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentFaXianManage;

/**
 * 发现/我的说说：承载 FragmentFaXianManage（发现与我的说说两页，自带标题栏）。
 */
public class ActivityFaXian extends SingleFragmentNoToolBarActivity {

    @Override
    public Fragment createFragment() {
        return FragmentFaXianManage.getInstance(null);
    }

    /**
     * The three setup hooks stay empty because all content belongs to the hosted fragment.
     */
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
