/*
 * Shows a product's detail in a WebView below a title bar, using an HTML string passed in under
 * the intent extra "salerproductinfo".
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;

public class ActivitySalerProductDetail extends BaseActivity {

    String goodsDetail;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_product_detail);
        initTitleBar(null, null, "商品详情", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        goodsDetail = getIntent().getStringExtra("salerproductinfo");
    }

    @Override
    public void assignView() {
        wv = (WebView) findViewById(R.id.wv);
    }

    @Override
    public void initView() {
        CommonUtil.initWebView(wv);
        // The HTML is loaded from a string rather than from a URL. Relative links and images in it
        // resolve against the base URL given here, and no history URL is set.
        wv.loadDataWithBaseURL("http://portal.example", goodsDetail, "text/html", "utf-8", null);
    }
}
