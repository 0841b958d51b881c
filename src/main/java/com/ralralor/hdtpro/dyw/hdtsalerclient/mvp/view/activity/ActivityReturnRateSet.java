/*
 * Shows the user's current return rate and lets them submit a request for a new one. onCreate
 * binds the views and wires the submit click, then asks the presenter for the current rate keyed
 * by getUserId_2(). The presenter reports back through the success and error callbacks. A submit
 * runs validateInfoRight first, and only a valid entry reaches applyChangeReturnRate.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IReturnRateSetPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.ReturnRateSetPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ReturnRateSetView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.LineEditText;

public class ActivityReturnRateSet extends MvpActivity<IReturnRateSetPresenter> implements View.OnClickListener,
ReturnRateSetView{

    private TextView curreturnratetv;
    private LineEditText newreturnrateet;
    private TextView submittv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_set);
        initTitleBar(null,null,"返利修改",true,null);
        initData();
        assignView();
        initView();
        // Runs after assignView because the success callback writes into curreturnratetv.
        getCurReturnRate();
    }

    @Override
    public IReturnRateSetPresenter createPresenter() {
        return new ReturnRateSetPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        curreturnratetv = (TextView) findViewById(R.id.curreturnratetv);
        newreturnrateet = (LineEditText) findViewById(R.id.newreturnrateet);
        submittv = (TextView) findViewById(R.id.submittv);
    }

    @Override
    public void initView() {
        submittv.setOnClickListener(this);
    }

    @Override
    public void getCurReturnRate() {
        presenter.getCurReturnRate(getUserId_2());
    }

    @Override
    public void onGetCurReturnRateSuccess(String curReutrnRate) {
        // The received rate is shown as is, appended after the fixed label.
        curreturnratetv.setText("当前返利率:" + curReutrnRate);
    }

    @Override
    public void onGetCurReturnRateError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void applyChangeReturnRate() {
        // Sends the typed text unparsed; validation has already confirmed it is non-empty and
        // numeric.
        presenter.applyChangeReturnRate(getUserId_2(),newreturnrateet.getText().toString());
    }

    @Override
    public void onApplyChangeReturnRateSuccess() {
        ToastUtil.showShort(this,"申请修改返利率成功");
        // Finishing on success returns to the previous screen; errors only show a toast, so the
        // input remains.
        finish();
    }

    @Override
    public void onApplyChangeReturnRateError(String tip) {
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

    @Override
    public void onClick(View v) {
        // Only the submit view is given this listener, so the switch has a single case.
        switch (v.getId()){
            case R.id.submittv:
                if(validateInfoRight()) {
                    applyChangeReturnRate();
                }
                break;
        }
    }

    private boolean validateInfoRight(){
        boolean result = false;
        // The empty check runs first and short-circuits, so a blank field yields only the first
        // message and the numeric check never sees empty text.
        if(!CommonUtil.isEditTextEmpty(newreturnrateet, "请输入新的返利率") &&
                CommonUtil.isNumericAndToast(newreturnrateet.getText().toString(),"您输入的返利率不是数字，请输入数字")){
            result = true;
        }
        return result;
    }
}
