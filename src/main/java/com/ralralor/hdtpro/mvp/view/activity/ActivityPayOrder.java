/*
 * Shows an order's merchant, amount and payment options, lets the user offset part of the price
 * with a coupon balance fetched from the server, and submits the payment through the presenter.
 * onCreate reads the order from the Intent, binds the views, builds the three selectable pay types
 * and requests the balance. onGetHengQuanValueSuccess then fixes how much can be deducted, and the
 * checkbox listener recomputes the amount still due. Tapping the confirm view picks or checks a
 * pay type and calls payEnsure, and the server reply is routed by pay type code in
 * onPayEnsureSuccess. Offline and coupon-only payments just close the screen, Alipay runs PayTask
 * on a worker thread, and WeChat hands a signed request to the WeChat app and later asks the
 * server to confirm.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.PayTypeChooseListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.PayResult;
import com.ralralor.hdtpro.mvp.module.PayType;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPayEnsurePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.PayEnsurePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.PayEnsureView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.MathUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.ralralor.hdtpro.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认支付
 */
public class ActivityPayOrder extends MvpActivity<IPayEnsurePresenter> implements PayEnsureView,View.OnClickListener {
    /**
     * The what code for the Message posted from the Alipay worker thread; handleMessage acts only
     * on this value.
     */
    private static final int FLAG_ZHIFUBAO_PAY = 0;
    private ImageView saleriv;// 商家头像
    private TextView salernametv;// 商家名称
    private TextView salercosttv;// 商家消费金额
    private TextView ensurepaytv;// 确认支付

    private TextView ordernametv;// 订单号
    private TextView ordercosttv;// 订单总金额

    private CheckBox usehengquancb;// 是否使用恒兑券
    private TextView hengquanvaluetv;// 恒兑券信息
    private TextView needtopaymoneytv;// 还需要支付的钱

    private ListViewForScrollView paytypelv;// 选择支付方式
    PayTypeChooseListAdapter mPayTypeListAdapter;// 支付方式listview的适配器
    /**
     * Coupon balance from the server. It stays 0 until onGetHengQuanValueSuccess runs, so before
     * that reply nothing can be deducted.
     */
    Double mHengDuiQuanValue = 0d;// 恒兑券剩余价值
    /**
     * Once the balance arrives this is the smaller of the balance and the order total. For
     * example, a balance of 30 on a 50 order gives 30, and a balance of 80 gives 50.
     */
    Double mCanUseHengQuanValue = 0d;// 本次可抵扣恒兑券价值

    // 订单信息
    String mOrderId;// 订单id
    String mOrderNo;// 订单号
    String mTotalMoney;// 订单总金额
    /**
     * Starts as the full total set in initData and is changed only by the checkbox listener, so
     * payEnsure sends the full total if the box was never toggled.
     */
    Double mNeedPayMoney = 0d;// 订单还需要支付的金额
    String mSalerName;// 商家名称
    String mSalerIcon;// 商家头像
    String mChoosePayTypeStr;// 选择支付方式的名称
    /**
     * Null until the user taps a row or onClick builds the coupon-only type 21. onClick refuses to
     * pay while it is null, and payEnsure and onPayEnsureSuccess read it without a check.
     */
    PayType mChoosedPayType;// 选择的支付方式
    String subject;// 支付宝订单的名称
    String body;// 支付宝订单的相信描述

    /**
     * Row order here is the position index the adapter reports back to
     * OnPayTypeChooseListenerImpl.
     */
    List<PayType> mPayTypeList = new ArrayList<>();// 支付类型列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);

