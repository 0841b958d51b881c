/*
 * Tops up a merchant account in two server steps followed by an Alipay payment. A validated click
 * submits the amount to create a recharge order. Its success callback stores the returned order
 * and at once requests payment sign info for that order's recharge number. The sign info goes to
 * PayTask on a worker thread, and the result string comes back through mZhiFuBaoPayHandler on the
 * main thread, where its status decides the toast and whether the screen closes.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.PayResult;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerSubmitChongZhiOrderitem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerChongZhiPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.SalerChongZhiPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivitySalerChongZhi extends MvpActivity<ISalerChongZhiPresenter> implements SalerChongZhiView{

    private EditText etChongzhimoney;
    private TextView tvSubmitChongzhi;

    /**
     * Set only in onSubmitChongZhiOrderSuccess; payChongZhiOrder reads its recharge number from
     * it, so that call must not run before an order exists.
     */
    SalerSubmitChongZhiOrderitem mSubmitChongZhiOrderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_chongzhi);
        initTitleBar(null,null,"商户充值",true,null);
        initData();
        assignView();
        initView();
    }

    @Override
    public ISalerChongZhiPresenter createPresenter() {
        return new SalerChongZhiPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        etChongzhimoney = (EditText) findViewById(R.id.et_chongzhimoney);
        tvSubmitChongzhi = (TextView) findViewById(R.id.tv_submit_chongzhi);
    }

    @Override
    public void initView() {
        RxView.clicks(tvSubmitChongzhi)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Thanks to short-circuit evaluation, Double.valueOf parses the text only
                        // after the numeric check succeeds. For example, "0" passes the first two
                        // checks and stops at the greater-than-zero check, while "0.01" goes
                        // through.
                        return !CommonUtil.isEditTextEmpty(etChongzhimoney,"充值金额不能为空") &&
                                CommonUtil.isNumericAndToast(etChongzhimoney.getText().toString(),"请输入正确的充值金额") &&
                                CommonUtil.ensFirDouValueBiggerThanSecDouValue(Double.valueOf(etChongzhimoney.getText().toString()),0d,"输入的充值金额必须大于0");
                    }
                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitChongZhiOrder();
            }
        });
    }

    @Override
    public void submitChongZhiOrder() {
        // The amount is sent as the raw field text.
        presenter.submitChongZhiOrder(getUserId_2(),etChongzhimoney.getText().toString());
    }

    @Override
    public void onSubmitChongZhiOrderSuccess(SalerSubmitChongZhiOrderitem orderitem) {
        mSubmitChongZhiOrderItem = orderitem;
        // Chains straight into payment: no user step sits between creating the order and
        // requesting its sign info.
        payChongZhiOrder();
    }

    @Override
    public void onSubmitChongZhiOrderError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void payChongZhiOrder() {
        presenter.payChongZhiOrder(mSubmitChongZhiOrderItem.getRecharge_no());
    }

    @Override
    public void onPayChongZhiOrderSuccess(final String zfbSignInfo) {
        zhifubaoPay(zfbSignInfo);
    }

    @Override
    public void onPayChongZhiOrderError(String tip) {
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

    /**
     * Message code that marks a payment result for the handler; it is the only case the handler
     * handles.
     */
    private static final int FLAG_ZHIFUBAO_PAY = 0;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there, which lets the code show toasts and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mZhiFuBaoPayHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FLAG_ZHIFUBAO_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    // Status 9000 finishes the screen, 8000 shows a separate message without
                    // finishing, and any other value, including null, is reported as failure.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivitySalerChongZhi.this, "充值成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        Toast.makeText(ActivitySalerChongZhi.this, "充值结果确认中", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ActivitySalerChongZhi.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        };
    };

    /**
     * pay returns its result synchronously, so it runs on a new thread instead of the main thread,
     * and the result string travels back to the handler as msg.obj.
     */
    private void zhifubaoPay(final String payInfo){
        Runnable payRunnable = new Runnable(){
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivitySalerChongZhi.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = FLAG_ZHIFUBAO_PAY;
                msg.obj = result;
                mZhiFuBaoPayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
