/*
 * Shows a market order's payment summary, lets the user pick a payment method, and runs the
 * payment through Alipay or WeChat. On creation it sends two presenter requests at once, one for
 * the available payment types and one for the order details. A shared counter closes the loading
 * dialog once both have answered, whether they succeeded or failed. The order details also supply
 * the default method, which is ticked in the list once both results are in. Tapping submit asks
 * the presenter for signed payment data and hands it to the SDK picked by the selected method's
 * system name; a confirmed payment opens the success screen and closes this one.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketPayTypeChooseListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;
import com.ralralor.hdtpro.mvp.module.PayResult;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderPayPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderPayPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.ralralor.hdtpro.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityMarketOrderPay extends MvpActivity<IMarketOrderPayPresenter> implements MarketOrderPayView {
    private TextView submitpaytv;
    private TextView ordernotv, goodsinfotv, yunfeiinfotv, jifenintotv, needtopayinfotv;
    private TextView choosepaytypetiptv;
    private ListViewForScrollView paytypechooselv;

    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced.
     */
    List<MarketPayType> mPayTypeList = new ArrayList<>();
    MarketOrderFullItem mOrderFullItem;
    MarketPayType mChoosedPayType;
    String mOrderId;

    MarketPayTypeChooseListAdapter mPayTypeListAdapter;
    /**
     * Counter pair used by validateMultiThreadFinished: how many requests were started together,
     * and how many of them have called back.
     */
    int mSameStartThreadNum = 0;
    int mHasFinishedThreadNum = 0;
    boolean isGetOrderInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_pay);
        initTitleBar(null, null, "确认支付", true, null);

        initData();
        assignView();
        initView();
        getOriginalData();
    }

    @Override
    public IMarketOrderPayPresenter createPresenter() {
        return new MarketOrderPayPresenterImpl();
    }

    @Override
    public void initData() {
        // Order id from the caller. It is used for the order lookup, the pre-pay request, the
        // WeChat result query and the success screen's extras.
        mOrderId = getIntent().getStringExtra("market_order_id");
    }

    @Override
    public void assignView() {
        submitpaytv = (TextView) findViewById(R.id.submitpaytv);
        ordernotv = (TextView) findViewById(R.id.ordernotv);
        goodsinfotv = (TextView) findViewById(R.id.goodsinfotv);
        yunfeiinfotv = (TextView) findViewById(R.id.yunfeiinfotv);
        jifenintotv = (TextView) findViewById(R.id.jifenintotv);
        needtopayinfotv = (TextView) findViewById(R.id.needtopayinfotv);
        choosepaytypetiptv = (TextView) findViewById(R.id.choosepaytypetiptv);
        paytypechooselv = (ListViewForScrollView) findViewById(R.id.paytypechooselv);
    }

    @Override
    public void initView() {
        initPayType();

        // throttleFirst lets the first tap through and drops any others within the next second, so
        // a quick double tap sends only one pre-pay request.
        RxView.clicks(submitpaytv).throttleFirst(1000, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                payOrderPre();
            }
        });
    }

    private void fillOrderDataToView(MarketOrderFullItem orderFullItem) {
        ordernotv.setText("订单号:" + orderFullItem.getOrderInfo().getOSN());
        // Amounts go through CommonUtil.formatMoney before the unit is appended, so every money
        // line on this screen shares one format.
        goodsinfotv.setText("共" + orderFullItem.getOrderInfo().getProductCount() + "件商品,合计" + CommonUtil.formatMoney(orderFullItem.getOrderInfo().getProductAmount()) + "元");
        yunfeiinfotv.setText(CommonUtil.formatMoney(orderFullItem.getOrderInfo().getShipFee()) + "元");
        jifenintotv.setText("抵扣" + "" + CommonUtil.formatMoney(orderFullItem.getOrderInfo().getPayCreditMoney()) + "元");
        needtopayinfotv.setText(CommonUtil.formatMoney(orderFullItem.getOrderInfo().getSurplusMoney()) + "元");
    }

    private void initPayType() {
        mPayTypeListAdapter = new MarketPayTypeChooseListAdapter(mPayTypeList, this);
        mPayTypeListAdapter.setOnMarketPayTypeChooseListener(new OnMarketPayTypeChooseListenerImpl());
        paytypechooselv.setAdapter(mPayTypeListAdapter);
    }

    private void getOriginalData() {
        // Both counters are set before either request starts, so a callback that arrives quickly
        // still finds a target of 2. Example: pay types answer first and the count goes to 1;
        // order info then brings it to 2, which matches, so the dialog closes and both counters go
        // back to 0.
        mSameStartThreadNum = 2;
        mHasFinishedThreadNum = 0;
        showLoading();
        getPayType();
        getOrderInfo();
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

    /**
     * 获取到支付类型接口
     */
    @Override
    public void getPayType() {
        presenter.getPayType();
    }

    @Override
    public void onGetPayTypeSuccess(List<MarketPayType> payTypeList) {
        // The list is cleared and refilled in place because the adapter was built on this same
        // list object.
        mPayTypeList.clear();
        mPayTypeList.addAll(payTypeList);
        mPayTypeListAdapter.notifyDataSetChanged();
        validateMultiThreadFinished();
        // This runs after each of the two responses, but only the response that arrives second
        // finds both the list and the default type present.
        fillDefaultPayTypeToView();
    }

    @Override
    public void onGetPayTypeError(String tip) {
        validateMultiThreadFinished();
        ToastUtil.showShort(this, tip);
    }

    /**
     * 获取到订单信息接口
     */
    @Override
    public void getOrderInfo() {
        LogUtil.e("orderId:" + mOrderId);
        presenter.getOrderInfo(mOrderId);
    }

    @Override
    public void onGetOrderInfoSuccess(MarketOrderFullItem orderFullItem) {
        // A null item still counts as an answered request below, so the loading dialog still
        // closes. The guard in payOrderPre, however, stays shut.
        if (orderFullItem != null) {
            isGetOrderInfo = true;
            mOrderFullItem = orderFullItem;
            fillOrderDataToView(orderFullItem);

            // The default type is built from the order's stored pay names and carries only the
            // system and friendly names. Picking a row later replaces it with the list's own
            // object.
            mChoosedPayType = new MarketPayType();
            mChoosedPayType.setSystemName(orderFullItem.getOrderInfo().getPaySystemName());
            mChoosedPayType.setFriendlyName(orderFullItem.getOrderInfo().getPayFriendName());
            LogUtil.e("defaultChoosedPayType:" + mChoosedPayType.toString());
        }
        validateMultiThreadFinished();
        fillDefaultPayTypeToView();
    }


    @Override
    public void onGetOrderInfoError(String tip) {
        // Errors count toward completion too; otherwise the dialog would stay open whenever one
        // request fails.
        validateMultiThreadFinished();
        ToastUtil.showShort(this, tip);
    }

    /**
     * 支付前的预先的提交
     */
    @Override
    public void payOrderPre() {
        // A tap does nothing until the order info has arrived and a payment method is known.
        if (mOrderFullItem == null || mChoosedPayType == null) {
            return;
        }
        presenter.beforeOrderPay(mOrderId, mChoosedPayType.getSystemName(), String.valueOf(mOrderFullItem.getOrderInfo().getSaId()), getUserId_2());
    }

    @Override
    public void onPayOrderPreSuccess(String result) {
        LogUtil.e("signResult:" + result);
        // What is done with the signed result depends on the method: Alipay takes it as a payment
        // string, while WeChat expects a JSON object. A system name that matches neither leaves
        // the tap with no effect.
        if (mChoosedPayType.getSystemName().equals("alipay")) {
            zhifubaoPay(result);
        } else if (mChoosedPayType.getSystemName().equals("wechatpay")) {
            weixinPay(result);
        }
    }

    @Override
    public void onPayOrderPreError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    /**
     * 查询微信支付的结果
     */
    @Override
    public void queryWeiXinPayResult() {
        presenter.queryWeiXinPayResult(mOrderId);
    }

    @Override
    public void onQueryWeiXinPayResultSuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

        // mOrderFullItem is non-null here, because payOrderPre never starts a payment without it.
        Intent toPaySuccessTipView = new Intent(ActivityMarketOrderPay.this, ActivityMarketOrderPaySuccessTipView.class);
        toPaySuccessTipView.putExtra("market_order_id", mOrderId);
        toPaySuccessTipView.putExtra("market_order_pay_way", "微信支付");
        toPaySuccessTipView.putExtra("market_order_pay_cost", CommonUtil.formatMoney(mOrderFullItem.getOrderInfo().getSurplusMoney()));

        startActivity(toPaySuccessTipView);
        // Result code 0x301 is handed back to the activity that started this screen before it
        // closes.
        setResult(0x301);
        finish();
    }

    @Override
    public void onQueryWeiXinPayResultError(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    private static final int FLAG_ZHIFUBAO_PAY = 0;

    @SuppressLint("HandlerLeak")
    private Handler mZhiFuBaoPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_ZHIFUBAO_PAY:
                    // PayResult splits the raw SDK string into the status and result parts checked
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivityMarketOrderPay.this, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent toPaySuccessTipView = new Intent(ActivityMarketOrderPay.this, ActivityMarketOrderPaySuccessTipView.class);
                        toPaySuccessTipView.putExtra("market_order_id", mOrderId);
                        toPaySuccessTipView.putExtra("market_order_pay_way", "支付宝支付");
                        toPaySuccessTipView.putExtra("market_order_pay_cost", CommonUtil.formatMoney(mOrderFullItem.getOrderInfo().getSurplusMoney()));
                        startActivity(toPaySuccessTipView);

                        // Unlike the WeChat path, no result code is set before finishing.
                        ActivityMarketOrderPay.this.finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityMarketOrderPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ActivityMarketOrderPay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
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
                // PayTask.pay blocks until the Alipay flow ends, which is why this call runs on
                // its own thread and reports back through the handler.
                PayTask alipay = new PayTask(ActivityMarketOrderPay.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = FLAG_ZHIFUBAO_PAY;
                msg.obj = result;
                mZhiFuBaoPayHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付，结果通过Handler返回
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weixinPay(String orderInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The listener is registered before the request is sent, because WXPayEntryActivity
        // receives the WeChat callback. Each handler in WeiXinPayResultListenerImpl clears it
        // again.
        WXPayEntryActivity.setWeiXinPayResultListener(new WeiXinPayResultListenerImpl());
        // Payment is tried only when the installed WeChat reports a supported API level at or
        // above this threshold; otherwise the user is told it is unsupported.
        if (api.getWXAppSupportAPI() >= 570425345) {
            if (orderInfo != null && orderInfo.length() > 0) {
                // The pre-pay result must be a JSON object holding all seven fields read below,
                // and each one is copied as a string into the PayReq.
                JsonObject orderObject = new JsonParser().parse(orderInfo).getAsJsonObject();

                PayReq req = new PayReq();
                req.appId = orderObject.get("appId").getAsString();
                req.partnerId = orderObject.get("partnerId").getAsString();
                req.prepayId = orderObject.get("prepayId").getAsString();
                req.nonceStr = orderObject.get("nonceStr").getAsString();
                req.timeStamp = orderObject.get("timeStamp").getAsString();
                req.packageValue = orderObject.get("packageValue").getAsString();
                req.sign = orderObject.get("sign").getAsString();
                req.extData = "hdt market goods pay";
                Toast.makeText(ActivityMarketOrderPay.this, "进行微信支付", Toast.LENGTH_SHORT).show();
                // The outcome does not return here. It arrives later through the listener
                // registered above.
                api.sendReq(req);
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(ActivityMarketOrderPay.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.showShort(this, "不支持微信支付");
        }
    }

    private void validateMultiThreadFinished() {
        // Called once per finished request. When the count reaches the number started, the dialog
        // closes and both counters reset for the next batch.
        mHasFinishedThreadNum++;
        if (mHasFinishedThreadNum == mSameStartThreadNum) {
            dismissLoading();
            mHasFinishedThreadNum = 0;
            mSameStartThreadNum = 0;
        }
    }

    private void fillDefaultPayTypeToView() {
        // Ticks the first list entry whose system name matches the default, then stops; other
        // entries are left as they are.
        if (mChoosedPayType != null && mPayTypeList != null && mPayTypeList.size() > 0) {
            for (MarketPayType payType : mPayTypeList) {
                if (payType.getSystemName().equals(mChoosedPayType.getSystemName())) {
                    payType.setCheck(true);
                    mPayTypeListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    class OnMarketPayTypeChooseListenerImpl implements MarketPayTypeChooseListAdapter.OnMarketPayTypeChooseListener {
        @Override
        public void onPayTypeChoose(int position) {
            // Replaces the default with the tapped list item, so the next submit uses that item's
            // system name.
            mChoosedPayType = mPayTypeList.get(position);
            LogUtil.e("choosePayType:" + mChoosedPayType.toString());
        }
    }

    class WeiXinPayResultListenerImpl implements WXPayEntryActivity.WeiXinPayResultListener {
        @Override
        public void onPaySuccess() {
            // A client-side success is confirmed with the server by order id before the success
            // screen is shown.
            queryWeiXinPayResult();
            WXPayEntryActivity.setWeiXinPayResultListener(null);
        }

        @Override
        public void onPayError() {
            ToastUtil.showShort(ActivityMarketOrderPay.this, "支付失败");
            WXPayEntryActivity.setWeiXinPayResultListener(null);
        }

        @Override
        public void onPayCancel() {
            ToastUtil.showShort(ActivityMarketOrderPay.this, "用户取消支付");
            WXPayEntryActivity.setWeiXinPayResultListener(null);
        }
    }
}
