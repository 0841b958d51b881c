/*
 * Hosts both the login form and the registration form on one screen and switches between them by
 * toggling which layout is visible. The base class supplies the login presenter, while this
 * activity creates, attaches and later detaches a second presenter for registration. Each click
 * runs its field checks first, and only when they pass does it call login or register; the
 * presenters then answer through the LoginView and RegisterView callbacks. Registration depends on
 * state left by earlier callbacks: the phone number and code from the code request, and the
 * recommender lookup result. A successful login returns RESULT_LOGIN_SUCCESS and closes the
 * screen, while a successful registration fills in the login fields and switches back to login.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILoginPresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRegisterPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.LoginPresenterImpl;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.RegisterPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.LoginView;
import com.ralralor.hdtpro.mvp.view.views.RegisterView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;

/**
 * 用户登录，也是注册的入口（注册没有单独的页面）。登录成功后以结果码513返回，“我的”页面以请求码512打开本页。
 */
public class ActivityLogin extends MvpActivity<ILoginPresenter> implements LoginView, RegisterView, View.OnClickListener {

    /**
     * Set as the result just before finish() on a successful login, so the calling page can tell a
     * completed login apart from a back press.
     */
    public static final int RESULT_LOGIN_SUCCESS = 513;

    private LinearLayout loginlayout, registerlayout;
    private EditText accountet, passwordet;
    private TextView logintv, forgetpasstv, registertv;
    private EditText regusernameet, regtelet, regcodeet, regpasset, regpassagainet, regtjrenidet;
    private TextView regcodetv, regtjrennametv, regtjrenquerytv, registersubmittv, tologintv;

