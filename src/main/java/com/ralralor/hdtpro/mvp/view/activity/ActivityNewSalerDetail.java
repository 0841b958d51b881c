/*
 * Shows one merchant, fetched by the business number passed in the Intent, with tabs for
 * introduction, products and comments plus call, favourite and checkout buttons. onCreate binds
 * views and listeners, then asks the presenter for details. The tabs are built only in
 * onGetSalerDetailSuccess, because each tab fragment needs the returned SalerItem. Until that
 * reply, mSalerItem is null, so the call, checkout and favourite paths check it first. isCollect
 * holds the favourite state and selects whether the next tap adds or removes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.SimpleFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SalerDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentCommentList;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewSalerIntro;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentProductList;
import com.ralralor.hdtpro.mvp.view.views.SalerDetailView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewSalerDetail extends MvpActivity<ISalerDetailPresenter> implements SalerDetailView,View.OnClickListener{

    private TextView calltv;
    private TextView collecttv;
    private TextView jiezhangtv;
    ImageView leftbackiv;
    TabLayout mTabLayout;
    ViewPager mTabViewPager;
    /**
     * Taken from the "businessno" extra and sent with getUserId_2 as the detail request.
     */
    String mBusinessNo;
    SalerItem mSalerItem;
    /**
     * Starts false and turns true when the detail reply marks the merchant as a favourite. Each
     * successful add or remove then sets it again.
     */
    boolean isCollect= false;
    SimpleFragmentPagerAdapter mPagerAdapter;
    List<Fragment>mTabFragmentList = new ArrayList<>();
    List<String> mTabTitleList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_saler_detail);
        // Clearing the window background leaves drawing to the layout.
        getWindow().setBackgroundDrawable(null);
        initData();
        assignView();
        initView();
        // The request goes out after the views are bound, because its success callback writes into
        // collecttv and the pager.
        getSalerDetail();
    }

    @Override
    public ISalerDetailPresenter createPresenter() {
        return new SalerDetailPresenterImpl();
    }

    @Override
    public void initData() {
        mBusinessNo = getIntent().getStringExtra("businessno");
    }

    @Override
    public void assignView() {
        calltv = (TextView) findViewById(R.id.calltv);
        collecttv = (TextView) findViewById(R.id.collecttv);
        jiezhangtv = (TextView) findViewById(R.id.jiezhangtv);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initView() {
        calltv.setOnClickListener(this);
        collecttv.setOnClickListener(this);
        jiezhangtv.setOnClickListener(this);
        leftbackiv.setOnClickListener(this);
    }

    /**
     * The three fragment and title lists are filled in the same order, so index i of each
     * describes tab i. The product and comment fragments receive only the business number, while
     * the introduction receives the whole SalerItem.
     */
    private void initTabAndFragment(){

        mTabFragmentList.add(FragmentNewSalerIntro.getInstance(mSalerItem));
        mTabFragmentList.add(FragmentProductList.getInstance(mSalerItem.getBusinessNo()));
        mTabFragmentList.add(FragmentCommentList.getInstance(mSalerItem.getBusinessNo()));

        mTabTitleList.add("商家介绍");
        mTabTitleList.add("产品介绍");
        mTabTitleList.add("用户评价");

        mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),mTabFragmentList,mTabTitleList,this);
        // A limit of 2 keeps all three tab pages alive when the user moves between them.
        mTabViewPager.setOffscreenPageLimit(2);
        mTabViewPager.setAdapter(mPagerAdapter);
        mTabViewPager.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page. The custom tab views can only be
        // installed after this call, on the tabs it created.
        mTabLayout.setupWithViewPager(mTabViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0;i<mTabLayout.getTabCount();i++){
            TabLayout.Tab tab =mTabLayout.getTabAt(i);
            tab.setCustomView(mPagerAdapter.getTabView(i));

        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.leftbackiv:
                finish();
                break;
            case R.id.jiezhangtv:
                // Checkout and favourite both need a logged-in user. Without one, a toast is
                // shown, the login screen opens and the handler returns at once.
                if (!isLogin()){
                    ToastUtil.showShort(this,"请先登录");
                    Intent toLogin = new Intent(this,ActivityLogin.class);
                    startActivity(toLogin);
                    return;
                }
                // mSalerItem is still null before the detail reply arrives, so the tap is dropped
                // instead of opening checkout without merchant data.
                if (mSalerItem == null) {
                    break;
                }
                Intent toSubmitOrder = new Intent(this,ActivitySubmitOrder.class);
                toSubmitOrder.putExtra("salerinfo",mSalerItem);
                startActivity(toSubmitOrder);
                break;
            case R.id.collecttv:
                if (!isLogin()){
                    ToastUtil.showShort(this,"请先登录");
                    IntentUtil.startNewActivity(this,ActivityLogin.class);
                    return;
                }
                collectSaler();
                break;
            case R.id.calltv:
                if (mSalerItem == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the merchant's number filled in; the user
                // still has to place the call.
                Intent toCall = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mSalerItem.getLinkTel()));
                startActivity(toCall);
                break;
            default:
                break;
        }
    }

    @Override
    public void getSalerDetail() {
        presenter.getSalerDetail(mBusinessNo,getUserId_2());
    }

    @Override
    public void onGetSalerDetailSuccess(SalerItem salerItem) {
        mSalerItem = salerItem;
        initTabAndFragment();
        // Only a favourited merchant changes the icon here; otherwise the layout's default
        // drawable stays.
        if (salerItem.isHasFavorite()){
            isCollect=true;
            collecttv.setCompoundDrawablesWithIntrinsicBounds(null, Res.getDrawable(R.drawable.ico_collect_full),null,null);
        }

    }

    @Override
    public void onGetSalerDetailError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void collectSaler() {
        if (mSalerItem == null) {
            return;
        }
        // The request direction follows isCollect: true asks to add the favourite, false asks to
        // remove it. isCollect itself changes only when onCollectSalerSuccess reports back.
        if (!isCollect){
            presenter.collectSaler(getUserId_2(),mSalerItem.getBusinessNo(),true);
        }else if (isCollect){
            presenter.collectSaler(getUserId_2(),mSalerItem.getBusinessNo(),false);
        }
    }

    @Override
    public void onCollectSalerSuccess(String tip,boolean isAdd) {
        // isAdd echoes the direction of the request, so the flag, icon and toast move together.
        // For example, a reply with isAdd false resets isCollect and restores ico_collect.
        if (isAdd){
            isCollect = true;
            collecttv.setCompoundDrawablesWithIntrinsicBounds(null, Res.getDrawable(R.drawable.ico_collect_full),null,null);
            ToastUtil.showShort(this,"收藏成功");
        }else if (!isAdd){
            isCollect = false;
            collecttv.setCompoundDrawablesWithIntrinsicBounds(null, Res.getDrawable(R.drawable.ico_collect),null,null);
            ToastUtil.showShort(this,"取消收藏成功");
        }

    }

    @Override
    public void onCollectSalerError(String tip) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }
}
