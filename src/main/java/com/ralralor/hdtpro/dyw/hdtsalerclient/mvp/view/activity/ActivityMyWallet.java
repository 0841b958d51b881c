/*
 * Displays the merchant wallet totals and routes to the recharge, withdrawal and history screens.
 * onCreate binds the text views, registers the click handlers, then requests statistics for the
 * business number. onGetMyMoneyTongJiSuccess caches the returned item in mMoneyTongJiItem and
 * writes each total through CommonUtil.formatMoney. The withdrawal button reads that cached item,
 * so it does nothing until a successful response has arrived. Most taps go through RxView click
 * streams throttled to one per second, while the operating-income entry uses the plain onClick
 * listener instead.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MyMoneyTongJiItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IMyWalletPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.MyWalletPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityMyWallet extends MvpActivity<IMyWalletPresenter> implements MyWalletView,View.OnClickListener {

    /**
     * Latest statistics from the presenter. It is null until the first successful response, and an
     * error leaves it unchanged.
     */
    MyMoneyTongJiItem mMoneyTongJiItem;

    private TextView tvTotalBalance;//总余额
    private TextView tvChongzhiTotal;//充值总额
    private TextView tvShouruTotal;//收入总额
    private TextView tvZhuanchuTotal;//转出总额
    private TextView tvYunyingcostTotal;//运营费用
    private TextView tvTuidanTotal;//退单金额
    private TextView tvChongzhi;//充值
    private TextView tvTixian;//提现
    private TextView tvChongzhiHis;//充值记录
    private TextView tvTixianHis;//提现历史
    private TextView tvYunyingShouru;//运营收入
    private TextView tvHisYunxingCost;//运营使用记录
    private TextView tvHisTuidanCost;//退单使用记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_shopc);
        initTitleBar(null, null, "我的钱包", true, null, null);
        initData();
        assignView();
        initView();
        getMyMoneyTongJi();
    }

    @Override
    public IMyWalletPresenter createPresenter() {
        return new MyWalletPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvTotalBalance = (TextView) this.findViewById(R.id.tv_total_balance);
        tvChongzhiTotal = (TextView) this.findViewById(R.id.tv_chongzhi_total);
        tvShouruTotal = (TextView) this.findViewById(R.id.tv_shouru_total);
        tvZhuanchuTotal = (TextView) this.findViewById(R.id.tv_zhuanchu_total);
        tvYunyingcostTotal = (TextView) this.findViewById(R.id.tv_yunyingcost_total);
        tvTuidanTotal = (TextView) this.findViewById(R.id.tv_tuidan_total);
        tvChongzhi = (TextView) this.findViewById(R.id.tv_chongzhi);
        tvTixian = (TextView) this.findViewById(R.id.tv_tixian);
        tvChongzhiHis = (TextView) this.findViewById(R.id.tv_chongzhi_his);
        tvTixianHis = (TextView) this.findViewById(R.id.tv_tixian_his);
        tvYunyingShouru = (TextView) this.findViewById(R.id.tv_yunying_shouru);
        tvHisYunxingCost = (TextView) this.findViewById(R.id.tv_his_yunxing_cost);
        tvHisTuidanCost = (TextView) this.findViewById(R.id.tv_his_tuidan_cost);
    }

    @Override
    public void initView() {
        // throttleFirst passes the first tap and drops any further taps for the next 1000 ms. Taps
        // at 0, 400 and 1200 ms therefore open the screen twice (at 0 and 1200), not three times.
        RxView.clicks(tvTixian)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Before statistics load, or after a failed load, there is no withdrawable
                        // amount to hand over, so the tap is ignored.
                        if (mMoneyTongJiItem == null) {
                            return;
                        }
                        Intent toTiXian = new Intent(ActivityMyWallet.this, ActivitySalerTiXian.class);
                        // The withdrawal screen receives the withdrawable amount from getKetixian
                        // under this key, not the total balance shown at the top.
                        toTiXian.putExtra("intent_key_ke_tixian_money_value",mMoneyTongJiItem.getKetixian());
                        startActivity(toTiXian);
                    }
                });
        tvClick(tvChongzhi, ActivitySalerChongZhi.class);
        tvClick(tvChongzhiHis, ActivityHisSalerChongZhi.class);
        tvYunyingShouru.setOnClickListener(this);
        // All three history entries open the same activity; only the list-type string placed in
        // the extra differs.
        chongZhiUseTvClick(tvTixianHis,ActivitySalerMoneyInOrOutInfo.class,"余额转出");
        chongZhiUseTvClick(tvHisYunxingCost,ActivitySalerMoneyInOrOutInfo.class,"运营使用");
        chongZhiUseTvClick(tvHisTuidanCost,ActivitySalerMoneyInOrOutInfo.class,"退单使用");
    }

    /**
     * Opens AimActivity through IntentUtil with no extras, at most once per second of repeated
     * tapping.
     */
    public void tvClick(TextView tv, final Class AimActivity){
        RxView.clicks(tv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(ActivityMyWallet.this,AimActivity);
                    }
                });
    }

    /**
     * Works like tvClick but builds the Intent here, so that listType can be attached under
     * intent_key_chongzhi_use_type for the target activity.
     */
    public void chongZhiUseTvClick(TextView tv, final Class AimActivity, final String listType){
        RxView.clicks(tv)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toChongZhiUseHis = new Intent(ActivityMyWallet.this,AimActivity);
                        toChongZhiUseHis.putExtra("intent_key_chongzhi_use_type",listType);
                        startActivity(toChongZhiUseHis);
                    }
                });
    }

    @Override
    public void getMyMoneyTongJi() {
        presenter.getMyMoneyTongJi(getBusinessNo());
    }

    @Override
    public void onGetMyMoneyTongJiSuccess(MyMoneyTongJiItem myMoneyTongJiItem) {
        // The item is cached first so the withdrawal handler can read it. Its ketixian value is
        // kept for that handler but is not displayed in any of the views filled below.
        mMoneyTongJiItem = myMoneyTongJiItem;
        tvTotalBalance.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getMyaccount()));
        tvChongzhiTotal.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getChongzhitotal()));
        tvShouruTotal.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getOrdertotal()));
        tvZhuanchuTotal.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getZhuanchutotal()));
        tvYunyingcostTotal.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getYunyingtotal()));
        tvTuidanTotal.setText(CommonUtil.formatMoney(myMoneyTongJiItem.getTuidantotal()));
    }

    @Override
    public void onGetMyMoneyTongJiError(String tip) {
        // An error only shows the message briefly as a toast; any previously cached statistics
        // stay as they were.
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
    public void onClick(View v) {
        // Only the operating-income view is registered with this listener, and any other id falls
        // through to default and does nothing. This path has no click throttle.
        switch (v.getId()) {
            case R.id.tv_yunying_shouru://运营收入
                IntentUtil.startNewActivity(this,ActivityYunYingMoneyIncome.class);
                break;
            default:
                break;
        }
    }
}
