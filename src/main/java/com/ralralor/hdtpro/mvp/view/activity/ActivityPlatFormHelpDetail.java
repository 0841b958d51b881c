/*
 * Shows one help entry: the id arrives as an intent extra, the presenter fetches the entry, and
 * the reply fills a title, a question text and a WebView for the answer. onCreate runs initData,
 * assignView and initView before the first request, so the id and every view are set before the
 * presenter can call back. A failed request shows the empty layout, and a tap on it repeats the
 * same request. A successful request hides the empty layout and shows the content layout.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPlatFormHelpDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.PlatFormHelpDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpDetailView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class ActivityPlatFormHelpDetail extends MvpActivity<IPlatFormHelpDetailPresenter> implements PlatFormHelpDetailView {
    String mHelpId; //帮助id，获取帮助详细信息时需要的参数

    private RelativeLayout layoutEmpty; //获取详情失败时，显示此布局，可点击重新获取

    private LinearLayout layoutContent; //完成获取详情后，显示此布局

    private TextView tvQuesTitle; //服务端返回的问题标题

    private TextView tvQuesDetail; //服务端返回的问题详情

    private WebView wvAnsDetail; //服务端返回的问题答案，可能是html格式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before assignView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.activity_platform_help_detail);
        initTitleBar(null, null, "帮助详情", true, null, null);

        initData();
        assignView();
        initView();
        getHelpDetail();
    }

    @Override
    public IPlatFormHelpDetailPresenter createPresenter() {
        return new PlatFormHelpDetailPresenterImpl();
    }

    @Override
    public void initData() {
        // If the extra is absent, mHelpId stays null and is passed to the presenter as is.
        mHelpId = getIntent().getStringExtra("platform_help_id");
    }

    @Override
    public void assignView() {
        layoutEmpty = (RelativeLayout) findViewById(R.id.layout_empty);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        tvQuesTitle = (TextView) findViewById(R.id.tv_ques_title);
        tvQuesDetail = (TextView) findViewById(R.id.tv_ques_detail);
        wvAnsDetail = (WebView) findViewById(R.id.wv_ans_detail);
    }

    @Override
    public void initView() {
        // The WebView is set up once here, before any answer HTML is loaded into it.
        CommonUtil.initWebView(wvAnsDetail);
        // Each tap on the empty layout sends a new request with the same mHelpId, and taps are not
        // throttled.
        RxView.clicks(layoutEmpty).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getHelpDetail();
            }
        });
    }

    @Override
    public void getHelpDetail() {
        presenter.getHelpDetail(mHelpId);
    }

    @Override
    public void onGetHelpDetailSuccess(PlatFormHelpDetail platFormHelpDetail) {
        tvQuesTitle.setText(platFormHelpDetail.getAskTitle());
        tvQuesDetail.setText(platFormHelpDetail.getAskDetail());
        // The answer HTML is loaded with a base URL so relative links and image paths in it
        // resolve against that host; the mime type and encoding are fixed here.
        wvAnsDetail.loadDataWithBaseURL("http://admin.shop.example", platFormHelpDetail.getAnswerContent(), "text/html", "utf-8", null);
        // Visibility changes only after all three fields are filled, so the content layout never
        // appears half empty.
        layoutEmpty.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetHelpDetailError(String tip) {
        ToastUtil.showShort(this, tip);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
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
