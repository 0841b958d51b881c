/*
 * Fragment whose four BaseFragment hooks are all empty, so it adds no data loading, view binding
 * or display setup of its own.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.view.View;

import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

public class FragmentProductIntro extends BaseFragment {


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