    /**
     * Second presenter alongside the base class's login presenter. This activity builds and
     * attaches it itself, so it must also detach it in onDestroy.
     */
    IRegisterPresenter mRegisterPresenter;
    /**
     * Null until a code request succeeds; on submit, the typed code is compared with this value.
     */
    String mValidateCode;
    /**
     * Captured when the code is requested, not when it arrives. On submit the phone field must
     * still match it, so changing the number after requesting a code blocks registration.
     */
    String mValidatePhone;
    /**
     * Holds the text from the last successful recommender lookup and is reset to empty when a
     * lookup fails. register() sends it only while the recommender ID field is not empty.
     */
    String mTJrenName = "";
    /**
     * Countdown that keeps the code button disabled between requests.
     */
    TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar(null, null, "登录", true, null);
        // initData only builds the register presenter and the timer, so it needs no views.
        // initView sets listeners on fields that assignView fills, so assignView must run first.
        initData();
        assignView();
        initView();
    }

    @Override
    public ILoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void initData() {
        mRegisterPresenter = new RegisterPresenterImpl();
        // Attaching is what lets the register presenter call back into this activity's
        // RegisterView methods.
        mRegisterPresenter.attachView(this);
        // Runs 60000 ms in total and ticks every 1000 ms, so the button label counts down in whole
        // seconds from about 60.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void assignView() {
        loginlayout = (LinearLayout) findViewById(R.id.loginlayout);
        registerlayout = (LinearLayout) findViewById(R.id.registerlayout);
        accountet = (EditText) findViewById(R.id.accountet);
        passwordet = (EditText) findViewById(R.id.passwordet);
        logintv = (TextView) findViewById(R.id.logintv);
        forgetpasstv = (TextView) findViewById(R.id.forgetpasstv);
        registertv = (TextView) findViewById(R.id.registertv);
        regusernameet = (EditText) findViewById(R.id.regusernameet);
        regtelet = (EditText) findViewById(R.id.regtelet);
        regcodeet = (EditText) findViewById(R.id.regcodeet);
        regcodetv = (TextView) findViewById(R.id.regcodetv);
        regpasset = (EditText) findViewById(R.id.regpasset);
        regpassagainet = (EditText) findViewById(R.id.regpassagainet);
        regtjrenidet = (EditText) findViewById(R.id.regtjrenidet);
        regtjrenquerytv = (TextView) findViewById(R.id.regtjrenquerytv);
        regtjrennametv = (TextView) findViewById(R.id.regtjrennametv);
        registersubmittv = (TextView) findViewById(R.id.registersubmittv);
        tologintv = (TextView) findViewById(R.id.tologintv);
    }

    @Override
    public void initView() {
        logintv.setOnClickListener(this);
        forgetpasstv.setOnClickListener(this);
        registertv.setOnClickListener(this);
        regcodetv.setOnClickListener(this);
        regtjrenquerytv.setOnClickListener(this);
        registersubmittv.setOnClickListener(this);
        tologintv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logintv:
                // The && chain stops at the first failing check, so later fields are not checked
                // and login() runs only when both fields have text.
                if (!CommonUtil.isEditTextEmpty(accountet, "请输入用户名或手机号")
                        && !CommonUtil.isEditTextEmpty(passwordet, "请输入密码")) {
                    login();
                }
                break;
            case R.id.forgetpasstv:
                IntentUtil.startNewActivity(this, ActivitySetNewPass.class);
                break;
            case R.id.registertv:
                showRegister(true);
                break;
            case R.id.tologintv:
                showRegister(false);
                break;
            case R.id.regcodetv:
                // A code is requested only when the phone field has text.
                if (!CommonUtil.isEditTextEmpty(regtelet, "请输入您的手机号码")) {
                    getValidateCode();
                }
                break;
            case R.id.regtjrenquerytv:
                if (!CommonUtil.isEditTextEmpty(regtjrenidet, "请输入推荐人ID")) {
                    getRecommenderTelNo();
                }
                break;
            case R.id.registersubmittv:
                // The checks run in a fixed order: required fields first, then the typed code
                // against mValidateCode, then the phone field against mValidatePhone, then the two
                // password fields against each other. Any failing check stops register() from
                // being called.
                if (!CommonUtil.isEditTextEmpty(regusernameet, "请输入用户名")
                        && !CommonUtil.isEditTextEmpty(regtelet, "请输入您的手机号码")
                        && !CommonUtil.isEditTextEmpty(regcodeet, "请输入验证码")
                        && CommonUtil.isTwoStrSame(regcodeet.getText().toString(), mValidateCode, "请输入正确的验证码")
                        && CommonUtil.isTwoStrSame(regtelet.getText().toString(), mValidatePhone, "手机号码与获取验证码的号码不一致")
                        && !CommonUtil.isEditTextEmpty(regpasset, "请输入密码")
                        && CommonUtil.isTwoStrSame(regpasset.getText().toString(), regpassagainet.getText().toString(), "两次输入的密码不一致")) {
                    register();
                }
                break;
        }
    }

    private void showRegister(boolean isRegister) {
        // The two layouts are always set opposite each other. titletv belongs to the base title
        // bar that initTitleBar set up in onCreate.
        loginlayout.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        registerlayout.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        titletv.setText(isRegister ? "注册" : "登录");
    }

    @Override
    public void login() {
        // A fixed platform string and the base class's client id are sent along with the typed
        // credentials.
        presenter.login(accountet.getText().toString(), passwordet.getText().toString(), "android", getClientId());
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_LOGIN_SUCCESS);
        finish();
    }

    @Override
    public void onLoginError(String errorMsg) {
        ToastUtil.showShort(this, errorMsg);
    }

    @Override
    public void getValidateCode() {
        // Saved before the request goes out, so it records the number this code belongs to even if
        // the field is edited while the request is waiting.
        mValidatePhone = regtelet.getText().toString();
        mRegisterPresenter.getValidateCode(mValidatePhone);
    }

    @Override
    public void onGetValidateCodeSuccess(String validateCode) {
        // The timer starts only on success, so after a failed request the button stays clickable
        // for an immediate retry.
        mTimeCount.start();
        mValidateCode = validateCode;
    }

    @Override
    public void onGetValidateCodeError(String errorMessage) {
        ToastUtil.showShort(this, errorMessage);
    }

    @Override
    public void getRecommenderTelNo() {
        mRegisterPresenter.getRecommenderTelNo(regtjrenidet.getText().toString());
    }

    @Override
    public void onGetRecommenderTelNoSuccess(String recommenderTelNo) {
        mTJrenName = recommenderTelNo;
        regtjrennametv.setText("推荐人:" + recommenderTelNo);
    }

    @Override
    public void onGetRecommenderTelNoError(String errorMessage) {
        // Clears both the stored value and the label, so an earlier recommender cannot be
        // submitted after a failed lookup.
        mTJrenName = "";
        regtjrennametv.setText("");
        ToastUtil.showShort(this, errorMessage);
    }

    @Override
    public void register() {
        // 推荐人只有查询成功后才随注册提交；地区取用户当前选择的城市
        mRegisterPresenter.register(regusernameet.getText().toString(), regtelet.getText().toString(),
                regpasset.getText().toString(), TextUtils.isEmpty(regtjrenidet.getText()) ? "" : mTJrenName,
                "", getChoosedCity(), "");
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.showShort(this, "注册成功，请登录");
        // Copies the registered phone and password into the login form, so pressing login right
        // away uses the new account.
        accountet.setText(regtelet.getText());
        passwordet.setText(regpasset.getText());
        showRegister(false);
    }

    @Override
    public void onRegisterError(String errorMessage) {
        ToastUtil.showShort(this, errorMessage);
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

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching views after the screen is gone. Detaching
        // keeps the register presenter from calling back into a destroyed activity.
        mTimeCount.cancel();
        mRegisterPresenter.detachView(false);
        super.onDestroy();
    }

    /**
     * Inner class so it can reach regcodetv. Each tick keeps the button disabled and shows the
     * remaining seconds, and finishing restores both the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            regcodetv.setText("获取验证码");
            regcodetv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            regcodetv.setClickable(false);
            regcodetv.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
