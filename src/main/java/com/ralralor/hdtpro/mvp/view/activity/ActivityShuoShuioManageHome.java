/*
 * Two-tab screen that pairs a RadioGroup with a ViewPager holding two fragments: index 0 for
 * faxianrb and index 1 for myshuoshuorb. Selecting a radio button moves the pager, and swiping the
 * pager checks the matching radio button. Both the second tab and the new-post button are gated on
 * isLogin(). When not logged in, the screen falls back to tab 0 and loginFirst opens the login
 * screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyCommentFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewFaXian;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewMyShuoShuo;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityShuoShuioManageHome extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RelativeLayout titlebar;
    private ImageView leftbackiv;
    private TextView newshuoshuotv;
    private RadioGroup shuoshuokindrg;
    private RadioButton faxianrb, myshuoshuorb;
    private ViewPager shuoshuovp;

    Fragment mFragmentFaXian;
    Fragment mFragmentMyShuoShuo;

    /**
     * The list order is the page index. Index 0 must stay the FaXian fragment and index 1 the
     * MyShuoShuo fragment, because onPageSelected and onCheckedChanged rely on those numbers.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();
    MyCommentFragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuoshuo_manage);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        newshuoshuotv = (TextView) findViewById(R.id.newshuoshuotv);
        shuoshuokindrg = (RadioGroup) findViewById(R.id.shuoshuokindrg);
        faxianrb = (RadioButton) findViewById(R.id.faxianrb);
        myshuoshuorb = (RadioButton) findViewById(R.id.myshuoshuorb);
        shuoshuovp = (ViewPager) findViewById(R.id.shuoshuovp);
    }

    @Override
    public void initView() {
        RxView.clicks(newshuoshuotv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Not logged in means the login prompt opens and the click is dropped.
                        // Only logged-in clicks reach the subscriber that opens
                        // ActivitySubmitShuoShuo.
                        if (!isLogin()) {
                            loginFirst();
                        }
                        return isLogin();
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(ActivityShuoShuioManageHome.this, ActivitySubmitShuoShuo.class);
                    }
                });

        leftbackiv.setOnClickListener(this);
        shuoshuokindrg.setOnCheckedChangeListener(this);
        mFragmentFaXian = FragmentNewFaXian.getInstance(null);
        mFragmentMyShuoShuo = FragmentNewMyShuoShuo.getInstance(null);
        mFragmentList.add(mFragmentFaXian);
        mFragmentList.add(mFragmentMyShuoShuo);

        mFragmentPagerAdapter = new MyCommentFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);

        shuoshuovp.setAdapter(mFragmentPagerAdapter);
        // A limit of 2 keeps both fragments alive when switching, so neither is rebuilt on each
        // swipe.
        shuoshuovp.setOffscreenPageLimit(2);
        shuoshuovp.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial selection does not go
        // through onPageSelected.
        shuoshuovp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to page 1 while logged out snaps back to page 0 and prompts for login. Page 0 is
        // then re-selected and case 0 checks faxianrb, so the radio buttons stay in step.
        switch (position) {
            case 0:
                faxianrb.setChecked(true);
                break;
            case 1:
                if (isLogin()) {
                    myshuoshuorb.setChecked(true);
                } else {
                    shuoshuovp.setCurrentItem(0);
                    loginFirst();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.leftbackiv:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pager and the radio group each update the other. Every update moves to the state the
        // other side already shows, so the exchange ends after one round.
        if (checkedId == R.id.faxianrb) {
            shuoshuovp.setCurrentItem(0);
        } else if (checkedId == R.id.myshuoshuorb) {
            if (isLogin()) {
                shuoshuovp.setCurrentItem(1);
            } else {
                // Re-checking faxianrb calls this method again with faxianrb, which moves the
                // pager back to page 0 before the login screen opens.
                faxianrb.setChecked(true);
                loginFirst();
            }
        }
    }

    @Override
    public void loginFirst() {
        // Shared login gate used by the new-post button, the page swipe and the tab check. It
        // shows a prompt and starts ActivityLogin without finishing this screen.
        ToastUtil.showShort(this, "请先登录");
        IntentUtil.startNewActivity(this, ActivityLogin.class);
    }
}
