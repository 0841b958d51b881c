/*
 * Collects a new bank card's or credit card's details and hands them to the presenter, which
 * reports back through onAddBankCardSuccess or onAddBankCardError. The bank, the card-opening area
 * and the credit-card validity period are picked through a bank-choice dialog, a separate area
 * activity and a year-month picker, and each writes its result into a text view or field. The
 * card-kind and default-card radio groups keep the string flags mIsCreditCard and mIsDefaultCard
 * current. Submitting runs validateInfoFilled first, and only when it passes does addBankCard read
 * the fields and call the presenter.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IAddBankCardPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.AddBankCardPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentBankCardAddTip;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentOpenCardBankChoose;
import com.ralralor.hdtpro.mvp.view.views.AddBankCardView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.Date;

/**
 * Implements OpenBankChooseListener so that onOpenBankChoose can receive the bank picked in the
 * chooser dialog.
 */
public class ActivityAddBankCard extends MvpActivity<IAddBankCardPresenter> implements AddBankCardView,View.OnClickListener, DialogFragmentOpenCardBankChoose.OpenBankChooseListener {

    private TextView kaihuhangchoosetv,submittv,chooseplaceinfotv,cvv2codetagtv;
    private EditText bankcardnoet,yuliutelnoet,chicardrennameet,idcardnoet,cvv2codeet;
    private RadioGroup cardkindrg,defaultcardsetrg;
    private RadioButton bankcardrb,creditcardrb,defaultcardrb,notdefaultcardrb;
    /**
     * Province, city and district are set only in onActivityResult and go to the presenter as they
     * are, so they stay null until an area has been chosen.
     */
    String mProvince,mCity,mQuXian;

    private RelativeLayout creditcardvalidateperiodlayout,creditcardcvv2layout;
    /**
     * 如果卡的类别是信用卡，那么就必须选择信用卡的有效期和输入cvv2code
     */
    private TextView validateperiodinfotagtv,validateperiodinfochoosetv;
    private ImageView validateperiodinfoiv,cvv2codeinfoiv;

    /**
     * These flags hold the literal strings "是" or "否" rather than booleans, and the same strings
     * are compared in validateInfoFilled and addBankCard and sent to the presenter.
     */
    String mIsCreditCard;//是否信用卡；
    String mCreditCardCvv2Code;
    String mIsDefaultCard;
    /**
     * Set only by the year-month picker. It keeps its value if the user switches back to a debit
     * card, but addBankCard then sends null in its place.
     */
    String mCreditCardValidatePeriod;

