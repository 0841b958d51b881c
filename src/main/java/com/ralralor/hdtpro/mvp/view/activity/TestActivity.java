/*
 * Hosts a new FragmentIndex through SingleFragmentNoToolBarActivity's createFragment hook, and
 * leaves the assignView, initView and initData hooks empty.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.support.v4.app.Fragment;

import com.ralralor.hdtpro.mvp.view.activity.base.SingleFragmentNoToolBarActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentIndex;

public class TestActivity extends SingleFragmentNoToolBarActivity {


    @Override
    public Fragment createFragment() {
        return new FragmentIndex();
    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