        initTitleBar(null,null,"确认支付",true,null);
        // initData must run first because initView formats mTotalMoney and the order fields.
        // assignView must come before initView so the widgets are bound. getData comes last
        // because its reply writes into hengquanvaluetv.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IPayEnsurePresenter createPresenter() {
        return new PayEnsurePresenterImpl();
    }

    @Override
    public void initData() {
        mOrderId = getIntent().getStringExtra("orderid");
        mOrderNo = getIntent().getStringExtra("orderno");
        mTotalMoney = getIntent().getStringExtra("totlamoney");
        // The totlamoney extra must be parseable text, because Double.valueOf throws on null or
        // non-numeric input and every amount on this screen derives from it.
        mNeedPayMoney = Double.valueOf(mTotalMoney);
        mSalerName = getIntent().getStringExtra("salername");
        mSalerIcon = getIntent().getStringExtra("salericon");
    }

    @Override
    public void assignView() {
        saleriv = (ImageView) findViewById(R.id.saleriv);
        salernametv = (TextView) findViewById(R.id.salernametv);
        salercosttv = (TextView) findViewById(R.id.salercosttv);
        ensurepaytv = (TextView) findViewById(R.id.ensurepaytv);
        ordernametv = (TextView) findViewById(R.id.ordernametv);
        ordercosttv = (TextView) findViewById(R.id.ordercosttv);
        usehengquancb = (CheckBox) findViewById(R.id.usehengquancb);
        hengquanvaluetv = (TextView) findViewById(R.id.hengquanvaluetv);
        needtopaymoneytv = (TextView) findViewById(R.id.needtopaymoneytv);
        paytypelv = (ListViewForScrollView) findViewById(R.id.paytypelv);
    }

    @Override
    public void initView() {
        // Built before the checkbox listener is attached, because that listener calls
        // mPayTypeListAdapter.
        initPayType();
        Picasso.with(this)
                .load("http://admin.example"+mSalerIcon)
                .transform(new BitmapTransformation2(this,R.drawable.ico_default))
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .tag(this)
                .into(saleriv);
        salernametv.setText(mSalerName);
        String originalConstStr = "消费" + mTotalMoney+"元";
        // The range 0 to 2 marks the two-character prefix before the amount, so it is coloured
        // apart from the rest of the text.
        SpannableString consumeStr = CommonUtil.getAimTextColorSpannableStr(originalConstStr,Res.getColor(R.color.gray),Res.getColor(R.color.orange),0,2);
        salercosttv.setText(consumeStr);
        ordernametv.setText(mOrderNo);
        ordercosttv.setText(mTotalMoney+"元");
        needtopaymoneytv.setText(mTotalMoney+"元");
        ensurepaytv.setOnClickListener(this);
        usehengquancb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the amount due becomes MathUtil.sub of the total and the
                // deductible amount. If the balance covers the whole total, the pay type list is
                // locked, since onClick will then pay with coupons only.
                if(isChecked) {
                    mNeedPayMoney = MathUtil.sub(Double.valueOf(mTotalMoney),mCanUseHengQuanValue);// 还需要支付的钱
                    needtopaymoneytv.setText(mNeedPayMoney.toString()+"元");
                    if(Double.valueOf(mTotalMoney) <= mHengDuiQuanValue) {
                        ToastUtil.showShort(ActivityPayOrder.this,"您拥有的恒兑券值已能够完成支付，不再需要选择其他支付方式");
                        mPayTypeListAdapter.setCanChoosePayType(false);
                        mPayTypeListAdapter.notifyDataSetChanged();
                    }
                }else {
                    // When unchecked, the list is unlocked only in the case where the checked
                    // branch locked it, and then the full total is restored as the amount due.
                    if(Double.valueOf(mTotalMoney) <= mHengDuiQuanValue) {
                        mPayTypeListAdapter.setCanChoosePayType(true);
                        mPayTypeListAdapter.notifyDataSetChanged();
                    }
                    mNeedPayMoney = Double.valueOf(mTotalMoney);// 还需要支付的钱
                    needtopaymoneytv.setText(mNeedPayMoney.toString()+"元");
                }
            }
        });
    }

    /**
     * 初始化支付列表
     */
    private void initPayType() {
        // The second argument is the pay type code that onPayEnsureSuccess dispatches on: 17 for
        // offline, 18 for Alipay and 19 for WeChat.
        mPayTypeList.add(new PayType(R.drawable.ico_pay_tag_offline,17,"线下支付","推荐到店支付时使用",false));
        mPayTypeList.add(new PayType(R.drawable.ico_pay_tag_zhifubao,18,"支付宝支付","推荐支付宝用户使用",false));
        mPayTypeList.add(new PayType(R.drawable.ico_pay_tag_weixin,19,"微信支付","推荐安装微信的用户使用",false));
        mPayTypeListAdapter = new PayTypeChooseListAdapter(mPayTypeList,this,true);
        mPayTypeListAdapter.setOnPayTypeChooseListener(new OnPayTypeChooseListenerImpl());
        paytypelv.setAdapter(mPayTypeListAdapter);
    }

    public void getData() {
        // 获取恒兑券价值
        getHengQuanValue();
    }

    @Override
    public void payEnsure() {
        subject = mSalerName;
        // The description quotes the deducted amount only when the box is checked and uses 0
        // otherwise, followed by the amount still due.
        body = mSalerName+"消费"+mTotalMoney+"元,恒券"+(usehengquancb.isChecked() ? String.valueOf(mCanUseHengQuanValue).toString():"0")+"元,支付"+mNeedPayMoney+"元";
        // Sends, in order, the order id, the pay type name, the total, whether coupons are used as
        // "true" or "false", the deducted amount or "0", the amount due, the subject and the body.
        // The reply arrives in onPayEnsureSuccess or onPayEnsureError.
        presenter.payOrder(mOrderId,mChoosedPayType.getPayTypeStr(),mTotalMoney, String.valueOf(usehengquancb.isChecked()),usehengquancb.isChecked() ?String.valueOf(mCanUseHengQuanValue).toString():"0",mNeedPayMoney.toString(),subject,body);
    }

    @Override
    public void onPayEnsureSuccess(String payInfo) {
        // Dispatches on the type chosen at confirm time. Codes 17 and 21 need no client-side
        // payment step, so the screen closes. Codes 18 and 19 treat payInfo as the payment string
        // for the matching SDK, and any other code does nothing.
        if(mChoosedPayType.getPayType() == 17) {
            ToastUtil.showShort(this, "您选择了线下支付,把钱付给商家就可以了");
            finish();
        }else if(mChoosedPayType.getPayType() == 21) {
            ToastUtil.showShort(this, "您选择了积分支付,已经成功支付");
            finish();
        }else if(mChoosedPayType.getPayType() == 18) {
            LogUtil.e("payInfo:"+payInfo);
            zhifubaoPay(payInfo);
        }else if(mChoosedPayType.getPayType() == 19) {// 微信支付
            weixinPay(payInfo);
        }
    }

    @Override
    public void onPayEnsureError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    /**
     * 获取恒兑券余额
     */
    @Override
    public void getHengQuanValue() {
        presenter.getHengQuanValue(getUserId_2());
    }

    @Override
    public void onGetHengQuanValueSuccess(Double hengQuanValue) {
        mHengDuiQuanValue = hengQuanValue;
        // Caps the deductible at the total. With a total of 50, a balance of 80 gives 50 and a
        // balance of 30 gives 30.
        if(mHengDuiQuanValue >= Double.valueOf(mTotalMoney)) {
            mCanUseHengQuanValue = Double.valueOf(mTotalMoney);
        }else {
            mCanUseHengQuanValue = mHengDuiQuanValue;
        }
        hengquanvaluetv.setText("一共有"+ Config.doubleDF.format(mHengDuiQuanValue) +"分,本次可抵扣"+Config.doubleDF.format(mCanUseHengQuanValue)+"元");
    }

    @Override
    public void onGetHengQuanValueError(String tip) {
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

    //=======================支付方式回调接口==================================

    class OnPayTypeChooseListenerImpl implements PayTypeChooseListAdapter.OnPayTypeChooseListener {
        @Override
        public void onPayTypeChoose(int position) {
            // The position maps straight into mPayTypeList, so the order built in initPayType must
            // match the adapter's rows.
            mChoosedPayType = mPayTypeList.get(position);
        }
    }

    //=================支付宝支付===========================
    @SuppressLint("HandlerLeak")
    private Handler mZhiFuBaoPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                case FLAG_ZHIFUBAO_PAY:
                    // PayResult splits the raw string returned by PayTask.pay into the status and
                    // result read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ActivityPayOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only status 9000 closes the screen, after reporting result code 0x0301
                        // to the caller. Status 8000 and any other status leave the user on this
                        // screen.
                        setResult(0x0301);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if(TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityPayOrder.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ActivityPayOrder.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void zhifubaoPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityPayOrder.this);
                // The SDK's pay call blocks until the Alipay flow ends, which is why it runs on
                // its own thread rather than the UI thread.
                String result = alipay.pay(payInfo, true);

                Message msg=new Message();
                msg.what = FLAG_ZHIFUBAO_PAY;
                msg.obj=result;
                // Hands the result back to the main thread through mZhiFuBaoPayHandler.
                mZhiFuBaoPayHandler.sendMessage(msg);
            }
        };
        //子线程调用client
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //=============================支付宝支付==========================================

    //===========================微信支付===========================================
    /** 向微信发送支付请求 */
    private void weixinPay(String orderInfo) {
        IWXAPI api;

        api = WXAPIFactory.createWXAPI(ActivityPayOrder.this, "YOUR_WECHAT_APP_ID");
        // The listener is registered before the request is sent so WXPayEntryActivity has
        // somewhere to report the outcome. Each callback in the listener clears it again.
        WXPayEntryActivity.setWeiXinPayResultListener(new WeiXinPayResultListenerImpl());// 设置微信支付回调
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Compares the WeChat app's supported API level with a fixed minimum; below it the user
        // only gets a toast.
        if(wxSdkVersion >= 0x22000001) {
            if (null != orderInfo && orderInfo.length() > 0) {
                // The server's payInfo must be a JSON object holding appId, partnerId, prepayId,
                // nonceStr, timeStamp, packageValue and sign, which are copied one to one into the
                // PayReq.
                JsonObject orderObject = new JsonParser().parse(orderInfo).getAsJsonObject();
                PayReq req = new PayReq();
                req.appId = orderObject.get("appId").getAsString();
                req.partnerId = orderObject.get("partnerId").getAsString();// 商户号
                req.prepayId = orderObject.get("prepayId").getAsString();// 预支付交易会话id
                req.nonceStr = orderObject.get("nonceStr").getAsString();// 随机字符串
                req.timeStamp = orderObject.get("timeStamp").getAsString();// 时间戳
                req.packageValue = orderObject.get("packageValue").getAsString();// 扩展字段
                req.sign = orderObject.get("sign").getAsString();
                req.extData = "hdt goods pay"; // optional
                LogUtil.e("PayReq:" + new Gson().toJson(req));
                Toast.makeText(ActivityPayOrder.this, "进行微信支付", Toast.LENGTH_SHORT).show();
                // sendReq only hands off to the WeChat app; the outcome comes back later through
                // WeiXinPayResultListenerImpl.
                api.sendReq(req);
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(ActivityPayOrder.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        }else {
            ToastUtil.showShort(ActivityPayOrder.this,"不支持微信支付");
        }
    }

    /**
     * 查询该笔微信支付是否已支付
     */
    @Override
    public void queryWeiXinPayResult() {
        // Asks the server whether the order is really paid. Only the success reply closes the
        // screen.
        presenter.queryWeiXinPayResult(mOrderId);
    }

    @Override
    public void onQueryWeiXinPayResultSuccess() {
        Toast.makeText(ActivityPayOrder.this, "微信支付成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onQueryWeiXinPayResultError(String tip) {
        Toast.makeText(ActivityPayOrder.this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensurepaytv:// 确认支付
                // Coupon-only path: when the balance covers the total and the box is checked, no
                // list choice is needed. A local type 21 is built and sent, and onPayEnsureSuccess
                // then just closes the screen.
                if(mHengDuiQuanValue >= Double.valueOf(mTotalMoney) && usehengquancb.isChecked()){
                    mChoosedPayType = new PayType();
                    mChoosedPayType.setPayType(21);
                    mChoosedPayType.setPayTypeStr("积分支付");
                    payEnsure();
                }else {
                    if(mChoosedPayType == null) {
                        ToastUtil.showShort(this,"请选择支付方式");
                        return;
                    }
                    if(usehengquancb.isChecked()){
                        // With the box checked but nothing deductible, for example a zero balance
                        // or no reply yet, payment stops. The dialog's button unchecks the box,
                        // which resets the amount due through the checkbox listener.
                        if(mCanUseHengQuanValue <= 0) {// 有恒券，但是恒券价值等于0
                            showTipEnsureDialog("提示","您没有恒券，暂时无法使用恒券进行抵扣", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    usehengquancb.setChecked(false);
                                }
                            });
                            return;
                        }
                    }
                    mChoosePayTypeStr = mChoosedPayType.getPayTypeStr();
                    payEnsure();
                }
                break;
        }
    }
    private void showTipEnsureDialog(String title, String message, DialogInterface.OnClickListener positionBtnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message).setPositiveButton("确认",positionBtnClickListener)
                .create()
                .show();
    }

    /**
     * 微信支付结果回调接口
     */
    class WeiXinPayResultListenerImpl implements WXPayEntryActivity.WeiXinPayResultListener{
        @Override
        public void onPaySuccess() {
            // A client-side success only triggers a check with the server. The listener is then
            // removed so no stale listener stays on WXPayEntryActivity.
            queryWeiXinPayResult();// 查询该笔支付是否支付成功
            WXPayEntryActivity.setWeiXinPayResultListener(null);// 移除回调
        }

        @Override
        public void onPayError() {
            ToastUtil.showShort(ActivityPayOrder.this,"支付失败");
            WXPayEntryActivity.setWeiXinPayResultListener(null);// 移除回调
        }

        @Override
        public void onPayCancel() {
            ToastUtil.showShort(ActivityPayOrder.this,"用户取消支付");
            WXPayEntryActivity.setWeiXinPayResultListener(null);// 移除回调
        }
    }
}