    TimePickerView monthYearPickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initTitleBar(null,null,"添加银行卡",true,null);
        initData();
        assignView();
        initView();
    }

    @Override
    public IAddBankCardPresenter createPresenter() {
        return new AddBankCardPresenterImpl();
    }

    @Override
    public void initData() {
        // These defaults mean a non-credit card that is set as default until a radio group reports
        // a change, because the listeners update the flags only when the checked button changes.
        mIsCreditCard="否";
        mIsDefaultCard="是";
    }

    @Override
    public void assignView() {
        kaihuhangchoosetv=(TextView)findViewById(R.id.kaihuhangchoosetv);
        bankcardnoet=(EditText)findViewById(R.id.bankcardnoet);
        yuliutelnoet=(EditText)findViewById(R.id.yuliutelnoet);
        chicardrennameet=(EditText)findViewById(R.id.chicardrennameet);
        idcardnoet=(EditText)findViewById(R.id.idcardnoet);
        chooseplaceinfotv=(TextView)findViewById(R.id.chooseplaceinfotv);
        submittv=(TextView)findViewById(R.id.submittv);

        cardkindrg=(RadioGroup)findViewById(R.id.cardkindrg);
        bankcardrb=(RadioButton)findViewById(R.id.bankcardrb);
        creditcardrb=(RadioButton)findViewById(R.id.creditcardrb);

        defaultcardsetrg=(RadioGroup)findViewById(R.id.defaultcardsetrg);
        defaultcardrb=(RadioButton)findViewById(R.id.defaultcardrb);
        notdefaultcardrb=(RadioButton)findViewById(R.id.notdefaultcardrb);

        creditcardvalidateperiodlayout=(RelativeLayout)findViewById(R.id.creditcardvalidateperiodlayout);
        validateperiodinfotagtv=(TextView)findViewById(R.id.validateperiodinfotagtv);

        validateperiodinfoiv=(ImageView)findViewById(R.id.validateperiodinfoiv);
        validateperiodinfochoosetv=(TextView)findViewById(R.id.validateperiodinfochoosetv);

        creditcardcvv2layout=(RelativeLayout)findViewById(R.id.creditcardcvv2layout);
        cvv2codetagtv=(TextView)findViewById(R.id.cvv2codetagtv);
        cvv2codeinfoiv=(ImageView)findViewById(R.id.cvv2codeinfoiv);
        cvv2codeet=(EditText)findViewById(R.id.cvv2codeet);

    }

    @Override
    public void initView() {

        validateperiodinfoiv.setOnClickListener(this);
        cvv2codeinfoiv.setOnClickListener(this);
        kaihuhangchoosetv.setOnClickListener(this);
        chooseplaceinfotv.setOnClickListener(this);
        submittv.setOnClickListener(this);
        validateperiodinfochoosetv.setOnClickListener(this);

        cardkindrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Showing the validity and CVV2 rows only for a credit card keeps the visible
                // fields in step with what validateInfoFilled requires for each card kind.
                switch (checkedId){
                    case R.id.bankcardrb:
                        creditcardvalidateperiodlayout.setVisibility(View.GONE);
                        creditcardcvv2layout.setVisibility(View.GONE);
                        mIsCreditCard="否";
                        break;
                    case R.id.creditcardrb:
                        creditcardvalidateperiodlayout.setVisibility(View.VISIBLE);
                        creditcardcvv2layout.setVisibility(View.VISIBLE);
                        mIsCreditCard="是";
                        break;
                    default:
                        break;
                }
            }
        });


        defaultcardsetrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.defaultcardrb:
                        mIsDefaultCard="是";
                        break;
                    case R.id.notdefaultcardrb:
                        mIsDefaultCard="否";
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submittv:
                if(validateInfoFilled()){
                    //提交添加信息
                    addBankCard();
                }
                break;
            case R.id.kaihuhangchoosetv:
                // onOpenBankChoose, the listener method this activity implements, writes the
                // chosen bank into kaihuhangchoosetv, which validateInfoFilled later checks.
                DialogFragmentOpenCardBankChoose dialogFragmentOpenCardBankChoose=DialogFragmentOpenCardBankChoose.getInstance(null);
                dialogFragmentOpenCardBankChoose.show(this.getSupportFragmentManager(),"dialogfragment_open_card_bank_choose");
                break;
            case R.id.chooseplaceinfotv:
                // Request code 2304 must match the check in onActivityResult, or the chosen area
                // is never applied.
                IntentUtil.startNewActivityForResult(this, ActivityBankCardAreaChoose.class, 2304);
                break;
            case R.id.validateperiodinfoiv:
                showTipView("有效期说明",Res.getString(R.string.tip_validatetime_intro),R.drawable.pic_tip_bankcard_validatetime);
                break;

            case R.id.validateperiodinfochoosetv:
                showCreditCardValidatePeriodChooseDialog();
                break;

            case R.id.cvv2codeinfoiv:
                showTipView("CVV2码说明",Res.getString(R.string.tip_cvv2_intro),R.drawable.pic_tip_bankcard_cvv2);
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, passing each CommonUtil
     * check the prompt for that field. A credit card also needs a picked validity period and a
     * CVV2. Only emptiness is checked, not format. For example, a debit card with all six common
     * fields filled returns true even when cvv2codeet is empty.
     */
    private boolean validateInfoFilled() {
        if(CommonUtil.isTextViewEmpty(kaihuhangchoosetv,"请选择开户行")){
            return false;
        }else if(CommonUtil.isEditTextEmpty(bankcardnoet,"请输入银行卡号")){
            return false;
        }else if(CommonUtil.isEditTextEmpty(yuliutelnoet,"请输入银行预留手机号码")){
            return false;
        }else if(CommonUtil.isEditTextEmpty(chicardrennameet,"请输入持卡人姓名")){
            return false;
        }else if(CommonUtil.isEditTextEmpty(idcardnoet,"请输入身份证号")){
            return false;
        }else if(CommonUtil.isTextViewEmpty(chooseplaceinfotv,"请选择开卡地区")){
            return false;
        }

        if(mIsCreditCard.equals("是")){
            //信用卡
            if(CommonUtil.isStringEmpty(mCreditCardValidatePeriod,"请选择信用卡有效期")){
                return false;
            }else if(CommonUtil.isEditTextEmpty(cvv2codeet,"请输入信用卡的CVV2码")){
                return false;
            }else {
                return true;
            }
        }else{
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2304 with result 2305 is handled, and any other result leaves the area
        // fields unchanged. The area is shown joined by dashes, so province A, city B and district
        // C display as A-B-C.
        if (requestCode==2304&&resultCode==2305) {
            mProvince=data.getStringExtra("bankcardprovince");
            mCity=data.getStringExtra("bankcardcity");
            mQuXian=data.getStringExtra("bankcardquxian");
            chooseplaceinfotv.setText(mProvince+"-"+mCity+"-"+mQuXian);
        }
    }

    @Override
    public void addBankCard() {
        // CVV2 and validity period are sent only for credit cards. Otherwise both are sent as null.
        String validatePeriod=null;
        if(mIsCreditCard.equals("是")){
            // The CVV2 is read from the field at submit time and overwrites any earlier value on
            // every submit.
            mCreditCardCvv2Code=cvv2codeet.getText().toString();
            validatePeriod=mCreditCardValidatePeriod;
        }else{
            mCreditCardCvv2Code=null;
        }

        // Every argument is a String passed by position, so swapping two of them, such as the
        // phone and the ID number, would still compile. Keep this order in step with the
        // presenter's parameters.
        presenter.addBankCard(getUserId_2(),bankcardnoet.getText().toString(),kaihuhangchoosetv.getText().toString(),chicardrennameet.getText().toString(),
                idcardnoet.getText().toString(),yuliutelnoet.getText().toString(),mProvince,mCity,mQuXian,mIsDefaultCard,mIsCreditCard,mCreditCardCvv2Code,validatePeriod);

    }

    @Override
    public void onAddBankCardSuccess() {
        ToastUtil.showShort(this,"添加新的银行卡成功");
        // The form closes only on success. On error the activity stays open with the user's input
        // kept, so they can retry.
        finish();
    }

    @Override
    public void onAddBankCardError(String tip) {
        // The error text comes from the presenter and is shown unchanged.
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
    public void onOpenBankChoose(String openBank) {
        kaihuhangchoosetv.setText(openBank);
    }


    /**
     * 信用卡的有效期按年月选择，以当前日期为初始值
     */
    public void showCreditCardValidatePeriodChooseDialog(){
        // A new picker is built each time it is opened, so it always starts at today's date rather
        // than at the last chosen period.
        monthYearPickView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        monthYearPickView.setTitle("选择信用卡有效期");
        monthYearPickView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ToastUtil.showShort(ActivityAddBankCard.this,CalendarUtil.getCreditCardValidatePeriod(date));
                // CalendarUtil turns the picked date into the period string, which is then both
                // shown in validateperiodinfochoosetv and later sent by addBankCard.
                mCreditCardValidatePeriod=CalendarUtil.getCreditCardValidatePeriod(date);
                validateperiodinfochoosetv.setText(mCreditCardValidatePeriod);
            }
        });
        monthYearPickView.setTime(new Date());
        monthYearPickView.setCyclic(false);
        // The picker can be dismissed without choosing, and mCreditCardValidatePeriod then keeps
        // its previous value, which may still be null.
        monthYearPickView.setCancelable(true);
        monthYearPickView.show();
    }



    /**
     * 显示提示信息的自定义View
     */
    private void showTipView(String title, String tipStr, int tipPicResId){
        // Each tip opens a dialog fragment under the same tag, showing the title, text and picture
        // the caller passes in.
        DialogFragmentBankCardAddTip dialogFragmentBankCardAddTip=DialogFragmentBankCardAddTip.getInstance(title,tipStr,tipPicResId);
        dialogFragmentBankCardAddTip.show(this.getSupportFragmentManager(),"dialogfragment_add_bankcard_tip_view");
    }

}
