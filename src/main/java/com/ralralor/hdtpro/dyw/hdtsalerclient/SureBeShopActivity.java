/*
 * Puts a payment step in front of merchant certification. On start it fetches two values for the
 * stored user id and caches them under BE_SHOP_MONEY and SHOP_MONEY_PAID; the fields are then
 * filled from preferences. The button either goes straight to ToBeShopActivity or, after a confirm
 * dialog, requests a signed order string from the server. That string is paid through Alipay's
 * PayTask on a worker thread, and the raw result is posted to a main-thread Handler. Only status
 * 9000 stores the paid flag and moves on; every other status just shows a toast.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.module.PayResult;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;

/**
 * The activity is its own click listener, so the single button is handled in onClick's switch on
 * the view id.
 */
public class SureBeShopActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivHead;
    private Button btnGo;
    /**
     * This is the cached paid flag kept as text. Only the exact string "false" opens the fee
     * dialog; any other value, including "true" or an unexpected server string, goes to
     * ToBeShopActivity.
     */
    private String havePaidMoney;
    /**
     * This is the fee as text, defaulting to "0.01" when nothing is cached. The same string
     * appears in the dialog and is parsed into the BigDecimal sent with the pay-info request.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_be_shop);
        initTitleBar(null, null, "商家认证", true, null);
        // initView runs first so btnGo exists with its listener. initData then assigns both fields
        // before onCreate returns, so any later click sees them set.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Both callbacks dismiss this dialog, so it stays up until the request succeeds or fails.
        showProgressDialog(true, " ");
        // The user id is read through the app-wide CommonUtil, with "" if none is stored; the
        // fields below are read through the package-local one.
        HttpRequest.checkIsBusiness((String) com.ralralor.hdtpro.util.CommonUtil.getShareValue("userid", ""),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        dismissProgressDialog();
                        String result = new String(responseBody);
                        LogUtil.e("checkIsBusiness", result);
                        // A body that is not a JSON object makes getAsJsonObject throw
                        // IllegalStateException.
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        // The null check only skips a missing key. Each present value is stored as
                        // a string for the fields to pick up.
                        if (jsonObject.get("yfrzfy") != null) {
                            String beffShopMoney = jsonObject.get("yfrzfy").getAsString();
                            com.ralralor.hdtpro.util.CommonUtil.putShareValue("BE_SHOP_MONEY", beffShopMoney);
                        }
                        if (jsonObject.get("rzksfyf") != null) {
                            String paidMoney = jsonObject.get("rzksfyf").getAsString();
                            com.ralralor.hdtpro.util.CommonUtil.putShareValue("SHOP_MONEY_PAID", paidMoney);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgressDialog();
                    }
                });
        // These reads run right after the request is queued, not inside onSuccess, so they use
        // what is stored at this moment. For example, with nothing stored they yield "false" and
        // "0.01".
        havePaidMoney = (String) CommonUtil.getShareValue("SHOP_MONEY_PAID","false");
        money = (String) CommonUtil.getShareValue("BE_SHOP_MONEY","0.01");
    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        btnGo = (Button) findViewById(R.id.btn_go);
        btnGo.setOnClickListener(this);
        // The avatar path from getHeadPic is appended to a fixed host prefix, then passed through
        // BitmapTransformation2. ico_default_head is shown while loading and on any load error.
        Picasso.with(this).load("http://images.example" + getHeadPic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(ivHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // Without a login the user gets a toast and ActivityLogin, and the return keeps
                // the fee check from running.
                if (!isLogin()) {
                    ToastUtil.showShort(SureBeShopActivity.this, "请先登录");
                    IntentUtil.startNewActivity(SureBeShopActivity.this, ActivityLogin.class);
                    return;
                }
                // The dialog text embeds the fee; for example, "0.01" reads 成为认证商家将需要支付0.01元. Only
                // the positive button continues, because the negative listener is empty and the
                // dialog simply closes.
                if (havePaidMoney.equals("false")) { //没支付过钱
                    AlertDialog.Builder builder = new AlertDialog.Builder(SureBeShopActivity.this);
                    builder.setTitle("提示")
                            .setMessage("成为认证商家将需要支付" + money + "元")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fee is parsed only on confirm, so a non-numeric cached
                                    // value makes the BigDecimal constructor throw
                                    // NumberFormatException. The user id is read again from
                                    // preferences here.
                                    getPayInfo(new BigDecimal(money),
                                            (String) CommonUtil.getShareValue("userid", ""));
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }else{  //支付过钱
                    Intent intent = new Intent(SureBeShopActivity.this, ToBeShopActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from ToBeShopActivity does not return
                    // here.
                    finish();
                }
                break;
        }
    }

    /**
     * The reply's sign field is the complete order string handed to Alipay. A missing or JSON-null
     * sign stops with a toast instead of starting payment.
     */
    private void getPayInfo(BigDecimal mony,String uid) {
        HttpRequest.getBeShopPayInfo(mony,uid,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.e("getBeShopPayInfo", result);
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.get("sign") == null || jsonObject.get("sign").isJsonNull()) {
                    ToastUtil.showShort(SureBeShopActivity.this, "获取支付信息失败");
                    return;
                }
                String orderInfo = jsonObject.get("sign").getAsString();
                zhifubaoPay(orderInfo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows the same toast as a missing sign.
                ToastUtil.showShort(SureBeShopActivity.this, "获取支付信息失败");
            }
        });
    }

    /**
     * This is the only message code the handler acts on; any other what value reaches the empty
     * default.
     */
    private static final int FLAG_ZHIFUBAO_PAY = 0;
    @SuppressLint("HandlerLeak")
    private Handler mZhiFuBaoPayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_ZHIFUBAO_PAY:
                    // msg.obj is the raw string returned by PayTask.pay. PayResult wraps it so its
                    // status can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(SureBeShopActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The flag is stored through the same package CommonUtil that initData
                        // reads, so the next initData gets "true" unless the value has been
                        // replaced.
                        CommonUtil.putShareValue("SHOP_MONEY_PAID","true");
                        startActivity(new Intent(SureBeShopActivity.this,ToBeShopActivity.class));
                        finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(SureBeShopActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SureBeShopActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:break;
            }
        }
    };
    /**
     * PayTask.pay blocks until the payment flow returns, so each call starts its own thread. The
     * result leaves that thread only inside a Message.
     */
    private void zhifubaoPay(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SureBeShopActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                // Setting what to FLAG_ZHIFUBAO_PAY makes handleMessage take the payment branch.
                msg.what = FLAG_ZHIFUBAO_PAY;
                msg.obj = result;
                mZhiFuBaoPayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
