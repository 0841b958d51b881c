/*
 * Lists merchant consumption records in five tabs: all, awaiting payment, awaiting confirmation,
 * confirmed and refunded. Each tab is a FragmentConsumeRecordList created with its status filter
 * and hosted in a ViewPager. A RadioGroup mirrors the pager: checking a button moves the pager,
 * and swiping the pager checks the matching button.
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
import com.ralralor.hdtpro.mvp.view.fragment.FragmentConsumeRecordList;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewConsumeRecord extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    //分类表示radioGroup
    private RadioGroup consumekindrg;
    //全部
    private RadioButton allrb;
    //待付款
    private RadioButton waittopayrb;
    //待确认
    private RadioButton waittoensurerb;
    //已确认
    private RadioButton hasensurerb;
    //退款
    private RadioButton tuikuanrb;
    //viewpager
    private ViewPager vp;

    /**
     * The order of this list fixes each tab's page index, and indexes 0 to 4 must match the cases
     * in onCheckedChanged and onPageSelected.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    FragmentConsumeRecordList mFragmentOrderAll;//全部
    FragmentConsumeRecordList mFragmentOrderWaitPay;//待付款
    FragmentConsumeRecordList mFragmentOrderWaitEnsure;//待确认
    FragmentConsumeRecordList mFragmentOrderHasEnsure;//已确认
    FragmentConsumeRecordList mFragmentOrderTuiKuan;//退款
    HomeFragmentPagerAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_consume_record);
        initTitleBar(null,null,"商户消费记录",true,null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        //分类表示radioGroup
        consumekindrg= (RadioGroup) findViewById(R.id.consumekindrg);
        //全部
        allrb= (RadioButton) findViewById(R.id.allrb);
        //待付款
        waittopayrb= (RadioButton) findViewById(R.id.waittopayrb);
        //待确认
        waittoensurerb= (RadioButton) findViewById(R.id.waittoensurerb);
        //已确认
        hasensurerb= (RadioButton) findViewById(R.id.hasensurerb);
        //退款
        tuikuanrb= (RadioButton) findViewById(R.id.tuikuanrb);
        //viewpager
        vp= (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initView() {
        consumekindrg.setOnCheckedChangeListener(this);

        // The all tab passes an empty filter string, and each of the other four passes its status
        // label.
        mFragmentOrderAll =  FragmentConsumeRecordList.getInstance("");
        mFragmentOrderWaitPay =  FragmentConsumeRecordList.getInstance("待付款");
        mFragmentOrderWaitEnsure =  FragmentConsumeRecordList.getInstance("待确认");
        mFragmentOrderHasEnsure =  FragmentConsumeRecordList.getInstance("已确认");
        mFragmentOrderTuiKuan =  FragmentConsumeRecordList.getInstance("退款");

        mFragmentList.add(mFragmentOrderAll);
        mFragmentList.add(mFragmentOrderWaitPay);
        mFragmentList.add(mFragmentOrderWaitEnsure);
        mFragmentList.add(mFragmentOrderHasEnsure);
        mFragmentList.add(mFragmentOrderTuiKuan);
        mFragmentAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // With five pages, a limit of 4 keeps every fragment alive, so switching tabs does not
        // rebuild them.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(mFragmentAdapter);
        // Page 0, the all tab, is shown at start.
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.allrb:
                // Jumps without the smooth-scroll animation. The pager then calls onPageSelected,
                // which checks the same button again. RadioGroup fires no change for a button that
                // is already checked, so the two listeners do not loop.
                vp.setCurrentItem(0, false);
                break;
            case R.id.waittopayrb:
                vp.setCurrentItem(1, false);
                break;
            case R.id.waittoensurerb:
                vp.setCurrentItem(2, false);
                break;
            case R.id.hasensurerb:
                vp.setCurrentItem(3, false);
                break;
            case R.id.tuikuanrb:
                vp.setCurrentItem(4, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // After a swipe this checks the matching button, which calls onCheckedChanged. That calls
        // setCurrentItem with the page already current, which ends the round.
        switch (position){
            case 0:
                allrb.setChecked(true);
                break;
            case 1:
                waittopayrb.setChecked(true);
                break;
            case 2:
                waittoensurerb.setChecked(true);
                break;
            case 3:
                hasensurerb.setChecked(true);
                break;
            case 4:
                tuikuanrb.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
