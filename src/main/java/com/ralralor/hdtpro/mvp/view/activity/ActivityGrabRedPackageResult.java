/*
 * Shows the outcome of grabbing a red package, with a seller ad below it. initData reads the
 * result text and the serialized package from the intent, initView shows them and wires two links,
 * and getSalerAds asks the presenter for the ad by package id. An ad with content is rendered as
 * HTML in the WebView, and its business number enables the seller-detail link. An empty result or
 * an error hides the ad area.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.RedPackageAdsItem;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IGrabRedPackageResultPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.GrabRedPackageResultPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.GrabRedPackageResultView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 抢到的红包的结果显示页面
 */
public class ActivityGrabRedPackageResult extends MvpActivity<IGrabRedPackageResultPresenter> implements GrabRedPackageResultView, View.OnClickListener {

    private TextView sendernametv;
    private TextView sendredpackagetiptv;
    private TextView grabresulttv;
    private TextView seegrabrpdetailtv;
    private RelativeLayout redpackageadslayout;
    private TextView watchsalerdetailtv;
    private WebView redpackageadswv;

    private String mGrabResult;
    RedPackageItem mRedPackageItem;
    /**
     * Null until an ad with content arrives; while it is null, the seller-detail click does
     * nothing.
     */
    String mAdsBusinessNo;
    String mAdsHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_package_result);
        initTitleBar(null, null, "红包详情", true, null);
        initData();
        assignView();
        initView();
        getSalerAds();
    }

    @Override
    public IGrabRedPackageResultPresenter createPresenter() {
        return new GrabRedPackageResultPresenterImpl();
    }

    @Override
    public void initData() {
        mGrabResult = getIntent().getStringExtra("grabresult");
        // Both extras are needed: initView and getSalerAds dereference mRedPackageItem without a
        // null check, and initData must run before them.
        mRedPackageItem = (RedPackageItem) getIntent().getSerializableExtra("tograbredpackageitem");
    }

    @Override
    public void assignView() {
        sendernametv = (TextView) findViewById(R.id.sendernametv);
        sendredpackagetiptv = (TextView) findViewById(R.id.sendredpackagetiptv);
        grabresulttv = (TextView) findViewById(R.id.grabresulttv);
        seegrabrpdetailtv = (TextView) findViewById(R.id.seegrabrpdetailtv);
        redpackageadslayout = (RelativeLayout) findViewById(R.id.redpackageadslayout);
        watchsalerdetailtv = (TextView) findViewById(R.id.watchsalerdetailtv);
        redpackageadswv = (WebView) findViewById(R.id.redpackageadswv);
    }

    @Override
    public void initView() {
        sendernametv.setText(mRedPackageItem.getSenderName());
        grabresulttv.setText(mGrabResult);
        seegrabrpdetailtv.setOnClickListener(this);
        //查看商家明细
        RxView.clicks(watchsalerdetailtv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void mVoid) {
                if (mAdsBusinessNo != null) {
                    Intent toSalerDetail = new Intent(ActivityGrabRedPackageResult.this, ActivityNewSalerDetail.class);
                    toSalerDetail.putExtra("businessno", mAdsBusinessNo);
                    startActivity(toSalerDetail);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seegrabrpdetailtv:
                Intent toRedPackageDetail = new Intent(this, ActivityRedPackageDetail.class);
                // Forwards the same package under the key redpackageitem, not under
                // tograbredpackageitem, the key this screen received it under.
                toRedPackageDetail.putExtra("redpackageitem", mRedPackageItem);
                startActivity(toRedPackageDetail);
                break;
        }
    }

    @Override
    public void getSalerAds() {
        presenter.getSalerAdsByRedPackageId(mRedPackageItem.getId());
    }

    @Override
    public void onGetSalerAdsSuccess(RedPackageAdsItem adsItem) {
        // Only an ad with non-null content is shown; a null ad or null content hides the whole ad
        // layout, just as an error does.
        if (adsItem != null && adsItem.getContent() != null) {
            mAdsBusinessNo = adsItem.getBussinessNo();
            mAdsHtml = adsItem.getContent();
            // CommonUtil configures the WebView before loading. The HTML is then loaded as UTF-8
            // text/html against a fixed base address, so relative links and resources in the ad
            // resolve against it, and no history URL is kept.
            CommonUtil.initWebView(redpackageadswv);
            redpackageadswv.loadDataWithBaseURL("http://portal.example", adsItem.getContent(), "text/html", "utf-8", null);
        } else {
            redpackageadslayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSalerAdsError(String tip) {
        ToastUtil.showShort(this, tip);
        redpackageadslayout.setVisibility(View.GONE);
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
}
