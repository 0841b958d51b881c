package com.ralralor.hdtpro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the comment lists (未评价/已评价, 说说 tabs); it pages like HomeFragmentPagerAdapter.
 */
public class MyCommentFragmentPagerAdapter extends HomeFragmentPagerAdapter {

    public MyCommentFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
