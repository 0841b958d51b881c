/*
 * Lets a business send a red packet: it loads the spendable balance on start, checks the amount
 * and share count the user types, and submits them with the chosen scope. onCreate fixes the
 * order: it binds the views, reads the business number from the intent, attaches the listeners,
 * then sends the balance request. Presenter results come back through the callbacks below, which
 * update mCurValiableMoney, show toasts or close the screen.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IRedPackageSendPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.RedPackageSendPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageSendView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityRedPackageSend extends MvpActivity<IRedPackageSendPresenter> implements RedPackageSendView {

    private TextView tvValiableMoney;
    private EditText etRedPackageMoney;
    private EditText etRedPackageFenshu;
    private RadioGroup rgRedpackageKind;
    private RadioButton rbQgKind;
    private RadioButton rbQyKind;
    private TextView tvSendRedPackage;

    /**
     * Read from the intent extra intent_key_businessno in initData and used for both the balance
     * request and the send request, so it must be set before getValiableMoney runs.
     */
    String mBusinessNo;
    /**
     * Tracks which radio button is checked; it starts true in initData and is sent as the text
     * "true" or "false".
     */
    boolean mIsQuanGuoRedPackage;
    /**
     * Stays 0 until onGetValiableMoneySuccess stores the loaded balance. The send filter compares
     * the amount against it, so while it is still 0 a positive amount fails that last check.
     */
    double mCurValiableMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpackage_send_shopc);
        initTitleBar(null, null, "发红包", true, null);
        assignView();
        initData();
        initView();
        // Runs last because the request needs mBusinessNo, which initData sets.
        getValiableMoney();
    }

    @Override
    public IRedPackageSendPresenter createPresenter() {
        return new RedPackageSendPresenterImpl();
    }

    @Override
    public void initData() {
        mBusinessNo = getIntent().getStringExtra("intent_key_businessno");
        mIsQuanGuoRedPackage = true;//Default is true
    }

    @Override
    public void assignView() {
        tvValiableMoney = (TextView) findViewById(R.id.tv_valiable_money);
        etRedPackageMoney = (EditText) findViewById(R.id.et_red_package_money);
        etRedPackageFenshu = (EditText) findViewById(R.id.et_red_package_fenshu);
        rgRedpackageKind = (RadioGroup) findViewById(R.id.rg_redpackage_kind);
        rbQgKind = (RadioButton) findViewById(R.id.rb_qg_kind);
        rbQyKind = (RadioButton) findViewById(R.id.rb_qy_kind);
        tvSendRedPackage = (TextView) findViewById(R.id.tv_send_red_package);
    }

    @Override
    public void initView() {
        rgRedpackageKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids change the flag; any other id leaves the previous value
                // in place.
                if(checkedId == R.id.rb_qg_kind){
                    mIsQuanGuoRedPackage = true;
                }
                else if(checkedId == R.id.rb_qy_kind){
                    mIsQuanGuoRedPackage = false;
                }
            }
        });
        RxView.clicks(tvSendRedPackage)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Short-circuit order matters here. The emptiness and numeric checks run
                        // before Double.valueOf parses the text, so the parse only sees strings
                        // already accepted as numbers, and each check is passed its own message.
                        // Only clicks that pass every check reach sendRedPackage; for example, an
                        // amount of 0 stops at the greater-than-zero check.
                        return !CommonUtil.isEditTextEmpty(etRedPackageMoney,"请输入红包金额")
                                && !CommonUtil.isEditTextEmpty(etRedPackageFenshu,"请输入红包将要分成的份数")
                                && CommonUtil.isNumericAndToast(etRedPackageMoney.getText().toString(),"请输入有效的数字")
                                && CommonUtil.isNumericAndToast(etRedPackageFenshu.getText().toString(),"请输入有效的数字")
                                && CommonUtil.ensFirDouValueBiggerThanSecDouValue(Double.valueOf(etRedPackageMoney.getText().toString()),0d,"红包金额应该大于0")
                                && CommonUtil.ensFirDouValueBiggerThanSecDouValue(Double.valueOf(etRedPackageFenshu.getText().toString()),0d,"红包份数应该大于0")
                                && CommonUtil.ensFirDouValueNotBigThanSecDouValue(Double.valueOf(etRedPackageMoney.getText().toString()),mCurValiableMoney,"红包金额应该不大于可用金额");
                    }
                }).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendRedPackage();
                    }
                });
    }

    @Override
    public void sendRedPackage() {
        // Passes the raw field text rather than the parsed doubles, plus the scope flag as a
        // string; with the second radio button checked the last argument is "false".
        presenter.sendRedPackage(mBusinessNo,etRedPackageMoney.getText().toString(),
                etRedPackageFenshu.getText().toString(),String.valueOf(mIsQuanGuoRedPackage));
    }

    @Override
    public void onSendRedPackageSuccess() {
        ToastUtil.showShort(this,"红包发送成功");
        // Closes the screen only on success; on error the fields stay filled for another try.
        finish();
    }

    @Override
    public void onSendRedPackageError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void getValiableMoney() {
        presenter.getValiableMoney(mBusinessNo);
    }

    @Override
    public void onGetValiableMoneySuccess(double valiableMoney) {
        // Stored before display so that later validation compares against the same value the user
        // sees.
        mCurValiableMoney = valiableMoney;
        tvValiableMoney.setText(CommonUtil.formatMoney(valiableMoney));
    }

    @Override
    public void onGetValiableMoneyError(String tip) {
        ToastUtil.showShort(this,tip);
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
}
