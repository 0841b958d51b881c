/*
 * Shows a user's balance and withdrawal amounts, hosts four tabbed withdrawal lists, and opens the
 * withdrawal-apply screen. onCreate sets the layout and title, binds views, wires the apply button
 * and the tabs, then asks the presenter for the amounts. The presenter answers through the success
 * or error callback; the success callback stores the amounts that the apply click later passes on.
 * A pause/resume flag refetches the amounts when the user comes back to this screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.SimpleFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianManagePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.TiXianManagePresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentTiXianList;
import com.ralralor.hdtpro.mvp.view.views.TiXianManageView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityTiXianManage extends MvpActivity<ITiXianManagePresenter> implements TiXianManageView, View.OnClickListener {
    private LinearLayout tixiansitulayout;
    private TextView tvAlljifen;
    private TextView tvTixianingJifen;
    private TextView tvHastixianJifen;
    private TabLayout tablayout;
    private TextView tvApplytixian;
    /**
     * Holds 0.0 until the success callback runs, so a tap on apply before the data arrives passes
     * 0.0 as the extra.
     */
    double mJiFenMoney;
    private ViewPager tabvp;

    List<Fragment> mTabFragmentList = new ArrayList<>();
    List<String> mTabTitleList = new ArrayList<>();
    SimpleFragmentPagerAdapter mPagerAdapter;//tab 对应的adpter
    double mTiXianIngMoney, mTixanSuccessMoney, mTiXianFailMoney;
    /**
     * Set on pause and cleared on resume, so the first onResume after onCreate does not fetch a
     * second time, since onCreate already fetched.
     */
    boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_manage);
        initTitleBar(null, null, "提现管理", true, null);
        initData();
        // assignView must run before initView, because initView uses tvApplytixian, tabvp and
        // tablayout, which stay null until they are bound here.
        assignView();
        initView();
        getJiFenMoneyAndTiXianInfo();
    }

    @Override
    public ITiXianManagePresenter createPresenter() {
        return new TiXianManagePresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tixiansitulayout = (LinearLayout) findViewById(R.id.tixiansitulayout);
        tvAlljifen = (TextView) findViewById(R.id.tv_alljifen);
        tvTixianingJifen = (TextView) findViewById(R.id.tv_tixianing_jifen);
        tvHastixianJifen = (TextView) findViewById(R.id.tv_hastixian_jifen);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        tvApplytixian = (TextView) findViewById(R.id.tv_applytixian);
        tabvp = (ViewPager) findViewById(R.id.tabvp);
    }

    @Override
    public void initView() {
        tvApplytixian.setOnClickListener(this);
        initTabAndFragment();
    }

    private void initTabAndFragment() {
        // Each fragment gets a status string; the empty one backs the "全部" tab. The titles added
        // next line up with these fragments by index, so the two lists must keep the same length
        // and order.
        mTabFragmentList.add(FragmentTiXianList.getInstance(""));
        mTabFragmentList.add(FragmentTiXianList.getInstance("申请提现"));
        mTabFragmentList.add(FragmentTiXianList.getInstance("提现成功"));
        mTabFragmentList.add(FragmentTiXianList.getInstance("提现异常"));
        mTabTitleList.add("全部");
        mTabTitleList.add("提现中");
        mTabTitleList.add("提现成功");
        mTabTitleList.add("提现失败");
        mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mTabFragmentList, mTabTitleList, this);
        // Keeps up to two pages on each side alive, so from tab 0 the pages at indexes 1 and 2
        // stay in memory while 3 is rebuilt when reached.
        tabvp.setOffscreenPageLimit(2);
        tabvp.setAdapter(mPagerAdapter);
        tabvp.setCurrentItem(0);
        // Builds the tabs from the pager adapter, so the custom-view loop below has to run after
        // this call.
        tablayout.setupWithViewPager(tabvp);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        //自定义tab每个view样式
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(mPagerAdapter.getTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_applytixian:
                Intent toTiXian = new Intent(this, ActivityTiXianApply.class);
                // Passes the current balance as a double under this key for the apply screen to
                // read.
                toTiXian.putExtra("ke_tixian_money", mJiFenMoney);
                startActivity(toTiXian);
                break;
        }
    }

    @Override
    public void getJiFenMoneyAndTiXianInfo() {
        presenter.getJiFenAndTiXianInfoData(getUserId_2());
    }

    @Override
    public void onGetJiFenMoneyAndTiXianInfoSuccess(double jiFenMoney, double tiXianIngMoney, double tixanSuccessMoney, double tiXianFailMoney) {
        mJiFenMoney = jiFenMoney;
        mTiXianIngMoney = tiXianIngMoney;
        mTixanSuccessMoney = tixanSuccessMoney;
        mTiXianFailMoney = tiXianFailMoney;
        // Concatenating a double shows its default text, e.g. 100.0 becomes "100.0" with the label
        // on the next line.
        tvAlljifen.setText(mJiFenMoney + "\n恒兑券总额");
        tvHastixianJifen.setText(mTixanSuccessMoney + "\n已提现金额");
        tvTixianingJifen.setText(mTiXianIngMoney + "\n提现中金额");
    }

    @Override
    public void onGetJiFenMoneyAndTiXianInfoError(String tip) {
        // The message from the presenter is shown as a short toast, and the labels keep their old
        // values.
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the apply screen, onPause has set the flag, so the amounts are
        // fetched again to show any new withdrawal.
        if (isHidden) {
            getJiFenMoneyAndTiXianInfo();
            isHidden = false;
        }
    }
}
