/*
 * Shows one announcement. The id comes from the intent and is requested through the presenter once
 * the views are ready. The success callback fills in the title and publish time and loads the HTML
 * body into a WebView. Errors only show a toast and leave the fields empty.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SysAnnounceDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISysAnnounceDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SysAnnounceDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceDetailView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;

/**
 * 系统公告详情，公告id由列表页通过"sysannounce_id"传入
 */
public class ActivitySysAnnounceDetail extends MvpActivity<ISysAnnounceDetailPresenter> implements SysAnnounceDetailView {
    private TextView tvTitle;
    private TextView tvFbTime;
    private WebView wvContent;
    /**
     * Null if the intent has no "sysannounce_id" extra; it is passed to the presenter unchanged.
     */
    String mAnnounceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_announce_detail);
        initTitleBar(null, null, "公告详情", true, null);
        initData();
        assignView();
        initView();
        // Requested last, so the WebView is already set up by initView when content can arrive.
        getSysAnnounceDetail();
    }

    @Override
    public ISysAnnounceDetailPresenter createPresenter() {
        return new SysAnnounceDetailPresenterImpl();
    }

    @Override
    public void initData() {
        mAnnounceId = getIntent().getStringExtra("sysannounce_id");
    }

    @Override
    public void assignView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFbTime = (TextView) findViewById(R.id.tv_fb_time);
        wvContent = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    public void initView() {
        // Runs the shared WebView setup once, before any content is loaded into it.
        CommonUtil.initWebView(wvContent);
    }

    @Override
    public void getSysAnnounceDetail() {
        presenter.getSysAnnounceDetail(mAnnounceId);
    }

    @Override
    public void onGetSysAnnounceDetailSuccess(SysAnnounceDetail sysAnnounceDetail) {
        tvTitle.setText(sysAnnounceDetail.getTitle());
        tvFbTime.setText("发布时间:" + sysAnnounceDetail.getFbdate());
        // The body is an HTML string. The base URL makes relative links and images in it resolve
        // against that host, and the final null leaves no history URL.
        wvContent.loadDataWithBaseURL("http://admin.portal.example", sysAnnounceDetail.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void onGetSysAnnounceDetailError(String msg) {
        ToastUtil.showShort(this, msg);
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
    public void showTip(String msg) {
    }
}
