/*
 * Base for screens made of one fragment and no title bar. onCreate sets a fixed layout and adds
 * the subclass's fragment to its container once, then runs initData, assignView and initView in
 * that order.
 */
package com.ralralor.hdtpro.mvp.view.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralralor.hdtpro.R;

/**
 * 只放一个 Fragment、没有标题栏的页面；子类用 createFragment() 给出这个 Fragment。
 */
public abstract class SingleFragmentNoToolBarActivity extends BaseActivity {

    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_no_toolbar);
        FragmentManager fm = getSupportFragmentManager();
        // 系统重建页面时 Fragment 已由 FragmentManager 恢复，不再重复添加
        if (fm.findFragmentById(R.id.fragmentcontainer) == null) {
            // createFragment is called only when the container is empty, so it is not called again
            // when the activity is restored.
            fm.beginTransaction().add(R.id.fragmentcontainer, createFragment()).commit();
        }
        initData();
        assignView();
        initView();
    }
}
