/*
 * Shows the promotion page whose URL arrives in the "adshuodongurl" intent extra, inside a WebView
 * that CommonUtil.initWebView configures.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;

public class ActivityAdsHuoDong extends BaseActivity {
    String mHuoDongUrl;
    WebView wv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ads_huodong);
        initTitleBar(null, null, "推广", true, null);
        initData();
        assignView();
        initView();
    }

    public void initData() {
        this.mHuoDongUrl = getIntent().getStringExtra("adshuodongurl");
    }

    public void assignView() {
        this.wv = (WebView) findViewById(R.id.wv);
    }

    public void initView() {
        // The WebView is configured before loadUrl so that the setup applies to this page.
        CommonUtil.initWebView(this.wv);
        this.wv.loadUrl(this.mHuoDongUrl);
    }
}
