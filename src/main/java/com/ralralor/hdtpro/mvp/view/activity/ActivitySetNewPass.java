/*
 * Password-reset screen. The user first requests a verification code for a phone number through
 * the presenter. On success the returned code and the phone it was requested for are kept, and a
 * 60-second countdown locks the request button. Submitting checks every field against those two
 * values before the presenter is asked to set the new password, and the screen closes once that
 * succeeds.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISetNewPassPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SetNewPassPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SetNewPassView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.LineEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivitySetNewPass extends MvpActivity<ISetNewPassPresenter> implements SetNewPassView {
    private TextView yanzhengmatv;
    /**
     * Holds the code handed back by onGetValidateCodeSuccess. The submit filter compares the typed
     * code against it, and it stays unset until a request has succeeded.
     */
    String mValidateCode;
    /**
     * Phone captured when the code was requested. If the user edits the phone field afterwards,
     * the mismatch is caught on submit.
     */
    String mValidatePhone;
    private LineEditText phonenumet, yanzhengmaet, newpasset, newpassagainet;
    private TextView submittv;
    private TimeCount validateCodeTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pass);
        initTitleBar(null, null, "设置新密码", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public ISetNewPassPresenter createPresenter() {
        return new SetNewPassPresenterImpl();
    }

    @Override
    public void initData() {
        // Built before assignView, but it only touches yanzhengmatv once started, which happens
        // after the views exist. 60000 ms in total with a tick every 1000 ms gives about 60
        // updates of the seconds label.
        validateCodeTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void assignView() {
        yanzhengmatv = (TextView) findViewById(R.id.yanzhengmatv);
        phonenumet = (LineEditText) findViewById(R.id.phonenumet);
        yanzhengmaet = (LineEditText) findViewById(R.id.yanzhengmaet);
        newpasset = (LineEditText) findViewById(R.id.newpasset);
        newpassagainet = (LineEditText) findViewById(R.id.newpassagainet);
        submittv = (TextView) findViewById(R.id.submittv);
    }

    @Override
    public void initView() {
        // throttleFirst lets only the first tap in each one-second window through. The filter then
        // drops taps while the phone field is empty and shows a prompt instead.
        RxView.clicks(yanzhengmatv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void mVoid) {
                        boolean dosomethingFlag = true;
                        if (TextUtils.isEmpty(phonenumet.getText().toString())) {
                            dosomethingFlag = false;
                            ToastUtil.showShort(ActivitySetNewPass.this, "请输入您的手机号码");
                        }
                        return dosomethingFlag;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void mVoid) {
                        getValidateCode();
                    }
                });
        RxView.clicks(submittv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The && chain stops at the first failing check, so the order decides
                        // which problem is reported. It checks the phone, the new password, and
                        // the confirmation, then that the two passwords match. Next come the code
                        // being non-empty, the code equalling mValidateCode, and finally the phone
                        // equalling mValidatePhone.
                        return (!CommonUtil.isEditTextEmpty(phonenumet, "请输入您的手机号码")
                                && !CommonUtil.isEditTextEmpty(newpasset, "请输入新密码")
                                && !CommonUtil.isEditTextEmpty(newpassagainet, "请再次输入新密码")
                                && CommonUtil.isTwoStrSame(newpasset.getText().toString(), newpassagainet.getText().toString(), "两次输入的密码不一致")
                                && !CommonUtil.isEditTextEmpty(yanzhengmaet, "请输入您的验证密码")
                                && CommonUtil.isTwoStrSame(yanzhengmaet.getText().toString(), mValidateCode, "请输入正确的验证码")
                                && CommonUtil.isTwoStrSame(phonenumet.getText().toString(), mValidatePhone, "手机号码与获取验证码的号码不一致"));
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setNewPass();
                    }
                });
    }

    @Override
    public void getValidateCode() {
        // The phone is recorded before the request is sent, so it is replaced even if the request
        // later fails.
        mValidatePhone = phonenumet.getText().toString();
        presenter.getValidateCode(mValidatePhone);
    }

    @Override
    public void onGetValidateCodeSuccess(String code) {
        // The countdown starts only on a successful request. A failed request leaves the button
        // usable right away.
        validateCodeTimeCount.start();
        mValidateCode = code;
    }

    @Override
    public void onGetValidateCodeError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setNewPass() {
        presenter.setNewPass(phonenumet.getText().toString(), newpasset.getText().toString());
    }

    @Override
    public void onSetNewPassSuccess() {
        ToastUtil.showShort(this, "新密码设置成功");
        finish();
    }

    @Override
    public void onSetNewPassError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showTip(String tip) {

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
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls, which would otherwise keep updating this
        // screen's button after it is destroyed.
        validateCodeTimeCount.cancel();
        super.onDestroy();
    }

    /**
     * Inner (non-static) class, so its callbacks reach the activity's yanzhengmatv directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and makes the button clickable again once the 60 seconds
            // have elapsed.
            yanzhengmatv.setText("获取验证码");
            yanzhengmatv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates the remaining time. For example, 59500 ms remaining shows
            // as 59 followed by the seconds suffix.
            yanzhengmatv.setClickable(false);
            yanzhengmatv.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
