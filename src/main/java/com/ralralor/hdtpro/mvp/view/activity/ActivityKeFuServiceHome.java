/*
 * Shows the customer-service entry screen with two rows. The worker-service row opens
 * ActivityKeFuWorkerService at once, while the leave-message row opens
 * ActivityLeaveMessageHomeView only for a logged-in user and otherwise shows a login toast and
 * calls loginFirst. onCreate must bind the views in assignView before initView makes this activity
 * their click listener.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;

public class ActivityKeFuServiceHome extends BaseActivity implements View.OnClickListener {
    private TextView tvWorkerService;
    private TextView tvLiuYan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_service_home);
        initTitleBar(null, null, "客服服务", true, null);
        initData();
        assignView();
        initView();

    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvWorkerService = (TextView) findViewById(R.id.tv_worker_service);
        tvLiuYan = (TextView) findViewById(R.id.tv_liu_yan);
    }

    @Override
    public void initView() {
        tvWorkerService.setOnClickListener(this);
        tvLiuYan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_worker_service:
                IntentUtil.startNewActivity(this, ActivityKeFuWorkerService.class);
                break;
            case R.id.tv_liu_yan:
                // Login is checked on each click, not once at start, so the same tap works after
                // the user has logged in.
                if(!isLogin()){
                    ToastUtil.showShort(this,"请先登录");
                    loginFirst();
                }else {
                    IntentUtil.startNewActivity(this, ActivityLeaveMessageHomeView.class);
                }
                break;
        }
    }
}
