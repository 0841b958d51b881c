/*
 * Lets the user submit a question of the kind passed in the intent. A click on the title bar's
 * right text is throttled and then checked for a non-empty title and detail before the presenter
 * sends the question with the user id. On success a toast is shown and the screen closes; on error
 * the toast appears and the entered text stays.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardAskPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.WenDaCardAskPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardAskView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 问答卡,用户提问界面
 */
public class ActivityWenDaCardAskView extends MvpActivity<IWenDaCardAskPresenter> implements WenDaCardAskView {

    private EditText etQuesTitle,etQuesDetail;

    String mQuestionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wendacard_askview);

        initTitleBar(null, null, "我要提问", true, "提交");

        initData();
        assignView();
        initView();
    }

    @Override
    public IWenDaCardAskPresenter createPresenter() {
        return new WenDaCardAskPresenterImpl();
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is missing. The value goes to the presenter
        // unchanged.
        mQuestionType=getIntent().getStringExtra("wendacard_kind");
    }

    @Override
    public void assignView() {
        etQuesTitle = (EditText) findViewById(R.id.et_ques_title);
        etQuesDetail = (EditText) findViewById(R.id.et_ques_detail);
    }

    @Override
    public void initView() {

        // throttleFirst lets only the first click in each one-second window through, so fast
        // repeat taps send one submission. Because of the &&, the detail field is checked only
        // after the title passes, so at most one prompt is raised per click.
        RxView.clicks(rightedittv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        boolean result = false;

                        if (!CommonUtil.isEditTextEmpty(etQuesTitle, "请输入问题") &&
                                !CommonUtil.isEditTextEmpty(etQuesDetail, "请输入问题描述")) {
                            result = true;
                        }

                        return result;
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

        // Both fields are sent exactly as typed, without trimming.
        presenter.submitQuestion(etQuesTitle.getText().toString(),etQuesDetail.getText().toString(),
                mQuestionType,getUserId_2());
    }

    @Override
    public void onSubmitQuestionSuccess() {
        ToastUtil.showShort(ActivityWenDaCardAskView.this,"问题提交成功");
        finish();
    }

    @Override
    public void onSubmitQuestionError(String tip) {
        // The screen stays open with the typed text, so the user can submit again.
        ToastUtil.showShort(ActivityWenDaCardAskView.this,tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }
}
