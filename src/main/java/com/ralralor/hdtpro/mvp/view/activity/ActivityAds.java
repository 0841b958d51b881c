/*
 * Launch-time ad carousel. It loads the ad pictures of the highest stored version from the local
 * database and shows them in a ViewPager with a circle indicator. It leaves for the home screen
 * through the skip text, through the adapter's to-home callback, or when the page one past the
 * last picture is selected. Each of these paths starts the home screen and then finishes this
 * activity.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.AdsViewPagerAdapter;
import com.ralralor.hdtpro.dao.AdsPicDao;
import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.viewpagerindicator.CirclePageIndicator;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ActivityAds extends BaseActivity {
    AdsViewPagerAdapter mAdsPicAdapter;
    List<AdsPicItem> mAdsPicItemList;
    List<View> mViewList;
    private EdgeEffectCompat leftEdge;
    private boolean isScrolling;
    private int lastValue;
    private ViewPager adsvp;
    private TextView skipadstv;
    private EdgeEffectCompat rightEdge;
    private CirclePageIndicator vpindicator;

    Handler toHomePageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IntentUtil.startNewActivity(ActivityAds.this, ActivityHome.class);
        }
    };

    /**
     * Adapter callback for its to-home control. It opens the home screen and finishes, so pressing
     * back does not return to the ads.
     */
    class OnToHomeTvClickListenerImpl implements AdsViewPagerAdapter.OnToHomeTvClickListener {
        OnToHomeTvClickListenerImpl() {
        }

        public void onToHomeTvClick() {
            IntentUtil.startNewActivity(ActivityAds.this, ActivityHome.class);
            ActivityAds.this.finish();
        }
    }

    public ActivityAds() {
        this.mViewList = new ArrayList();
        this.mAdsPicItemList = new ArrayList();
        this.lastValue = -1;
        this.isScrolling = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, since the adapter is built from mAdsPicItemList.
        setContentView(R.layout.activity_ads);
        initData();
        assignView();
        initView();
    }

    public void initData() {
        this.mAdsPicItemList = new ArrayList();
        AdsPicDao adsPicDao = new AdsPicDao(this);
        // The newest version number is narrowed to int, and only pictures stored under that
        // version are shown.
        int maxVersion = (int) adsPicDao.getMaxAdsVersion();
        this.mAdsPicItemList.addAll(adsPicDao.getAdsPicInfoByVersion(maxVersion));
        // One page view is inflated per picture; for example, three pictures give three views in
        // mViewList, and no pictures give none.
        if (this.mAdsPicItemList.size() > 0) {
            for (int i = 0; i < this.mAdsPicItemList.size(); i++) {
                this.mViewList.add(getLayoutInflater().inflate(R.layout.vp_item_pic_show, null));
            }
        }
    }

    public void assignView() {
        this.adsvp = (ViewPager) findViewById(R.id.adsvp);
        this.skipadstv = (TextView) findViewById(R.id.skipadstv);
        this.vpindicator = (CirclePageIndicator) findViewById(R.id.vpindicator);
    }

    public void initView() {
        initViewPager();
        RxView.clicks(this.skipadstv).subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
                IntentUtil.startNewActivity(ActivityAds.this, ActivityHome.class);
                ActivityAds.this.finish();
            }
        });
    }

    private void initViewPager() {
        // The adapter receives the picture list itself, so the list must already be filled when
        // this runs.
        this.mAdsPicAdapter = new AdsViewPagerAdapter(this, this.mAdsPicItemList);
        this.mAdsPicAdapter.setOnToHomeTvClickListener(new OnToHomeTvClickListenerImpl());
        this.adsvp.setAdapter(this.mAdsPicAdapter);
        this.adsvp.setCurrentItem(0);
        // Read the ViewPager's private edge effects via reflection
        try {
            Field leftEdgeField = this.adsvp.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = this.adsvp.getClass().getDeclaredField("mRightEdge");
            // Both edges are assigned only when both fields resolve. Any lookup or access failure
            // is caught and printed, which leaves the edges null while the pager keeps working.
            if (!(leftEdgeField == null || rightEdgeField == null)) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                this.leftEdge = (EdgeEffectCompat) leftEdgeField.get(this.adsvp);
                this.rightEdge = (EdgeEffectCompat) rightEdgeField.get(this.adsvp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adsvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // A position equal to the picture count is one past the last picture index; for
                // example, with 3 pictures, selecting position 3 opens home and finishes.
                if (position == ActivityAds.this.mAdsPicItemList.size()) {
                    IntentUtil.startNewActivity(ActivityAds.this, ActivityHome.class);
                    ActivityAds.this.finish();
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e("scrollPosition:" + position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator is attached after the adapter is set and starts on the same first page as
        // the pager.
        this.vpindicator.setViewPager(this.adsvp);
        this.vpindicator.setCurrentItem(0);
    }
}
