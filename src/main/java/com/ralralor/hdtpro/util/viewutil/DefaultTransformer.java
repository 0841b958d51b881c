package com.ralralor.hdtpro.util.viewutil;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The plain sliding page change: each page moves with the pager, fully shown and unscaled.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
