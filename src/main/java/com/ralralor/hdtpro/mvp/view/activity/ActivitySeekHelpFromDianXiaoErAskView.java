/*
 * Runs a complaint form with a title field and a detail field. A tap on the title bar's right-hand
 * button, labelled "提交" by initTitleBar, passes both texts and the user id to the presenter. On
 * success a toast is shown and the screen closes; on failure the presenter's message is shown.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErQuesSubmitPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SeekHelpFromDianXiaoErQuesSubmitPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErAskView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivitySeekHelpFromDianXiaoErAskView extends MvpActivity<ISeekHelpFromDianXiaoErQuesSubmitPresenter> implements SeekHelpFromDianXiaoErAskView {

    private EditText etQuesTitle;
    private EditText etQuesDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxiaoer_seekhelp_ask_view);
        // This runs before initView, which subscribes to clicks on rightedittv, a field this class
        // does not declare.
        initTitleBar(null, null, "我要投诉", true, "提交");
        initData();
        assignView();
        initView();
    }

    @Override
    public ISeekHelpFromDianXiaoErQuesSubmitPresenter createPresenter() {
        return new SeekHelpFromDianXiaoErQuesSubmitPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        etQuesTitle = (EditText) findViewById(R.id.et_ques_title);
        etQuesDetail = (EditText) findViewById(R.id.et_ques_detail);

    }

    @Override
    public void initView() {
        // Only the first tap in each one-second window passes, so a double tap 300 ms apart
        // submits once. Because && short-circuits, the detail field is checked, with its own
        // message, only when the title is not empty.
        RxView.clicks(rightedittv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (!CommonUtil.isEditTextEmpty(etQuesTitle, "请输入问题") &&
                                !CommonUtil.isEditTextEmpty(etQuesDetail, "请输入问题描述")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitQuestion();
            }
        });
    }

    @Override
    public void submitQuestion() {
        // Both texts are sent exactly as entered.
        presenter.submitQues(etQuesTitle.getText().toString(),
                etQuesDetail.getText().toString(),
                getUserId_2());
    }

    @Override
    public void onSubmitQuestionSuccess() {
        ToastUtil.showShort(this, "问题提交成功");
        // Closing the form returns to the list screen, which reloads page 1 in onResume.
        finish();
    }

    @Override
    public void onSubmitQuestionError(String tip) {
        ToastUtil.showShort(this, tip);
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
