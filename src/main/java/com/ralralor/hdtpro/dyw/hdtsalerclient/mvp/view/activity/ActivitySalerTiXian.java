/*
 * Runs a withdrawal request: it shows the withdrawable amount passed in the Intent and loads the
 * saler's phone number. It asks for a validation code for that number, checks the form, asks for
 * confirmation and then submits. If no phone is returned, the bind screen opens; its result either
 * fetches the phone again or closes this screen. A successful code request stores the code and
 * starts the resend countdown. The submit click passes a chain of checks, opens a confirmation
 * dialog, and only the dialog's positive button calls applyTiXian.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ITiXianPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.TiXianPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.DialogFragmentTipWithDataToEnsure;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.TiXianView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ValidateCodeTimeCount;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivitySalerTiXian extends MvpActivity<ITiXianPresenter> implements TiXianView {
    private TextView tvKetixianmoney;
    private TextView tvGetValidatecode;
    private TextView tvSalerTel;
    private EditText etInputValidateCode;
    private EditText etTixianmoney;
    private EditText etTixianaccount;
    private TextView tipSupportZfb;
    private TextView tvSubmitTixian;

    /*可提现 金钱*/
    double mKeTiXianMoney;

    /*商家绑定的 电话号码*/
    String mTelNo;

    /*当前获取的 验证码*/
    String mCurValidateCode;
    /*到计时 的对象 用于验证码 60秒倒计时*/
    ValidateCodeTimeCount mValidateCodeTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_tixian);
        initTitleBar(null, null, "商户提现", true, null);
        initData();
        assignView();
        initView();
        getSalerTel();
    }

    @Override
    public ITiXianPresenter createPresenter() {
        return new TiXianPresenterImpl();
    }

    @Override
    public void initData() {
        // Defaults to 0.0 when the extra is absent, so any positive amount then fails the final
        // submit check.
        mKeTiXianMoney = getIntent().getDoubleExtra("intent_key_ke_tixian_money_value", 0.0d);
    }

    @Override
    public void assignView() {
        tvKetixianmoney = (TextView) findViewById(R.id.tv_ketixianmoney);
        tvGetValidatecode = (TextView) findViewById(R.id.tv_get_validatecode);
        tvSalerTel = (TextView)findViewById(R.id.tv_saler_tel);
        etInputValidateCode = (EditText) findViewById(R.id.et_input_validate_code);
        etTixianmoney = (EditText) findViewById(R.id.et_tixianmoney);
        etTixianaccount = (EditText) findViewById(R.id.et_tixianaccount);
        tipSupportZfb = (TextView) findViewById(R.id.tip_support_zfb);
        tvSubmitTixian = (TextView) findViewById(R.id.tv_submit_tixian);
    }

    @Override
    public void initView() {
        tvKetixianmoney.setText(CommonUtil.formatMoney(mKeTiXianMoney));

        // Runs 60000 ms in 1000 ms ticks on tvGetValidatecode. It is started only after a code is
        // fetched successfully and is cancelled in onDestroy.
        mValidateCodeTimeCount = new ValidateCodeTimeCount(60000L, 1000L, tvGetValidatecode);

        /*获取验证码 点击监听*/
        RxView.clicks(tvGetValidatecode).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getValidateCode();
            }
        });

        /*提交提现申请 点击监听*/
        RxView.clicks(tvSubmitTixian).throttleFirst(1000L, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // The && chain stops at the first check that fails, and each check shows its own
                // toast. The typed code is compared with mCurValidateCode, which is null until a
                // code has been fetched. Double.valueOf runs only after isNumericAndToast has
                // passed. Example: entering 150 when mKeTiXianMoney is 100 fails only the last
                // check.
                return !CommonUtil.isEditTextEmpty(etInputValidateCode, "请输入验证码") &&
                        CommonUtil.isTwoStrSame(etInputValidateCode.getText().toString(), mCurValidateCode, "请输入正确的验证码或者重新获取") &&
                        !CommonUtil.isEditTextEmpty(etTixianmoney, "请输入提现金额") &&
                        !CommonUtil.isEditTextEmpty(etTixianaccount, "请输入提现支付宝账号") &&
                        CommonUtil.isNumericAndToast(etTixianmoney.getText().toString(), "请输入正确的提现金额") &&
                        CommonUtil.ensFirDouValueNotBigThanSecDouValue(Double.valueOf(etTixianmoney.getText().toString()),
                                mKeTiXianMoney, "提现的金额必须不大于可提现金额");
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //弹出提示 用户确定
                String originalTipStr = "确定提现 " + etTixianmoney.getText().toString() + " 元到支付宝账户: " + etTixianaccount.getText().toString() + " ?";
                // Nothing is sent until the user confirms the dialog.
                showTiXianApplyTipDialog(originalTipStr);
            }
        });
    }

    /*点击确定提现后  申请提现*/
    @Override
    public void applyTiXian() {
        // The account and amount are read again from the fields when the user confirms, and the
        // channel argument is a fixed string.
        presenter.applyTiXian(getBusinessNo(), "支付宝", etTixianaccount.getText().toString(), etTixianmoney.getText().toString());
    }

    @Override
    public void onApplyTiXianSuccess() {
        // Success only shows a toast; the screen and its fields stay as they are.
        ToastUtil.showShort(this, "提现申请提交成功");
    }

    @Override
    public void onApplyTiXianError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getSalerTel() {
        presenter.getSalerTel(getBusinessNo());
    }

    @Override
    public void onGetSalerTelSuccess(String tel) {
        // A null or empty number opens the bind screen for a result, which onActivityResult
        // handles.
        if (!TextUtils.isEmpty(tel)) {
            mTelNo = tel;
            tvSalerTel.setText(mTelNo);
        } else {
            ToastUtil.showShort(this, "请先绑定手机号码");
            Intent toBindTel = new Intent(this, ActivityTelBind.class);
            startActivityForResult(toBindTel, Config.REQUEST_CODE_TO_BIND_TEL);
        }
    }

    @Override
    public void onGetSalerTelError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getValidateCode() {
        presenter.getValidateCode(mTelNo);
    }

    @Override
    public void onGetValidateCodeSuccess(String validateCode) {
        // The code is kept so the submit filter can compare the typed code against it locally.
        mCurValidateCode = validateCode;
        ToastUtil.showShort(this, "验证码已发送");
        mValidateCodeTimeCount.start();
    }

    @Override
    public void onGetValidateCodeError(String tip) {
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
        // Cancelled before super.onDestroy so the countdown stops updating the view of a destroyed
        // activity.
        mValidateCodeTimeCount.cancel();
        super.onDestroy();
    }

    public void showTiXianApplyTipDialog(String tipStr) {
        DialogFragmentTipWithDataToEnsure dataEnsureDialog = DialogFragmentTipWithDataToEnsure.getInstance(tipStr);
        dataEnsureDialog.setPositiveBtnClickListner(new TipDialogEnsureBtnClickListenerImpl());
        dataEnsureDialog.show(getSupportFragmentManager(), "dialog_frag_tip_with_data_to_ensure");
    }

    /**
     * An inner, non-static class, so its button callback can call applyTiXian on the enclosing
     * activity.
     */
    class TipDialogEnsureBtnClickListenerImpl implements DialogFragmentTipWithDataToEnsure.PositiveBtnClickListner {
        @Override
        public void onPositionBtnClick() {
            applyTiXian();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful binding the phone is fetched again, and a failed binding closes the
        // screen. Any other result code leaves the screen open without a phone number.
        if (requestCode == Config.REQUEST_CODE_TO_BIND_TEL) {
            if (resultCode == Config.RESULT_CODE_SUCCESS_TO_BIND_TEL) {
                getSalerTel();
            } else if (resultCode == Config.RESULT_CODE_FAIL_TO_BIND_TEL) {
                ToastUtil.showShort(this, "未绑定手机号码无法进行提现操作");
                finish();
            }
        }
    }
}
