/*
 * Shows member consumption statistics on two swipeable pages, regular members and the others, kept
 * in step with two radio-button tabs. initData builds both fragments before initView gives them to
 * the pager. Tapping a tab moves the pager, and swiping checks the matching tab.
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
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentHuiYuanConsumeTongJiList;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员营销: the consumption statistics of regular members (常客, page 0) and of the others (非常客,
 * page 1), one tab each; Config.TYPE_CHANGE_KE / TYPE_FEI_CHANGE_KE are the member types sent.
 */
public class ActivityHuiYuanYingXiao extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup tabrg;
    private RadioButton changkerb, feichangkerb;
    private ViewPager vp;
    /**
     * Index 0 holds the regular-member list and 1 the others; onCheckedChanged and onPageSelected
     * rely on this order.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_yingxiao);
        initTitleBar(null, null, Config.TITLE_HUIYUAN_YINGXIAO, true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        // The same fragment class serves both tabs; only the member type argument differs.
        mFragmentList.add(FragmentHuiYuanConsumeTongJiList.getInstance(Config.TYPE_CHANGE_KE));
        mFragmentList.add(FragmentHuiYuanConsumeTongJiList.getInstance(Config.TYPE_FEI_CHANGE_KE));
    }

    @Override
    public void assignView() {
        tabrg = (RadioGroup) findViewById(R.id.tabrg);
        changkerb = (RadioButton) findViewById(R.id.changkerb);
        feichangkerb = (RadioButton) findViewById(R.id.feichangkerb);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initView() {
        vp.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // The first tab is checked before the listeners are set, so this does not fire
        // onCheckedChanged on start.
        changkerb.setChecked(true);
        tabrg.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the non-regular button maps to page 0; false switches without the
        // scroll animation.
        vp.setCurrentItem(checkedId == R.id.feichangkerb ? 1 : 0, false);
    }

    /**
     * Checking the matching button fires onCheckedChanged, which asks for the page already shown,
     * so the two listeners do not loop.
     */
    @Override
    public void onPageSelected(int position) {
        (position == 1 ? feichangkerb : changkerb).setChecked(true);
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
