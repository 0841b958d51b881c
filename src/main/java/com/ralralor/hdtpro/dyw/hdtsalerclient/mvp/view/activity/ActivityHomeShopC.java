/*
 * Hosts two fragments in a ViewPager, an index page and a FragmentMe page, with a two-button
 * RadioGroup acting as tabs, and asks for external storage write permission once the views are set
 * up. Tab clicks move the pager and page swipes check the matching button, so the two listeners
 * keep each other in step. The permission answer comes back through onRequestPermissionsResult,
 * which hands it to MPermissions; that routes request code 1000 to the method carrying the
 * matching grant or denied annotation.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.FragmentShopcIndex;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.HomeFragmentPagerAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentMe;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：导购员的首页
 */
public class ActivityHomeShopC extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {
    private RadioGroup tabchooserg;
    private RadioButton indexrb;
    private RadioButton merb;
    private ViewPager homevp;
    HomeFragmentPagerAdapter mFragmentAdapter;
    Fragment mIndexFragment;
    Fragment mMeFragment;
    List<Fragment> mFragmentList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shopc);
        initData();
        assignView();
        initView();
        MPermissions.requestPermissions(this, PERMISSIONS_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tabchooserg= (RadioGroup) findViewById(R.id.tabchooserg);
        indexrb= (RadioButton) findViewById(R.id.indexrb);
        merb= (RadioButton) findViewById(R.id.merb);
        homevp= (ViewPager) findViewById(R.id.homevp);
    }

    @Override
    public void initView() {
        tabchooserg.setOnCheckedChangeListener(this);
        mIndexFragment=FragmentShopcIndex.getInstance(null);
        mMeFragment=FragmentMe.getInstance(null);
        mFragmentList.add(mIndexFragment);
        mFragmentList.add(mMeFragment);
        mFragmentAdapter=new HomeFragmentPagerAdapter(getSupportFragmentManager(),mFragmentList);
        // A limit of 3 is more than the two pages need, so both fragments stay alive and keep
        // their state while the user switches tabs.
        homevp.setOffscreenPageLimit(3);
        homevp.setAdapter(mFragmentAdapter);
        homevp.setCurrentItem(0);
        homevp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.indexrb:
                // Passing false switches pages without smooth scrolling; indexes 0 and 1 follow
                // the order the fragments were added to mFragmentList.
                homevp.setCurrentItem(0,false);
                break;
            case R.id.merb:
                homevp.setCurrentItem(1,false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                // Checking the button fires onCheckedChanged, which sets the pager to the page
                // already showing.
                indexrb.setChecked(true);
                break;
            case 1:
                merb.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Must stay a compile-time constant because it is used as an annotation value; it is the 1000
     * that the permission proxy switches on.
     */
    private final int PERMISSIONS_CODE_WRITE_STORAGE = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions matches the request code and calls the annotated grant or denied method
        // below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeSuccess(){
    }
    @PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeFail(){
        ToastUtil.showShort(this,"未获取本地存储权限，无法存储新版本");
    }
}
