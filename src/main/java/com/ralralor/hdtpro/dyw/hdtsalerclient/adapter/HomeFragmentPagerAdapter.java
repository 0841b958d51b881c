package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The consumer fragment pager adapter, under the merchant side's name.
 */
public class HomeFragmentPagerAdapter extends com.ralralor.hdtpro.adapter.HomeFragmentPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
