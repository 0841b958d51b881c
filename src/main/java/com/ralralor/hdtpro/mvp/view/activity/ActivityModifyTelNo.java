/*
 * Runs a two-step phone-number change screen. The user types a new number and asks the presenter
 * for a verification code, then types that code, which is compared on the device with the code the
 * presenter delivered before the presenter is asked to bind the new number. The presenter answers
 * through the ModifyTelView callbacks, which swap the visible step, keep the delivered code in
 * mValidateCode and start a 60-second countdown on the resend button. On success the screen
 * returns result code 1793 to its caller and closes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyTelNoPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ModifyTelNoPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ModifyTelView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;

public class ActivityModifyTelNo extends MvpActivity<IModifyTelNoPresenter> implements ModifyTelView, View.OnClickListener {
    private LinearLayout newtelnolayout;
    private TextInputLayout newtelnowrapper;
    private EditText newtelnoet;
    private TextView newtelnonextsteptv;
    private LinearLayout validatecodelayout;
    private TextView getvalidatecodetv;
    private TextInputLayout validatecodewrapper;
    private EditText validatecodeet;
    private TextView validatecodenextsteptv;
    /**
     * Countdown that makes the resend button unclickable while it runs; it is created in initData,
     * started on each successful code delivery and cancelled in onDestroy.
     */
    private TimeCount validateCodeTimeCount;

    /**
     * Number passed in by the launching intent under the key "telno"; the requests below read the
     * typed field instead.
     */
    String mTelNo;
    /**
     * Code last delivered by onGetValidateCodeSuccess; the second step's input must equal it
     * exactly.
     */
    String mValidateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before assignView, because findViewById looks up views in it.
        setContentView(R.layout.activity_modify_telno);
        initTitleBar(null, null, "修改手机号码", true, null);
        initData();
        assignView();
        initView();
    }


    @Override
    public IModifyTelNoPresenter createPresenter() {
        return new ModifyTelNoPresenterImpl();
    }

    @Override
    public void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the button shows the remaining whole
        // seconds once a second until onFinish restores it.
        validateCodeTimeCount = new TimeCount(60000, 1000);
        mTelNo = getIntent().getStringExtra("telno");
    }

    @Override
    public void assignView() {
        newtelnolayout = (LinearLayout) findViewById(R.id.newtelnolayout);
        newtelnowrapper = (TextInputLayout) findViewById(R.id.newtelnowrapper);
        newtelnoet = (EditText) findViewById(R.id.newtelnoet);
        newtelnonextsteptv = (TextView) findViewById(R.id.newtelnonextsteptv);
        validatecodelayout = (LinearLayout) findViewById(R.id.validatecodelayout);
        getvalidatecodetv = (TextView) findViewById(R.id.getvalidatecodetv);
        validatecodewrapper = (TextInputLayout) findViewById(R.id.validatecodewrapper);
        validatecodeet = (EditText) findViewById(R.id.validatecodeet);
        validatecodenextsteptv = (TextView) findViewById(R.id.validatecodenextsteptv);
    }

    @Override
    public void initView() {
        newtelnowrapper.setHint("请输入您需要绑定的新手机号");
        validatecodewrapper.setHint("请输入您获取到的验证码");
        newtelnonextsteptv.setOnClickListener(this);
        getvalidatecodetv.setOnClickListener(this);
        validatecodenextsteptv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newtelnonextsteptv:
                // The first step requests a code only when the number field passes the empty
                // check.
                if (!CommonUtil.isEditTextEmpty(newtelnoet, "请输入需要绑定的手机号码")) {
                    getValidateCode();
                }
                break;
            case R.id.getvalidatecodetv:
                // Resend reads the same new-number field, which still holds its text even though
                // its layout is hidden after the first success.
                getValidateCode();
                break;
            case R.id.validatecodenextsteptv:
                if (!CommonUtil.isEditTextEmpty(validatecodeet, "请输入您的验证密码")) {
                    // The comparison is local and exact against the stored code; a mismatch shows
                    // a toast and returns before any modify request is sent.
                    if (!mValidateCode.equals(validatecodeet.getText().toString())) {
                        ToastUtil.showShort(this, "请输入正确的验证码");
                        return;
                    }
                    modifyTelNo();
                }
                break;
        }
    }

    @Override
    public void getValidateCode() {
        presenter.getValidateCode(newtelnoet.getText().toString());
    }

    @Override
    public void onGetValidateCodeSuccess(String validateCode) {
        // Stores the code for the local check, hides the number step, shows the code step and
        // starts the countdown, whose ticks lock the resend button.
        mValidateCode = validateCode;
        newtelnolayout.setVisibility(View.GONE);
        validatecodelayout.setVisibility(View.VISIBLE);
        ToastUtil.showShort(this, "获取验证码成功");
        validateCodeTimeCount.start();
    }

    @Override
    public void onGetValidateCodeError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void modifyTelNo() {
        // Sends the user id from getUserId_2 together with the new number as typed in the first
        // step.
        presenter.modifyTelNo(getUserId_2(), newtelnoet.getText().toString());
    }

    @Override
    public void onModifyTelNoSuccess() {
        ToastUtil.showShort(this, "手机号码修改成功");
        // Result code 1793 tells the launching screen that the number changed, before finish
        // closes this one.
        setResult(1793);
        finish();
    }

    @Override
    public void onModifyTelNoError(String tip) {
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

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its callbacks from updating views after the activity is gone.
        validateCodeTimeCount.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {
            getvalidatecodetv.setText("获取验证码");
            getvalidatecodetv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getvalidatecodetv.setClickable(false);
            // Integer division drops the fraction, so 42700 ms left shows as 42 followed by the
            // seconds suffix.
            getvalidatecodetv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
