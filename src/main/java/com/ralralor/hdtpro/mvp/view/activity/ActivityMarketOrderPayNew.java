/*
 * Shows a market order's payment screen and pays it through the Alipay SDK. On creation it asks
 * the presenter for the pay types and the order info using the order id from the intent. The two
 * replies fill the shared pay-type list and the default choice, and the matching list row is
 * marked once both have arrived. A throttled submit tap asks the presenter for a signed pay
 * string. That string runs through PayTask on a worker thread, and the result comes back through a
 * Handler that shows a toast and, on success, finishes with a result code.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketPayTypeChooseListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;
import com.ralralor.hdtpro.mvp.module.PayResult;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderPayPresenterNew;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderPayPresenterNewImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayViewNew;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityMarketOrderPayNew extends MvpActivity<IMarketOrderPayPresenterNew> implements MarketOrderPayViewNew {
    //商品信息
    private TextView goodsinfotv;
    //运费
    private TextView yunfeiinfotv;
    //积分
    private TextView jifenintotv;
    //应支付
    private TextView needtopayinfotv;
    //选择支付方式提示
    private TextView choosepaytypetiptv;
    //支付方式选择列表
    private ListViewForScrollView paytypechooselv;
    //订单号
    private TextView ordernotv;
    //提交支付
    private TextView submitpaytv;
    MarketPayTypeChooseListAdapter mPayTypeListAdapter;
    /**
     * The adapter is built over this same list object, so replies must change it in place (clear
     * and addAll) rather than replace it, or the adapter would keep showing the old items.
     */
    List<MarketPayType> mPayTypeList = new ArrayList<MarketPayType>();
    String mOrderId;
    MarketOrderFullItem mOrderFullItem;
    /**
     * Set first from the order's default pay system and later from the user's pick. payOrderPre
     * reads only its system name.
     */
    MarketPayType mChoosedPayType;
    boolean isGetOrderInfo = false;
    /**
     * The message `what` value that links the pay thread's message to the matching case in
     * mZhiFuBaoPayHandler.
     */
    private static final int FLAG_ZHIFUBAO_PAY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_pay);
        initTitleBar(null,null,"确认支付",true,null);
        // initData must run before getPayTypeAndOrderInfo because the request uses mOrderId.
        // assignView must run before initView because initPayType sets the adapter on
        // paytypechooselv.
        initData();
        assignView();
        initView();
        getPayTypeAndOrderInfo();
    }

    @Override
    public IMarketOrderPayPresenterNew createPresenter() {
        return new MarketOrderPayPresenterNewImpl();
    }

    @Override
    public void initData() {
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
        // throttleFirst passes the first tap and drops any further taps within 1000 ms, so a
        // double tap does not ask for two signatures.
        RxView.clicks(submitpaytv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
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

    /**
     * Every value comes from getOrderInfo(), and each money amount goes through
     * CommonUtil.formatMoney with a 元 suffix.
     */
    private void fillOrderDataToView(MarketOrderFullItem orderFullItem){
        ordernotv.setText("订单号:" + orderFullItem.getOrderInfo().getOSN());
        goodsinfotv.setText("共"+ orderFullItem.getOrderInfo().getProductCount()+"件商品,合计" + CommonUtil.formatMoney(orderFullItem.getOrderInfo().getProductAmount())+"元");
        yunfeiinfotv.setText(CommonUtil.formatMoney(orderFullItem.getOrderInfo().getShipFee()) + "元");
        jifenintotv.setText("抵扣" + CommonUtil.formatMoney(orderFullItem.getOrderInfo().getPayCreditMoney())+ "元");
        needtopayinfotv.setText(CommonUtil.formatMoney(orderFullItem.getOrderInfo().getSurplusMoney()) + "元");
    }

    private void initPayType(){
        mPayTypeListAdapter = new MarketPayTypeChooseListAdapter(mPayTypeList,this);
        mPayTypeListAdapter.setOnMarketPayTypeChooseListener(new OnMarketPayTypeChooseListenerImpl());
        paytypechooselv.setAdapter(mPayTypeListAdapter);
    }

    class OnMarketPayTypeChooseListenerImpl implements MarketPayTypeChooseListAdapter.OnMarketPayTypeChooseListener{

        @Override
        public void onPayTypeChoose(int position) {
            // The position indexes mPayTypeList directly because the adapter was built over that
            // list.
            mChoosedPayType = mPayTypeList.get(position);
            LogUtil.e("choosePayType:" + mChoosedPayType.toString());
        }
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
    public void getPayTypeAndOrderInfo() {
        presenter.getPayTypeAndOrderInfo(mOrderId);
    }

    @Override
    public void onGetPayTypeSuccess(List<MarketPayType> payTypeList) {
        mPayTypeList.clear();
        mPayTypeList.addAll(payTypeList);
        mPayTypeListAdapter.notifyDataSetChanged();
        fillDefaultPayTypeToView();
    }

    @Override
    public void onGetPayTypeError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void onGetOrderInfoSuccess(MarketOrderFullItem orderFullItem) {
        // A null reply leaves the previous choice and order untouched. The default marking below
        // still runs with whatever choice already exists.
        if (orderFullItem != null){
            isGetOrderInfo = true;
            mOrderFullItem = orderFullItem;
            fillOrderDataToView(orderFullItem);
            // The default choice is a new object rather than a list entry. It is matched to the
            // list later by system name only.
            mChoosedPayType = new MarketPayType();
            mChoosedPayType.setSystemName(orderFullItem.getOrderInfo().getPaySystemName());
            mChoosedPayType.setFriendlyName(orderFullItem.getOrderInfo().getPayFriendName());
            LogUtil.e("defaultChoosedPayType:" + mChoosedPayType.toString());
        }
        // Both success callbacks call this because the pay types and the order info can arrive in
        // either order. Marking happens only once both the list and a choice exist.
        fillDefaultPayTypeToView();
    }

    @Override
    public void onGetOrderInfoError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void payOrderPre() {
        // Taps are ignored until the order info has loaded, because the SaId and the default
        // choice come from it.
        if (mChoosedPayType == null || mOrderFullItem == null){
            return;
        }
        // Sends the order id, the chosen system name, the order's SaId as a string and the user id
        // to get the signed pay string.
        presenter.beforeOrderPay(mOrderId,mChoosedPayType.getSystemName(),String.valueOf(mOrderFullItem.getOrderInfo().getSaId()),getUserId_2());
    }

    @Override
    public void onPayOrderPreSuccess(String signResult) {
        LogUtil.e("signResult:" + signResult);
        // The signed string is handed unchanged to Alipay as the pay info.
        zhifubaoPay(signResult);
    }

    @Override
    public void onPayOrderPreError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @SuppressLint("HandlerLeak")
    private Handler mZhiFuBaoPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_ZHIFUBAO_PAY: {
                    // msg.obj holds the raw string returned by PayTask.pay, which PayResult splits
                    // into result and status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivityMarketOrderPayNew.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Result code 769 is returned to the calling activity only on the 9000
                        // status, just before this screen closes.
                        setResult(769);
                        finish();
                    } else {
                        // On 8000 the screen stays open and only reports that confirmation is
                        // pending. Every other status is shown as a failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityMarketOrderPayNew.this, "支付结果确认中", Toast
                                    .LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ActivityMarketOrderPayNew.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result is
     * posted back through the handler rather than touching views here.
     */
    private void zhifubaoPay(final String payInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ActivityMarketOrderPayNew.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = FLAG_ZHIFUBAO_PAY;
                msg.obj = result;
                mZhiFuBaoPayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void fillDefaultPayTypeToView(){
        // Marks the first list entry whose system name equals the choice, then stops. The check
        // state of other entries is not changed here.
        if (mChoosedPayType != null && mPayTypeList != null && mPayTypeList.size() > 0){
            for (MarketPayType payType:mPayTypeList){
                if (payType.getSystemName().equals(mChoosedPayType.getSystemName())){
                    payType.setCheck(true);
                    mPayTypeListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
