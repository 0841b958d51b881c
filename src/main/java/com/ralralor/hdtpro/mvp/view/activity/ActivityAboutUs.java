/*
 * Shows the about-us screen, whose only action is that tapping the customer-service row opens the
 * system dialer with a fixed hotline number. onCreate sets the layout and title bar, then runs
 * initData, assignView and initView in that order, so the row is looked up before its click stream
 * is subscribed.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityAboutUs extends BaseActivity {


    RelativeLayout kefutellayout;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitleBar(null,null,"关于我们",true,null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        kefutellayout=(RelativeLayout)findViewById(R.id.kefutellayout);
    }

    @Override
    public void initView() {
        // throttleFirst lets through only the first click in each 1000 ms window, so a quick
        // double tap opens the dialer once.
        RxView.clicks(kefutellayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CommonUtil.toSysCallView("400-123-4567",ActivityAboutUs.this);
            }
        });
    }

}
