/*
 * A BaseFragment subclass whose four setup hooks are all empty, so it adds no views, data or
 * requests of its own.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.view.View;

import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

public class FragmentUserComment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }
}
