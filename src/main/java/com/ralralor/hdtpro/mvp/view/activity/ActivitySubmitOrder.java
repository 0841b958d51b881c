/*
 * Order-submission screen for one merchant, passed in the launching Intent as a serialized
 * SalerItem under "salerinfo". As the amount is typed, it shows a cash-back figure of amount times
 * the merchant's returnRate divided by 100. Submitting sends the merchant number, the typed amount
 * and the user id to the presenter. On success it opens ActivityPayOrder with the merchant and
 * order details, then finishes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISubmitOrderPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SubmitOrderPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SubmitOrderView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.text.DecimalFormat;

/*
提交订单
 */
public class ActivitySubmitOrder extends MvpActivity<ISubmitOrderPresenter> implements SubmitOrderView, View.OnClickListener {
    private TextView salernametv;
    private EditText consumemoneyet;
    private TextView leastbackmoneytv, showfanxianruletv, submitordertv;

    SalerItem mSalerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        initTitleBar(null, null, "提交订单", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public ISubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenterImpl();
    }

    @Override
    public void initData() {
        // initView reads mSalerItem straight away, so this must run before it, which onCreate's
        // call order ensures.
        mSalerItem = (SalerItem) getIntent().getSerializableExtra("salerinfo");
    }

    @Override
    public void assignView() {
        salernametv = (TextView) findViewById(R.id.salernametv);
        consumemoneyet = (EditText) findViewById(R.id.consumemoneyet);
        leastbackmoneytv = (TextView) findViewById(R.id.leastbackmoneytv);
        showfanxianruletv = (TextView) findViewById(R.id.showfanxianruletv);
        submitordertv = (TextView) findViewById(R.id.submitordertv);
    }

    @Override
    public void initView() {
        salernametv.setText(mSalerItem.getBusinessName());
        // The rule text starts hidden, and this class never makes it visible again.
        showfanxianruletv.setVisibility(View.GONE);
        // init 得到金额，
        consumemoneyet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." is skipped because Double.valueOf cannot parse it,
                // and the label falls back to 0.00.
                if (s.toString().length() > 0 && !".".equals(s.toString())) {
                    // The pattern always shows two decimals and at least one integer digit, so 0.5
                    // becomes "0.50".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    double mostBack = 0.00;
                    // A null or non-positive rate leaves mostBack at 0. For example, an amount of
                    // 200 with a rate of "5" gives 200 × 5 / 100 = 10.0, shown as "10.00".
                    if (mSalerItem.getReturnRate() != null) {
                        if (Double.valueOf(mSalerItem.getReturnRate()) > 0) {
                            mostBack = Double.valueOf(s.toString()) * Double.valueOf(mSalerItem.getReturnRate()) / 100.0;
                        }
                    }
                    leastbackmoneytv.setText(df.format(mostBack));
                } else {
                    leastbackmoneytv.setText("0.00");
                }
            }
        });
        submitordertv.setOnClickListener(this);
    }

    @Override
    public void submitOrder() {
        // The amount goes to the presenter as the raw typed string, with no rounding or
        // formatting.
        presenter.submitOrder(mSalerItem.getBusinessNo(), consumemoneyet.getText().toString(), getUserId_2().toString());
    }

    @Override
    public void onSubmitOrderSuccess(String orderId, String orderNo) {
        ToastUtil.showShort(this, "提交订单成功");
        Intent toPayMoney = new Intent(this, ActivityPayOrder.class);
        toPayMoney.putExtra("salericon", mSalerItem.getIcon());
        toPayMoney.putExtra("salername", mSalerItem.getBusinessName());
        toPayMoney.putExtra("orderid", orderId);
        toPayMoney.putExtra("orderno", orderNo);
        // The payment screen receives the raw amount text under the key "totlamoney".
        toPayMoney.putExtra("totlamoney", consumemoneyet.getText().toString());
        startActivity(toPayMoney);
        // Finishing here means pressing back from the payment screen skips this form.
        finish();
    }

    @Override
    public void onSubmitOrderError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false, "正在提交订单....");
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitordertv:
                // The only check made before submitting is that the amount is non-empty. The
                // amount's value is passed on unchecked.
                if (TextUtils.isEmpty(consumemoneyet.getText())) {
                    ToastUtil.showShort(this, "请先输入消费金额");
                } else {
                    submitOrder();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass, and no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
