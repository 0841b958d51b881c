/*
 * Shows a payment-success screen from three intent strings: order id, pay way and amount paid. It
 * draws a success image scaled to the screen width and wires two throttled buttons. One button
 * opens the order detail for the same order id, and the other opens the home activity.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityMarketOrderPaySuccessTipView extends BaseActivity{
    //提示图片
    private ImageView tipiv;
    //查看订单
    private TextView watchorderdetail;
    //返回首页
    private TextView backtoindextv;
    //支付方式
    private TextView paywaytv;
    //支付金额
    private TextView paycosttv;

    /**
     * All three are read as strings. A missing extra prints as "null" in the labels, because
     * string concatenation turns null into that text.
     */
    String mOrderId;
    String mPayWay;
    String mPayCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_pay_success_tip_view);
        initTitleBar(null,null,"支付成功",true,null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        mOrderId = getIntent().getStringExtra("market_order_id");
        mPayWay = getIntent().getStringExtra("market_order_pay_way");
        mPayCost = getIntent().getStringExtra("market_order_pay_cost");
    }

    @Override
    public void assignView() {
        tipiv = (ImageView) findViewById(R.id.tipiv);
        watchorderdetail = (TextView) findViewById(R.id.watchorderdetail);
        backtoindextv = (TextView) findViewById(R.id.backtoindextv);
        paycosttv = (TextView) findViewById(R.id.paycosttv);
        paywaytv = (TextView) findViewById(R.id.paywaytv);
    }


    @Override
    public void initView() {
        paycosttv.setText("支付金额:" + mPayCost + "元");
        paywaytv.setText("支付方式:" + mPayWay);

        // The image is sized to the full screen width and half that height; for example, a 1080 px
        // wide screen gives 1080×540. The same drawable also serves as the placeholder and the
        // error image.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int targetHeight = screenWidth / 2;

        Picasso.with(this).load(R.drawable.ico_pay_success_tip).placeholder(R.drawable.ico_pay_success_tip).error(R.drawable.ico_pay_success_tip).resize(screenWidth, targetHeight).into(tipiv);
        //查看订单
        RxView.clicks(watchorderdetail)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void mVoid) {
                        Intent toOrderDetail = new Intent(ActivityMarketOrderPaySuccessTipView.this,ActivityMarketOrderDetail.class);
                        // The order id is passed on under the same key it arrived with,
                        // "market_order_id".
                        toOrderDetail.putExtra("market_order_id",mOrderId);
                        startActivity(toOrderDetail);
                    }
                });
        //返回首页
        RxView.clicks(backtoindextv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void mVoid) {
                        //返回首页
                        Intent toHome = new Intent(ActivityMarketOrderPaySuccessTipView.this,ActivityHome.class);
                        startActivity(toHome);
                    }
                });
    }
}
