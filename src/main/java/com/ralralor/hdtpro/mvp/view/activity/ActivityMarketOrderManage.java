/*
 * Shows the order list screen as five FragmentMarketOrderList pages in a ViewPager, with a
 * RadioGroup of tabs above it that stays in step with the pager both ways. Checking a tab moves
 * the pager to the matching index without animation, and swiping to a page checks the matching
 * tab. The order in which fragments are added in initView (all, awaiting payment, awaiting
 * shipping, awaiting receipt, finished) fixes the indices 0 to 4 that both listeners hard-code.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.HomeFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看订单的主界面
 */
public class ActivityMarketOrderManage extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Tab group whose checked button picks the pager page; it and its buttons are looked up in
     * assignView.
     */
    private RadioGroup orderkindrg;
    private RadioButton allrb, waittopayrb, waitfahuorb, waitshouhuorb, hasfinishedrb;
    private ViewPager vp;

    HomeFragmentPagerAdapter mFragmentAdapter;
    /**
     * Backing list handed to the adapter; the insertion order in initView decides each fragment's
     * page index.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    FragmentMarketOrderList mFragmentOrderAll,
            mFragmentOrderWaitPay,
            mFragmentOrderWaitFaHuo,
            mFragmentOrderWaitShouhuo,
            mFragmentOrderHasFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_manage);
        initTitleBar(null, null, "我的订单", true, null);

        initData();
        // assignView has to run before initView, because initView dereferences vp and orderkindrg.
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        orderkindrg = (RadioGroup) findViewById(R.id.orderkindrg);
        allrb = (RadioButton) findViewById(R.id.allrb);
        waittopayrb = (RadioButton) findViewById(R.id.waittopayrb);
        waitfahuorb = (RadioButton) findViewById(R.id.waitfahuorb);
        waitshouhuorb = (RadioButton) findViewById(R.id.waitshouhuorb);
        hasfinishedrb = (RadioButton) findViewById(R.id.hasfinishedrb);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initView() {
        // Each page gets its own fragment instance, set apart only by the status label passed to
        // getInstance.
        mFragmentOrderAll = FragmentMarketOrderList.getInstance("全部");
        mFragmentOrderWaitPay = FragmentMarketOrderList.getInstance("待付款");
        mFragmentOrderWaitFaHuo = FragmentMarketOrderList.getInstance("待发货");
        mFragmentOrderWaitShouhuo = FragmentMarketOrderList.getInstance("待收货");
        mFragmentOrderHasFinished = FragmentMarketOrderList.getInstance("已完成");

        mFragmentList.add(mFragmentOrderAll);
        mFragmentList.add(mFragmentOrderWaitPay);
        mFragmentList.add(mFragmentOrderWaitFaHuo);
        mFragmentList.add(mFragmentOrderWaitShouhuo);
        mFragmentList.add(mFragmentOrderHasFinished);

        mFragmentAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);

        // A limit of 4 keeps up to four pages alive on each side of the current one. With five
        // pages, every fragment stays created while switching tabs: from page 0, pages 1 to 4 are
        // all retained.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(mFragmentAdapter);
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(this);
        // Tabs are wired after the adapter is set, so a check change always has pages to move to.
        orderkindrg.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    /**
     * Maps each tab id to its fixed page index, and false switches without the scroll animation.
     * The tuikuanrb id also leads to index 4, the same page as the finished tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.allrb:
                vp.setCurrentItem(0, false);
                break;
            case R.id.waittopayrb:
                vp.setCurrentItem(1, false);
                break;
            case R.id.waitfahuorb:
                vp.setCurrentItem(2, false);
                break;
            case R.id.waitshouhuorb:
                vp.setCurrentItem(3, false);
                break;
            case R.id.hasfinishedrb:
                vp.setCurrentItem(4, false);
                break;
            case R.id.tuikuanrb:
                vp.setCurrentItem(4, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors onCheckedChanged in reverse. Checking the button fires onCheckedChanged, which then
     * asks the pager for the page it is already on. Positions outside 0 to 4 change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                allrb.setChecked(true);
                break;
            case 1:
                waittopayrb.setChecked(true);
                break;
            case 2:
                waitfahuorb.setChecked(true);
                break;
            case 3:
                waitshouhuorb.setChecked(true);
                break;
            case 4:
                hasfinishedrb.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
