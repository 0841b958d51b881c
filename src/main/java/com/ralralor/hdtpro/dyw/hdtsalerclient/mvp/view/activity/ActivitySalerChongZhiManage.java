/*
 * Shows a merchant's recharge totals and links to the top-up, withdrawal and history screens.
 * onCreate binds the views and click handlers, then asks the presenter for the account summary by
 * business number. The success callback stores all five amounts and fills in four totals. Each
 * link is an RxView click stream throttled to one second, and the withdrawal link forwards the
 * stored withdrawable amount to ActivitySalerTiXian.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IChongZhiManagePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.ChongZhiManagePresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ChongZhiManageView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivitySalerChongZhiManage extends MvpActivity<IChongZhiManagePresenter> implements ChongZhiManageView{

    private TextView tvChongzhiTotal;
    private TextView tvZhuanchuTotal;
    private TextView tvYunyingTotal;
    private TextView tvTuidanTotal;
    private TextView tvChongzhi;
    private TextView tvTixian;
    private TextView tvChongzhiHis;
    private TextView tvTixianHis;
    private TextView tvHisYunxingCost;
    private TextView tvHisTuidanCost;

    double mChongZhiTotal;
    double mTuiDanTotal;
    double mYunYingTotal;
    double mZhuanChuTotal;

    /**
     * Not displayed on this screen; it is only forwarded as a double extra when the withdrawal
     * screen opens, and it stays 0 until the summary load succeeds.
     */
    double mKeTiXianMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_chongzhi_manage);
        initTitleBar(null, null, "充值管理", true, null);
        initData();
        assignView();
        initView();
        getSalerAccountChongZhiUseInfo();
    }

    @Override
    public IChongZhiManagePresenter createPresenter() {
        return new ChongZhiManagePresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvChongzhiTotal = (TextView) findViewById(R.id.tv_chongzhi_total);
        tvZhuanchuTotal = (TextView) findViewById(R.id.tv_zhuanchu_total);
        tvYunyingTotal = (TextView) findViewById(R.id.tv_yunying_total);
        tvTuidanTotal = (TextView) findViewById(R.id.tv_tuidan_total);
        tvChongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        tvTixian = (TextView) findViewById(R.id.tv_tixian);
        tvChongzhiHis = (TextView) findViewById(R.id.tv_chongzhi_his);
        tvTixianHis = (TextView) findViewById(R.id.tv_tixian_his);
        tvHisYunxingCost = (TextView) findViewById(R.id.tv_his_yunxing_cost);
        tvHisTuidanCost = (TextView) findViewById(R.id.tv_his_tuidan_cost);
    }

    @Override
    public void initView() {
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a quick double tap opens the screen once.
        RxView.clicks(tvTixian).throttleFirst(1000L,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toTiXian  = new Intent(ActivitySalerChongZhiManage.this,ActivitySalerTiXian.class);
                        // Read at click time, so a click made before the summary arrives passes 0.
                        toTiXian.putExtra("intent_key_ke_tixian_money_value",mKeTiXianMoney);
                        startActivity(toTiXian);
                    }
                });
        tvClick(tvChongzhi, ActivitySalerChongZhi.class);
        tvClick(tvChongzhiHis,ActivityHisSalerChongZhi.class);
        // The three history entries share one target activity and differ only in the type string
        // they pass.
        chongZhiUseTvClick(tvTixianHis,ActivitySalerMoneyInOrOutInfo.class,"余额转出");
        chongZhiUseTvClick(tvHisYunxingCost,ActivitySalerMoneyInOrOutInfo.class,"运营使用");
        chongZhiUseTvClick(tvHisTuidanCost,ActivitySalerMoneyInOrOutInfo.class,"退单使用");
    }

    /**
     * Opens AimActivity with no extras, using the same one-second throttle as the withdrawal link.
     */
    public void tvClick(TextView tv, final Class AimActivity) {
        RxView.clicks(tv).throttleFirst(1000L,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(ActivitySalerChongZhiManage.this,AimActivity);
                    }
                });
    }

    /**
     * Like tvClick, but it also puts listType under intent_key_chongzhi_use_type, so the one
     * shared target receives which entry was tapped.
     */
    public void chongZhiUseTvClick(TextView tv, final Class AimActivity, final String listType) {
        RxView.clicks(tv).throttleFirst(1000L,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toChongZhiUseHis = new Intent(ActivitySalerChongZhiManage.this,AimActivity);
                        toChongZhiUseHis.putExtra("intent_key_chongzhi_use_type",listType);
                        startActivity(toChongZhiUseHis);
                    }
                });
    }

    @Override
    public void getSalerAccountChongZhiUseInfo() {
        // Keyed by getBusinessNo(), whereas the recharge and return-rate screens pass
        // getUserId_2().
        presenter.getSalerChongZhiInfo(getBusinessNo());
    }

    @Override
    public void onGetSalerAccountChongZhiUseInfoSuccess(double chongZhiTotal, double tuiDanTotal, double yunYingTotal, double zhuanChuTotal,double keTiXianMoney) {
        mChongZhiTotal = chongZhiTotal;
        mTuiDanTotal = tuiDanTotal;
        mYunYingTotal = yunYingTotal;
        mZhuanChuTotal = zhuanChuTotal;
        mKeTiXianMoney = keTiXianMoney;

        // Amounts are shown with String.valueOf rather than a money formatter, so 1234.5 displays
        // as "1234.5" and 100 as "100.0".
        tvChongzhiTotal.setText(String.valueOf(mChongZhiTotal));
        tvTuidanTotal.setText(String.valueOf(mTuiDanTotal));
        tvZhuanchuTotal.setText(String.valueOf(mZhuanChuTotal));
        tvYunyingTotal.setText(String.valueOf(mYunYingTotal));
    }

    @Override
    public void onGetSalerAccountChongZhiUseInfoError(String tip) {
        // On error the totals keep whatever they showed before, and mKeTiXianMoney keeps its last
        // value.
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
