/*
 * Collects an account and password, checks that neither is empty, and hands them to a login
 * presenter. A tap on the login text runs the checks in order and stops at the first empty field;
 * only then does login() call the presenter with both texts, the literal "android" and
 * getClientId(). On error the message from the presenter is shown as a short toast.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ILoginPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.LoginPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.LoginView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.ClearEditText;

/**
 * 类描述：导购员的登录
 */
public class ActivityLoginShopC extends MvpActivity<ILoginPresenter> implements LoginView, View.OnClickListener {

    private ClearEditText accountet;
    private ClearEditText passwordet;
    private TextView logintv;
    private TextView forgetpasstv;
    private TextView registertv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_shopc);
        initTitleBar(null,null,"登录",false,null);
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

    }

    @Override
    public void assignView() {
        accountet= (ClearEditText) findViewById(R.id.accountet);
        passwordet= (ClearEditText) findViewById(R.id.passwordet);
        logintv= (TextView) findViewById(R.id.logintv);
        forgetpasstv= (TextView) findViewById(R.id.forgetpasstv);
        registertv= (TextView) findViewById(R.id.registertv);
    }

    @Override
    public void initView() {
        // Only the login text gets a click listener, so onClick needs just the one case.
        logintv.setOnClickListener(this);
    }


    @Override
    public void login() {
        presenter.login(accountet.getText().toString(),passwordet.getText().toString()
                ,"android",getClientId());
    }

    @Override
    public void onLoginSuccess() {
        //登录后进入主页并销毁登录页
        IntentUtil.startNewActivity(this,ActivityHomeShopC.class);
        this.finish();
    }

    @Override
    public void onLoginError(String tip) {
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

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logintv:
                // isEditTextEmpty is given the prompt for this field; a true result skips the
                // remaining check and the login call.
                if(CommonUtil.isEditTextEmpty(accountet,"请输入您的账号")){
                    break;
                }
                if(CommonUtil.isEditTextEmpty(passwordet,"请输入您的密码")){
                    break;
                }
                login();
                break;
        }
    }
}
