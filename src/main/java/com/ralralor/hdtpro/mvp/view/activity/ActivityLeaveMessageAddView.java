/*
 * Collects a title and detail text and submits them as a leave-message. Taps on the title bar's
 * right-hand view pass a one-second throttle and a title check before addLeaveMessage sends user
 * id, title and detail to the presenter from createPresenter. The presenter answers through
 * onAddLeaveMessageSuccess, which toasts and closes the screen, or through onAddLeaveMessageError,
 * which toasts the tip and keeps the typed text.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILeaveMessageAddPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.LeaveMessageAddPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageAddView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityLeaveMessageAddView extends MvpActivity<ILeaveMessageAddPresenter> implements LeaveMessageAddView {
    private EditText etLeavemessageTitle;
    private EditText etLeavemessageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemessage_add);
        initTitleBar(null,null,"我要留言",true,"提交");
        initData();
        assignView();
        initView();
    }
    @Override
    public ILeaveMessageAddPresenter createPresenter() {
        return new LeaveMessageAddPresenterImpl();
    }
    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        etLeavemessageTitle = (EditText) findViewById(R.id.et_leavemessage_title);
        etLeavemessageDetail = (EditText) findViewById(R.id.et_leavemessage_detail);

    }
    //提交
    @Override
    public void initView() {
        // rightedittv comes from the base activity; onCreate calls initTitleBar, with the submit
        // label, before this subscription.
        RxView.clicks(rightedittv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        boolean result = false;
                        // A true result from isEditTextEmpty drops the click, so an empty title
                        // never reaches the presenter; the detail field is not checked and may be
                        // sent empty.
                        if (!CommonUtil.isEditTextEmpty(etLeavemessageTitle, "请输入留言标题")) {
                            result = true;
                        }
                        return result;
                    }
                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                addLeaveMessage();
            }
        });
    }

    @Override
    public void addLeaveMessage() {
        // Sends the texts exactly as typed, without trimming.
        presenter.addLeaveMessage(getUserId_2(),etLeavemessageTitle.getText().toString(),etLeavemessageDetail.getText().toString());
    }

    @Override
    public void onAddLeaveMessageSuccess() {
        ToastUtil.showShort(this,"留言提交成功");
        finish();
    }

    @Override
    public void onAddLeaveMessageError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Left empty, so tips the presenter sends here are not shown; failures reach the user through
     * onAddLeaveMessageError.
     */
    @Override
    public void showTip(String tip) {

    }

}
