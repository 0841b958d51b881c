/*
 * Shows in a WebView the HTML text that CommonUtil.getFromAssets returns for a path, under a
 * title, both taken from the starting Intent's extras intent_key_local_html_url and
 * intent_key_local_html_title.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;

/**
 * 类描述:加载本地Html，公共单Acitivity
 */

public class ActivityLocalHtmlLoadView extends BaseActivity {


    String mLocalHtmlUrl;
    String mTitle;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_descrip_wv);
        initData();
        assignView();
        // initData must run before initView, which reads both extras for the title bar and the
        // page.
        initView();
    }

    @Override
    public void initData() {
        mLocalHtmlUrl=getIntent().getStringExtra("intent_key_local_html_url");
        mTitle=getIntent().getStringExtra("intent_key_local_html_title");
    }

    @Override
    public void assignView() {
        wv = (WebView) findViewById(R.id.wv);
    }

    @Override
    public void initView() {
        initTitleBar(null,null,mTitle,true,null);
        CommonUtil.initWebView(wv);
        String tpl=CommonUtil.getFromAssets(mLocalHtmlUrl,this);
        // With a null base URL, relative links and images in the page have no asset folder to
        // resolve against.
        wv.loadDataWithBaseURL(null,tpl, "text/html", "utf-8", null);
    }
}
