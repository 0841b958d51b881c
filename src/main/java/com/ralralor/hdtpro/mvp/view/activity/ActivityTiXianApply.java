/*
 * Form for asking to withdraw money. It reads the withdrawable amount from the Intent and tracks
 * the payout method chosen in a radio group. It asks the presenter for a verification code, keeps
 * the returned code, and starts a 60-second countdown that locks the code button. Submit runs a
 * chain of checks and then shows a confirmation dialog. Only that dialog's positive button sends
 * the request through the presenter, which then calls onApplyTiXianSuccess or onApplyTiXianError.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.TiXianPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTipWithDataToEnsure;
import com.ralralor.hdtpro.mvp.view.views.TiXianView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityTiXianApply extends MvpActivity<ITiXianPresenter> implements TiXianView {
    private RadioButton rbTixianToWeixin;
    private EditText etTixianaccount;
    private RadioButton rbTixianToZhifubao;
    private RadioGroup rgChooseTixianToPlatform;
    private TextView tvGetValidatecode;
    private EditText etInputValidateCode;
    private TextView tvSubmitTixian;
    private TextView tvKetixianmoney;
    private TextView tvHdtAccount;
    private EditText etTixianmoney;
    private TextView tipSupportZfb;


    //可提现金额
    double mKeTiXianMoney;
    //验证码
    String mValidateCode;
    //验证码获取后60秒计时
    private TimeCount validateCodeTimeCount;
    //提现方式，默认支付宝
    String mTiXianWay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        initTitleBar(null,null,"申请提现",true,null);
        initData();
        assignView();
        initView();
    }
    @Override
    public ITiXianPresenter createPresenter() {
        return new TiXianPresenterImpl();
    }

    @Override
    public void initData() {
        // Falls back to 0 when the extra is missing, so the amount cap check then has 0 as its
        // limit.
        mKeTiXianMoney=getIntent().getDoubleExtra("ke_tixian_money",0);
        // 60000 ms in total with a tick each 1000 ms, which drives the seconds label on the code
        // button.
        validateCodeTimeCount=new TimeCount(60*1000,1000);
        // Must match the radio handler's strings exactly, since the confirmation text compares
        // mTiXianWay with them.
        mTiXianWay="支付宝";
    }

    @Override
    public void assignView() {
        tvKetixianmoney= (TextView) findViewById(R.id.tv_ketixianmoney);
        tvGetValidatecode= (TextView) findViewById(R.id.tv_get_validatecode);
        tvHdtAccount= (TextView) findViewById(R.id.tv_hdt_account);
        etInputValidateCode= (EditText) findViewById(R.id.et_input_validate_code);
        etTixianmoney= (EditText) findViewById(R.id.et_tixianmoney);
        etTixianaccount= (EditText) findViewById(R.id.et_tixianaccount);
        tipSupportZfb= (TextView) findViewById(R.id.tip_support_zfb);
        tvSubmitTixian= (TextView) findViewById(R.id.tv_submit_tixian);
        rgChooseTixianToPlatform= (RadioGroup) findViewById(R.id.rg_choose_tixian_to_platform);
        rbTixianToZhifubao= (RadioButton) findViewById(R.id.rb_tixian_to_zhifubao);
        rbTixianToWeixin= (RadioButton) findViewById(R.id.rb_tixian_to_weixin);
    }

    @Override
    public void initView() {
        rgChooseTixianToPlatform.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_tixian_to_zhifubao:
                        mTiXianWay="支付宝";
                        break;
                    case R.id.rb_tixian_to_weixin:
                        mTiXianWay="微信";
                        break;
                    default:
                        break;
                }
            }
        });
        tvKetixianmoney.setText(String.valueOf(mKeTiXianMoney));
        tvHdtAccount.setText(getUserName());
        // throttleFirst lets through only the first click in each 1000 ms window, so a double tap
        // sends one code request.
        RxView.clicks(tvGetValidatecode).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getValidateCode();
            }
        });
        RxView.clicks(tvSubmitTixian).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The checks run in order and stop at the first false one. The numeric
                        // check comes before Double.valueOf, so the parse is reached only for text
                        // that passed it. Failing any check means no dialog appears.
                        return !CommonUtil.isEditTextEmpty(etInputValidateCode, "请输入验证码")&&
                                CommonUtil.isTwoStrSame(etInputValidateCode.getText().toString(),mValidateCode,"请输入正确的验证码或者重新获取")&&
                                !CommonUtil.isEditTextEmpty(etTixianmoney,"请输入提现金额")&&
                                !CommonUtil.isEditTextEmpty(etTixianaccount,"请输入提现支付宝账号")&&
                                CommonUtil.isNumericAndToast(etTixianmoney.getText().toString(),"请输入正确的提现金额")&&
                                CommonUtil.ensFirDouValueNotBigThanSecDouValue(Double.valueOf(etTixianmoney.getText().toString()),mKeTiXianMoney,"提现的金额必须不大于可提现金额");
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Builds the confirmation text from amount, method and account, e.g. an
                        // amount of 50 gives "确定提现 50 元到" followed by the method and then the
                        // account.
                        StringBuilder originalTipStrBuilder=new StringBuilder();
                        originalTipStrBuilder.append("确定提现 "+etTixianmoney.getText().toString()+" 元到");
                        if (mTiXianWay.equals("支付宝")){
                            originalTipStrBuilder.append("支付宝");
                        }else if(mTiXianWay.equals("微信"))
                        {
                            originalTipStrBuilder.append("微信");
                        }
                        originalTipStrBuilder.append("账户: "+etTixianaccount.getText().toString()+" ?");
                        showTiXianApplyTipDialog(originalTipStrBuilder.toString());
                    }
                });



    }

    @Override
    public void getValidateCode() {
        presenter.getValiadteCode(getUserName());
    }

    @Override
    public void onGetValidateCodeSuccess(String validateCode) {
        ToastUtil.showShort(this,"验证码已发送");
        // The countdown starts only after a successful send, and the returned code is kept for the
        // comparison at submit.
        validateCodeTimeCount.start();
        mValidateCode=validateCode;
    }

    @Override
    public void onGetValidateCodeError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void applyTiXian() {
        // The amount is sent as the raw text typed, not as the parsed double from the check.
        presenter.applyTiXian(getUserId_2(),etTixianaccount.getText().toString(), etTixianmoney.getText().toString(),mTiXianWay);
    }

    @Override
    public void onApplyTiXianSuccess() {
        ToastUtil.showShort(this,"申请提现成功");
        finish();
    }

    @Override
    public void onApplyTiXianError(String tip) {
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
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating views of a destroyed screen.
        validateCodeTimeCount.cancel();
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Countdown that locks the code button and shows the seconds left, then unlocks it when
         * time runs out.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetValidatecode.setText("获取验证码");
            tvGetValidatecode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the remaining time, e.g. 59500 ms shows "59秒"; the button stays
            // unclickable until onFinish.
            tvGetValidatecode.setClickable(false);
            tvGetValidatecode.setText(millisUntilFinished / 1000 +"秒");
        }
    }

    public void showTiXianApplyTipDialog(String tipStr) {
        // The action string is handed back as dealType when the positive button is clicked.
        DialogFragmentTipWithDataToEnsure dataEnsureDialog=DialogFragmentTipWithDataToEnsure.getInstance(tipStr,"action_ensure_tixian_info");
        dataEnsureDialog.setPositiveBtnClickListner(new TipDialogEnsureBtnClickListenerImpl());
        dataEnsureDialog.show(getSupportFragmentManager(),"dialogfragment_tip_with_data_to_ensure");
    }
    class TipDialogEnsureBtnClickListenerImpl implements DialogFragmentTipWithDataToEnsure.PositiveBtnClickListner {

        @Override
        public void onPositionBtnClick(String dealType) {
            // dealType is ignored; any positive click sends the request with the form's current
            // values.
            applyTiXian();
        }
    }
}
