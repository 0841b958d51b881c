/*
 * Shows one merchant's details in six text fields. When the user is logged in, it asks the
 * presenter for the record by getUserId_2(). onGetSalerInfoSuccess then fills the fields, or
 * onGetSalerInfoError blanks them and shows a toast. When the user is not logged in and no
 * "BussinessNo" value is stored, it instead reveals a button that moves to SureBeShopActivity.
 * onCreate fixes the call order: assignView looks up the views before getSalerInfo runs, because
 * the callbacks write straight into those fields.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.SureBeShopActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFullInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IGetSalerInfoPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.GetSalerInfoPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetSalerInfoView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;

public class ActivitySalerInfo extends MvpActivity<IGetSalerInfoPresenter> implements GetSalerInfoView {
    private TextView tvSalerName;
    private TextView tvSalerShorName;
    private TextView tvSalerNo;
    private TextView tvSalerTelno;
    private TextView tvSalerPhone;
    private TextView tvSalerAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_info);
        initTitleBar(null, null, "商家详情", true, null, null);
        initData();
        assignView();
        initView();
        // Runs last so every TextView the result callbacks touch is already bound.
        getSalerInfo();
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView() {
        tvSalerName = (TextView) findViewById(R.id.tv_saler_name);
        tvSalerShorName = (TextView) findViewById(R.id.tv_saler_shor_name);
        tvSalerNo = (TextView) findViewById(R.id.tv_saler_no);
        tvSalerTelno = (TextView) findViewById(R.id.tv_saler_telno);
        tvSalerPhone = (TextView) findViewById(R.id.tv_saler_phone);
        tvSalerAddress = (TextView) findViewById(R.id.tv_saler_address);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getSalerInfo() {
        // The logged-in path only hands off to the presenter; the fields are filled later by one
        // of the two callbacks, not here.
        if (isLogin()) {
            presenter.getSalerInfo(getUserId_2());
        } else {
            // Not logged in: if a "BussinessNo" is stored, the method does nothing and the fields
            // keep whatever the layout shows. Only when that value is missing or empty does the
            // button appear.
            Button btn = (Button) findViewById(R.id.btn);
            String businessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
            if (TextUtils.isEmpty(businessNo)) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ActivitySalerInfo.this, SureBeShopActivity.class));
                        // finish removes this screen, so it is not left behind SureBeShopActivity
                        // with empty fields.
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onGetSalerInfoSuccess(SalerFullInfo salerFullInfo) {
        if (salerFullInfo != null) {
            // A null or empty value is shown as "", so no field keeps text from an earlier result.
            tvSalerName.setText(TextUtils.isEmpty(salerFullInfo.getBusinessName())?"":salerFullInfo.getBusinessName());
            tvSalerShorName.setText(TextUtils.isEmpty(salerFullInfo.getBusinessSName())?"":salerFullInfo.getBusinessSName());
            tvSalerNo.setText(TextUtils.isEmpty(salerFullInfo.getBusinessNo())?"":salerFullInfo.getBusinessNo());
            tvSalerTelno.setText(TextUtils.isEmpty(salerFullInfo.getLinkTel())?"":salerFullInfo.getLinkTel());
            tvSalerPhone.setText(TextUtils.isEmpty(salerFullInfo.getApplyPhone())?"":salerFullInfo.getApplyPhone());
            tvSalerAddress.setText(TextUtils.isEmpty(salerFullInfo.getAddress())?"":salerFullInfo.getAddress());
        } else {
            // A null result is treated like an empty record, and all six fields are blanked.
            tvSalerName.setText("");
            tvSalerShorName.setText("");
            tvSalerNo.setText("");
            tvSalerTelno.setText("");
            tvSalerPhone.setText("");
            tvSalerAddress.setText("");
        }
    }

    @Override
    public void onGetSalerInfoError(String tip) {
        // The toast shows the presenter's message, and the fields are then cleared as for a null
        // result.
        ToastUtil.showShort(ActivitySalerInfo.this, tip);
        tvSalerName.setText("");
        tvSalerShorName.setText("");
        tvSalerNo.setText("");
        tvSalerTelno.setText("");
        tvSalerPhone.setText("");
        tvSalerAddress.setText("");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public IGetSalerInfoPresenter createPresenter() {
        // Supplies the presenter instance that getSalerInfo calls through the inherited presenter
        // field.
        return new GetSalerInfoPresenterImpl();
    }

}
