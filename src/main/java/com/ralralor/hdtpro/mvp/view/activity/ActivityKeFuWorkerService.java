/*
 * Shows the worker-service screen, where tapping the phone row passes a fixed service number to
 * CommonUtil.toSysCallView.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityKeFuWorkerService extends BaseActivity {
    private RelativeLayout layoutKefutel;
    private TextView tvKefutel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_service_view);
        initTitleBar(null, null, "人工服务", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        layoutKefutel = (RelativeLayout) findViewById(R.id.layout_kefutel);
        tvKefutel = (TextView) findViewById(R.id.tv_kefutel);
    }

    /**
     * throttleFirst keeps only the first click in each 1000 ms window, so a quick double tap opens
     * one call screen; for example, taps at 0, 400 and 1200 ms run the call handler at 0 and 1200
     * ms. initView must follow assignView, which binds layoutKefutel.
     */
    @Override
    public void initView() {
        //电话
        RxView.clicks(layoutKefutel)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void mVoid) {
                        CommonUtil.toSysCallView("400-000-0000",ActivityKeFuWorkerService.this);
                    }
                });
    }
}
