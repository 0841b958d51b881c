/*
 * Shows today's order count, turnover and rate. onCreate sets up the layout and views, then asks
 * the presenter for today's report by business number and the current date as text. The presenter
 * answers through the success or error callback. showLoading and dismissLoading show and hide the
 * progress dialog for it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerDailySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.IndexPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.IndexView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;

import java.util.Calendar;

/**
 * 今日订单: today's order count, turnover and current rate (BussinessApi/HomeReport for today).
 */
public class ActivityDailyOrderSituation extends MvpActivity<IIndexPresenter> implements IndexView {

    private TextView dailyordernumtv, dailyliushuitv, curdiscounttv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates and attaches the presenter, so it must run before
        // getSalerDailyConsumeSituation uses presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_order_situation);
        initTitleBar(null, null, Config.TITLE_DAILY_ORDER, true, null);
        initData();
        // The success callback writes to these fields, so the request is sent only after
        // assignView has found them.
        assignView();
        initView();
        getSalerDailyConsumeSituation();
    }

    @Override
    public IIndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView() {
        dailyordernumtv = (TextView) findViewById(R.id.dailyordernumtv);
        dailyliushuitv = (TextView) findViewById(R.id.dailyliushuitv);
        curdiscounttv = (TextView) findViewById(R.id.curdiscounttv);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getSalerDailyConsumeSituation() {
        // The date is formatted by calendar2String, the same format that
        // CalendarUtil.setYearMonthDayString gives for picked dates.
        presenter.getSalerDailySitu(getBusinessNo(), CalendarUtil.calendar2String(Calendar.getInstance()));
    }

    @Override
    public void onGetSalerDailyConumseSituSuccess(SalerDailySitu salerDailySitu) {
        // Each value is shown as the server sent it, after a fixed label; a null value would print
        // as the text null.
        dailyordernumtv.setText("今日订单数：" + salerDailySitu.getTotalNum());
        dailyliushuitv.setText("今日流水(元)：" + salerDailySitu.getTotalPrice());
        curdiscounttv.setText("当前折扣：" + salerDailySitu.getRate());
    }

    @Override
    public void onGetSalerDailyConsumeSituError(String error) {
        // The error text goes straight to a short toast, and the three fields keep their previous
        // text.
        ToastUtil.showShort(this, error);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Tips are not shown on this screen.
     */
    @Override
    public void showTip(String tip) {
    }
}
