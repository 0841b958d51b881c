/*
 * Newer merchant wallet screen that requests the merchant's money situation for the business
 * number, fills ten formatted totals and links to the recharge, withdrawal, order income and
 * usage-history screens. After the money request finishes, whether it succeeds or fails, the
 * activity asks the presenter whether the stored user id belongs to a merchant. onGetBusinessNo
 * then shows a notice if no business number comes back. mSalerMoneySitu holds the latest response
 * and gates the withdrawal button. Click handling mirrors ActivityMyWallet: throttled RxView
 * streams for most entries, and plain onClick for the order income detail.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerMoneySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IMyWalletNewPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.MyWalletNewPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletNewView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityMyWalletNew extends MvpActivity<IMyWalletNewPresenter> implements MyWalletNewView,View.OnClickListener {
    /**
     * Latest money situation. It is null until onGetSalerMoneySituSuccess runs, and an error does
     * not clear it.
     */
    SalerMoneySitu mSalerMoneySitu;
    private LinearLayout layoutDeal;
    private TextView tvTotalBalance;//总余额
    private TextView tvTotalLiushuiMoney;//总流水
    private TextView tvTotalShouruMoney;//总收入
    private TextView tvTotalTuidanMoney;//总退单
    private TextView tvOfflineJiaoyiMoney;//线下交易
    private TextView tvOnlineJiaoyiMoney;//线上交易
    private TextView tvJifenJiaoyiMoney;//积分交易
    private TextView tvTotalChongzhi;//总充值
    private TextView tvTotalTixian;//总提现
    private TextView tvTotalYunying;//运营收入
    private TextView tvToChongzhi;//翻到充值
    private TextView tvToTixian;//翻到提现
    private TextView tvHisChongzhi;//充值历史
    private TextView tvHisTixian;//转出历史
    private TextView tvHisOrderIncomeDetail;//订单收入明细
    private TextView tvHisYunxingCost;//运营使用历史
    private TextView tvHisTuidanCost;//退单历史
    private TextView tvTagTotalBalance;//总余额/可提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_new_shopc);
        initTitleBar(null, null, "我的钱包", true, null, null);
        initData();
        assignView();
        initView();
        getSalerMoneySitu();
    }

    @Override
    public IMyWalletNewPresenter createPresenter() {
        return new MyWalletNewPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvTotalBalance = (TextView) findViewById(R.id.tv_total_balance);
        tvTotalLiushuiMoney = (TextView) findViewById(R.id.tv_total_liushui_money);
        tvTotalShouruMoney = (TextView) findViewById(R.id.tv_total_shouru_money);
        tvTotalTuidanMoney = (TextView) findViewById(R.id.tv_total_tuidan_money);
        tvOfflineJiaoyiMoney = (TextView) findViewById(R.id.tv_offline_jiaoyi_money);
        tvOnlineJiaoyiMoney = (TextView) findViewById(R.id.tv_online_jiaoyi_money);
        tvJifenJiaoyiMoney = (TextView) findViewById(R.id.tv_jifen_jiaoyi_money);
        tvTotalChongzhi = (TextView) findViewById(R.id.tv_total_chongzhi);
        tvTotalTixian = (TextView) findViewById(R.id.tv_total_tixian);
        tvTotalYunying = (TextView) findViewById(R.id.tv_total_yunying);
        layoutDeal = (LinearLayout) findViewById(R.id.layout_deal);
        tvToChongzhi = (TextView) findViewById(R.id.tv_to_chongzhi);
        tvToTixian = (TextView) findViewById(R.id.tv_to_tixian);
        tvHisChongzhi = (TextView) findViewById(R.id.tv_his_chongzhi);
        tvHisTixian = (TextView) findViewById(R.id.tv_his_tixian);
        tvHisOrderIncomeDetail = (TextView) findViewById(R.id.tv_his_order_income_detail);
        tvHisYunxingCost = (TextView) findViewById(R.id.tv_his_yunxing_cost);
        tvHisTuidanCost = (TextView) findViewById(R.id.tv_his_tuidan_cost);
    }

    @Override
    public void initView() {
        // Uses the same throttle of one tap per 1000 ms as the other entries. Taps at 0, 300 and
        // 1100 ms start the withdrawal screen at 0 and 1100 only.
        RxView.clicks(tvToTixian)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no money data yet there is no amount to pass, so the tap is dropped
                        // rather than opening withdrawal with nothing.
                        if (mSalerMoneySitu == null) {
                            return;
                        }
                        Intent toTiXian = new Intent(ActivityMyWalletNew.this, ActivitySalerTiXian.class);
                        // Unlike ActivityMyWallet, the amount handed to withdrawal here is
                        // getMyaccount, the same figure shown as the total balance.
                        toTiXian.putExtra("intent_key_ke_tixian_money_value",mSalerMoneySitu.getMyaccount());
                        startActivity(toTiXian);
                    }
                });
        tvClick(tvToChongzhi, ActivitySalerChongZhi.class);
        tvClick(tvHisChongzhi, ActivityHisSalerChongZhi.class);
        // Order income detail goes through onClick, so unlike the other entries it is not
        // throttled.
        tvHisOrderIncomeDetail.setOnClickListener(this);
        // These three history entries share one target activity and are told apart only by the
        // listType extra.
        chongZhiUseTvClick(tvHisTixian,ActivitySalerMoneyInOrOutInfo.class,"余额转出");
        chongZhiUseTvClick(tvHisYunxingCost,ActivitySalerMoneyInOrOutInfo.class,"运营使用");
        chongZhiUseTvClick(tvHisTuidanCost,ActivitySalerMoneyInOrOutInfo.class,"退单使用");
    }

    @Override
    public void getSalerMoneySitu() {
        // The request is keyed by getBusinessNo(), and the answer arrives through
        // onGetSalerMoneySituSuccess or onGetSalerMoneySituError.
        presenter.getSalerMoneySitu(getBusinessNo());
    }

    @Override
    public void onGetSalerMoneySituSuccess(SalerMoneySitu salerMoneySitu) {
        mSalerMoneySitu = salerMoneySitu;
        // Each value passes through CommonUtil.formatMoney before display. The field is assigned
        // first, so later withdrawal taps use the same data that is on screen.
        tvTotalBalance.setText(CommonUtil.formatMoney(mSalerMoneySitu.getMyaccount()));
        tvTotalLiushuiMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getZLS()));
        tvTotalShouruMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getDDZSR()));
        tvTotalTuidanMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getTUIDAN()));
        tvOfflineJiaoyiMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getXJSY()));
        tvOnlineJiaoyiMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getXSSY()));
        tvJifenJiaoyiMoney.setText(CommonUtil.formatMoney(mSalerMoneySitu.getJFSY()));
        tvTotalChongzhi.setText(CommonUtil.formatMoney(mSalerMoneySitu.getChongzhitotal()));
        tvTotalTixian.setText(CommonUtil.formatMoney(mSalerMoneySitu.getZhuanchutotal()));
        tvTotalYunying.setText(CommonUtil.formatMoney(mSalerMoneySitu.getYunyingtotal()));
        // The merchant check is chained after the money response rather than started alongside it.
        // It reads the user id stored under the key userid.
        String userId = (String) CommonUtil.getShareValue("userid","");
        presenter.checkIsBusiness(userId);
    }

    @Override
    public void onGetSalerMoneySituError(String tip) {
        ToastUtil.showShort(this,tip);
        // The error path runs the same merchant check, so a user whose wallet request failed is
        // still told whether they are a merchant.
        String userId = (String) CommonUtil.getShareValue("userid","");
        presenter.checkIsBusiness(userId);
    }

    @Override
    public void onGetBusinessNo(String bNo) {
        // Only a null or zero-length business number triggers the notice; a non-empty one is
        // accepted silently and the screen stays as it is.
        if (bNo == null || TextUtils.isEmpty(bNo)){
            new AlertDialog.Builder(ActivityMyWalletNew.this)
                    .setTitle("提示")
                    .setMessage("您还不是商户，暂无法查看商户钱包")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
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
     * Plain navigation with no extras, limited to the first tap in each second.
     */
    public void tvClick(TextView tv, final Class AimActivity){
        RxView.clicks(tv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(ActivityMyWalletNew.this,AimActivity);
                    }
                });
    }

    /**
     * Builds the Intent locally so that listType travels with it under
     * intent_key_chongzhi_use_type.
     */
    public void chongZhiUseTvClick(TextView tv, final Class AimActivity, final String listType){
        RxView.clicks(tv)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toChongZhiUseHis = new Intent(ActivityMyWalletNew.this,AimActivity);
                        toChongZhiUseHis.putExtra("intent_key_chongzhi_use_type",listType);
                        startActivity(toChongZhiUseHis);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only tv_his_order_income_detail is registered with this listener; any other id reaches
        // default and is ignored.
        switch (v.getId()) {
            case R.id.tv_his_order_income_detail://收入明细
                IntentUtil.startNewActivity(this,ActivitySalerOrderIncomeList.class);
                break;
            default:
                break;
        }
    }
}
