/*
 * Runs the screen where a seller views, replaces or first sets the phone number tied to the
 * business number from getBusinessNo(). onCreate asks the presenter for the bound number, and
 * onGetSalerBindTelSuccess shows either layoutjiebang (a number exists) or layoutBindNewtel
 * (none). Each section requests a verification code through the presenter; the success callback
 * stores the returned code and starts a 60-second countdown on the request button. The confirm
 * buttons compare the typed code with the stored one on the device. Only the layoutBindNewtel
 * confirm reaches the server, through bindTel(), and onBindTelSuccess returns a success result and
 * closes the screen.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IBindTelPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.BindTelPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.BindTelView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ValidateCodeTimeCount;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityTelBind extends MvpActivity<IBindTelPresenter> implements BindTelView,View.OnClickListener{
    private LinearLayout layoutjiebang;
    private TextView tvGetJiebangValidatecode;
    private TextView tvHasBindedTel;
    private EditText etJiebangValidatecode;
    private TextView tvEnsurJiebang;
    private LinearLayout layoutBindNewtel;
    private TextView tvGetBindValidatecode;
    private EditText etNewSalertel;
    private EditText etBindValidateCode;
    private TextView tvEnsureBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_bind);
        initTitleBar(null, null, "绑定手机号码", false, null);
        // assignView must run before initView, because initView attaches listeners and countdowns
        // to the views that assignView looks up. The bound-number request is sent last, so its
        // callback finds every view ready.
        initData();
        assignView();
        initView();
        getSalerBindTel();
    }

    @Override
    public IBindTelPresenter createPresenter() {
        return new BindTelPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        layoutjiebang = (LinearLayout) findViewById(R.id.layoutjiebang);
        tvGetJiebangValidatecode = (TextView) findViewById(R.id.tv_get_jiebang_validatecode);
        tvHasBindedTel = (TextView) findViewById(R.id.tv_has_binded_tel);
        etJiebangValidatecode = (EditText) findViewById(R.id.et_jiebang_validatecode);
        tvEnsurJiebang = (TextView) findViewById(R.id.tv_ensur_jiebang);
        layoutBindNewtel = (LinearLayout) findViewById(R.id.layout_bind_newtel);
        tvGetBindValidatecode = (TextView) findViewById(R.id.tv_get_bind_validatecode);
        etNewSalertel = (EditText) findViewById(R.id.et_new_salertel);
        etBindValidateCode = (EditText) findViewById(R.id.et_bind_validate_code);
        tvEnsureBind = (TextView) findViewById(R.id.tv_ensure_bind);
    }


    @Override
    public void initView() {
        leftbackiv.setVisibility(View.VISIBLE);
        leftbackiv.setOnClickListener(this);
        // Each countdown runs 60000 ms in 1000 ms ticks, so it ticks about 60 times on the given
        // TextView. The two code buttons have separate timers, so one running countdown does not
        // block the other.
        mJieBangValidateCodeTimeCount = new ValidateCodeTimeCount(
                60000L, 1000L, tvGetJiebangValidatecode);

        mBindValidateCodeTimeCount = new ValidateCodeTimeCount(
                60000L, 1000L, tvGetBindValidatecode);

        // throttleFirst lets only the first click in each 1000 ms window through. Three taps
        // within one second send one code request.
        RxView.clicks(tvGetJiebangValidatecode)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getJieBangValidateCode();
                    }
                });

        RxView.clicks(tvEnsurJiebang)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The check happens on the device. It needs a non-empty input that matches
                        // mJieBangValidateCode. Before any code has arrived, mJieBangValidateCode
                        // is null, so what passes depends on how isTwoStrSame treats null.
                        return !CommonUtil.isEditTextEmpty(etJiebangValidatecode, "请输入获取到的验证码") &&
                                CommonUtil.isTwoStrSame(mJieBangValidateCode, etJiebangValidatecode.getText().toString(), "请输入正确的验证码或者重新获取");
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // This branch makes no presenter call. It only shows a toast and swaps the
                        // visible section to layoutBindNewtel, so the user can go on to request a
                        // code for a new number.
                        ToastUtil.showShort(ActivityTelBind.this, "解绑成功");
                        layoutjiebang.setVisibility(View.GONE);
                        layoutBindNewtel.setVisibility(View.VISIBLE);
                    }
                });

        RxView.clicks(tvGetBindValidatecode)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Only emptiness is checked here. Whatever text is in etNewSalertel is
                        // sent as the phone number.
                        return !CommonUtil.isEditTextEmpty(etNewSalertel, "请输入手机号码");
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getValidateCode();
                    }
                });

        RxView.clicks(tvEnsureBind)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The typed code must equal mBindValidateCode, the code from the most
                        // recent successful request. A code from an earlier request stops matching
                        // once a newer one arrives.
                        return !CommonUtil.isEditTextEmpty(etBindValidateCode, "请输入验证码")
                                && CommonUtil.isTwoStrSame(mBindValidateCode, etBindValidateCode.getText().toString(), "请输入正确的验证码或者重新获取");
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        bindTel();
                    }
                });
    }

    /**
     * Holds the number from the bound-number lookup. It is set only when that lookup returns a
     * non-empty value, which is also the only case in which layoutjiebang is shown.
     */
    String mBindedTel;


    @Override
    public void getSalerBindTel() {
        presenter.getSalerBindTel(getBusinessNo());
    }

    @Override
    public void onGetSalerBindTelSuccess(String tel) {
        // An empty or null number means nothing is bound, so only the section for binding a new
        // number is shown.
        if (!TextUtils.isEmpty(tel)) {
            mBindedTel = tel;
            tvHasBindedTel.setText(mBindedTel);
            layoutBindNewtel.setVisibility(View.GONE);
            layoutjiebang.setVisibility(View.VISIBLE);
        } else {
            layoutBindNewtel.setVisibility(View.VISIBLE);
            layoutjiebang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSalerBindTelFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    private ValidateCodeTimeCount mJieBangValidateCodeTimeCount;
    String mJieBangValidateCode;

    @Override
    public void getJieBangValidateCode() {
        // Uses the number stored by the lookup, not any text field, so the code goes to the
        // currently bound number.
        presenter.getJieBangValidateCode(mBindedTel);
    }

    @Override
    public void onGetJieBangValidateCodeSuccess(String validateCode) {
        ToastUtil.showShort(this,"验证码已发送");
        // The code is kept in memory for the local comparison in the layoutjiebang confirm filter.
        mJieBangValidateCode = validateCode;
        mJieBangValidateCodeTimeCount.start();
    }

    @Override
    public void onGetJieBangValidateCodeError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    private ValidateCodeTimeCount mBindValidateCodeTimeCount;
    /**
     * mRequestedBindTel records the number at the moment a code is requested. mBindValidateTel is
     * copied from it only after that request succeeds. If the user edits etNewSalertel after
     * receiving a code, binding still uses the number the code was sent to.
     */
    String mBindValidateCode;
    String mRequestedBindTel;
    String mBindValidateTel;

    @Override
    public void bindTel() {
        // Sends mBindValidateTel, not the field's current text. It is reachable only after the
        // code filter passes, which needs a code that onGetValidateCodeSuccess has already stored.
        presenter.bindTel(getBusinessNo(), mBindValidateTel);
    }

    @Override
    public void onBindTelSuccess() {
        ToastUtil.showShort(ActivityTelBind.this,"绑定手机号码成功");
        // The caller tells success from the goBack() path by this result code.
        setResult(Config.RESULT_CODE_SUCCESS_TO_BIND_TEL);
        finish();
    }

    @Override
    public void onBindTelError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void getValidateCode() {
        // Captured before the request, so onGetValidateCodeSuccess can pair the returned code with
        // this exact number.
        mRequestedBindTel = etNewSalertel.getText().toString();
        presenter.getValiadteCode(mRequestedBindTel);
    }

    @Override
    public void onGetValidateCodeSuccess(String validateCode) {
        ToastUtil.showShort(ActivityTelBind.this, "验证码已发送");
        mBindValidateCode = validateCode;
        // A failed request leaves the previous pairing untouched, so the last successful code and
        // number stay valid together.
        mBindValidateTel = mRequestedBindTel;
        mBindValidateCodeTimeCount.start();
    }

    @Override
    public void onGetValidateCodeError(String tip) {
        ToastUtil.showShort(ActivityTelBind.this, tip);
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
        super.onDestroy();
        // Stops both countdowns so their ticks no longer touch this screen's TextViews after it is
        // destroyed. Both are non-null here because onCreate always builds them in initView.
        mBindValidateCodeTimeCount.cancel();
        mJieBangValidateCodeTimeCount.cancel();
        mBindValidateCodeTimeCount = null;
        mJieBangValidateCodeTimeCount = null;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Returning true consumes every long press. Only a long press of the back key closes the
        // screen, with the fail result.
        super.onKeyLongPress(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return true;
    }

    public void goBack(){
        // Sets the fail result before finishing, so callers can tell this exit from a completed
        // binding.
        setResult(Config.RESULT_CODE_FAIL_TO_BIND_TEL);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the title bar's back icon has this listener, so this is the single case
            // handled.
            case R.id.leftbackiv:
                goBack();
                break;
        }
    }
}
