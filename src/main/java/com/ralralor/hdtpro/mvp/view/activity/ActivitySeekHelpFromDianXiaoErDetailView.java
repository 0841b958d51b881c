/*
 * Shows one complaint and its reply, fetched by the id passed in the "dianxiaoer_ques_id" extra.
 * onCreate reads that id, prepares the WebView and asks the presenter for the detail. The success
 * callback writes the asker line, title and text, and either renders the reply as HTML or hides
 * the reply views.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SeekHelpFromDianXiaoErDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErDetailView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;

public class ActivitySeekHelpFromDianXiaoErDetailView extends MvpActivity<ISeekHelpFromDianXiaoErDetailPresenter> implements SeekHelpFromDianXiaoErDetailView {
    private TextView tvQuesPersonInfo;
    private TextView tvQuesTitle;
    private TextView tvQuesDetail;
    private TextView tvAnsManInfo;
    private WebView wvAnsDetail;

    String mQuesAndAnsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxiaoer_seekhelp_detail);
        initTitleBar(null, null, "投诉详情", true, null);
        // initData must run before getSeekHelpDetail, because it sets mQuesAndAnsId. If the extra
        // is missing, the id is null and is passed on as it is.
        initData();
        assignView();
        initView();
        getSeekHelpDetail();
    }

    @Override
    public ISeekHelpFromDianXiaoErDetailPresenter createPresenter() {
        return new SeekHelpFromDianXiaoErDetailPresenterImpl();
    }

    @Override
    public void initData() {
        mQuesAndAnsId = getIntent().getStringExtra("dianxiaoer_ques_id");
    }

    @Override
    public void assignView() {
        tvQuesPersonInfo = (TextView) findViewById(R.id.tv_ques_person_info);
        tvQuesTitle = (TextView) findViewById(R.id.tv_ques_title);
        tvQuesDetail = (TextView) findViewById(R.id.tv_ques_detail);
        tvAnsManInfo = (TextView) findViewById(R.id.tv_ans_man_info);
        wvAnsDetail = (WebView) findViewById(R.id.wv_ans_detail);
    }

    @Override
    public void initView() {
        CommonUtil.initWebView(wvAnsDetail);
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

    @Override
    public void getSeekHelpDetail() {
        presenter.getSeekHelpDetail(mQuesAndAnsId);
    }

    @Override
    public void onGetSeekHelpDetailSuccess(SeekHelpFromDianXiaoErDetail detail) {
        // For an asker "abc" and a time "t", the text is "abc于t提问:". The range 0 to 3, the name's
        // length, is handed to getAimTextColorSpannableStr with the main and gray colours, so that
        // only the name part is singled out.
        String quesPersonInfoStr = detail.getAskPerson() + "于" + detail.getAskTime() + "提问:";
        SpannableString quesPersonInfoSpStr = CommonUtil.getAimTextColorSpannableStr(quesPersonInfoStr, Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, detail.getAskPerson().length());
        tvQuesPersonInfo.setText(quesPersonInfoSpStr);
        tvQuesTitle.setText(detail.getAskTitle());
        tvQuesDetail.setText(detail.getAskDetail());

        // Without a reply, both the reply header and the WebView are hidden, so no blank reply
        // area is shown.
        if (detail.isHasAnswer()) {
            // This follows the same pattern as the asker line: the span covers the characters of
            // the replier's name only.
            String ansPersonInfoStr = detail.getAnswerPerson() + "于" + detail.getAnswerTime() + "回复:";
            SpannableString ansPersonInfoSpStr = CommonUtil.getAimTextColorSpannableStr(ansPersonInfoStr, Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, detail.getAnswerPerson().length());
            tvAnsManInfo.setText(ansPersonInfoSpStr);
            wvAnsDetail.setVisibility(View.VISIBLE);
            // The reply is rendered as UTF-8 HTML against a fixed base URL, so relative links and
            // images in the content resolve against that host.
            wvAnsDetail.loadDataWithBaseURL("http://admin.example", detail.getAnswerContent(), "text/html", "utf-8", null);
        } else {
            tvAnsManInfo.setVisibility(View.GONE);
            wvAnsDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSeekHelpDetailError(String tip) {
        // The views keep their layout defaults when loading fails; only the message is shown.
        ToastUtil.showShort(this, tip);
    }
}
