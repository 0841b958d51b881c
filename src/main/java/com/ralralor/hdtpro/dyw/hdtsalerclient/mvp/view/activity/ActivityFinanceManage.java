/*
 * Shows the finance report as two swipeable pages, summary and detail, kept in step with two
 * radio-button tabs. initData builds the fragment list before initView hands it to the pager. The
 * tab and page listeners each move the other side.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.HomeFragmentPagerAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentBaoBiaoDetail;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentBaoBiaoHuiZong;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务管理: the report summary (page 0) and the report detail list (page 1), one tab each.
 */
public class ActivityFinanceManage extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup tabrg;
    private RadioButton huizongrb, mingxirb;
    private ViewPager vp;
    /**
     * Page order matters: index 0 is the summary and 1 the detail, matching the mapping in
     * onCheckedChanged and onPageSelected.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_manage);
        initTitleBar(null, null, Config.TITLE_FINANCE_MANAGE, true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        // Both fragments are built with a null argument.
        mFragmentList.add(FragmentBaoBiaoHuiZong.getInstance(null));
        mFragmentList.add(FragmentBaoBiaoDetail.getInstance(null));
    }

    @Override
    public void assignView() {
        tabrg = (RadioGroup) findViewById(R.id.tabrg);
        huizongrb = (RadioButton) findViewById(R.id.huizongrb);
        mingxirb = (RadioButton) findViewById(R.id.mingxirb);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initView() {
        vp.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // The first tab is checked before the listeners are set, so this does not trigger a page
        // change on start.
        huizongrb.setChecked(true);
        tabrg.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the detail button maps to page 0; false switches without the scroll
        // animation.
        vp.setCurrentItem(checkedId == R.id.mingxirb ? 1 : 0, false);
    }

    /**
     * Checking the matching button fires onCheckedChanged, which asks for the page already shown,
     * so the two listeners do not loop.
     */
    @Override
    public void onPageSelected(int position) {
        (position == 1 ? mingxirb : huizongrb).setChecked(true);
    }

    /**
     * Only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
