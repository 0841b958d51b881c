/*
 * Fetches the account balance and the red-packet earnings through an IMyWalletPresenter and shows
 * them on the wallet screen. Every labelled entry links to its own detail or management screen.
 * The presenter answers through onGetMyWalletSuccess, which fills the two balance texts, or
 * through onGetMyWalletError, which shows a toast. The only call to getMyWalletInfo in this class
 * is in onCreate, and there is no refresh gesture.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyWalletPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyWalletPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyWalletView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;

/**
 * 我的钱包
 */
public class ActivityMyWallet extends MvpActivity<IMyWalletPresenter> implements MyWalletView, View.OnClickListener {
    //红包账户余额
    private TextView redpackageaccount;
    //账户余额
    private TextView yueaccount;
    //消费返现
    private TextView xiaofeifanxiantv;
    //会员返利
    private TextView huiyuanfanlitv;
    //其他返利
    private TextView otherfanlitv;
    //全部(领取)消费记录
    private TextView allconsumerecordtv;
    //提现管理
    private TextView tixiantv;
    //提现到银行卡
    private android.widget.TextView tixianbankcardtv;

    /**
     * Market order query entry, which opens ActivityMarketOrderManage.
     */
    private TextView marketorderhistv;
    //分润
    private TextView tvMyRecommendsalerFenrun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initTitleBar(null,null,"我的钱包",true,null);
        initData();
        assignView();
        initView();
        // Runs after assignView, so the success callback finds yueaccount and redpackageaccount
        // already set.
        getMyWalletInfo();
    }

    @Override
    public IMyWalletPresenter createPresenter() {
        // Supplies a new MyWalletPresenterImpl. getMyWalletInfo sends its request through the
        // inherited presenter field.
        return new MyWalletPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        //红包账户余额
        redpackageaccount= (TextView) findViewById(R.id.redpackageaccount);
        //账户余额
        yueaccount= (TextView) findViewById(R.id.yueaccount);
        //消费返现
        xiaofeifanxiantv= (TextView) findViewById(R.id.xiaofeifanxiantv);
        //会员返利
        huiyuanfanlitv= (TextView) findViewById(R.id.huiyuanfanlitv);
        //其他返利
        otherfanlitv= (TextView) findViewById(R.id.otherfanlitv);
        //全部(领取)消费记录
        allconsumerecordtv= (TextView) findViewById(R.id.allconsumerecordtv);
        //提现管理
        tixiantv= (TextView) findViewById(R.id.tixiantv);
        //市场订单查询
        marketorderhistv=(TextView) findViewById(R.id.marketorderhistv);
        //分润
        tvMyRecommendsalerFenrun=(TextView)findViewById(R.id.tv_my_recommendsaler_fenrun);
    }

    @Override
    public void initView() {
        // Nine entries share this activity as their click listener, and onClick tells them apart
        // by view id.
        yueaccount.setOnClickListener(this);
        redpackageaccount.setOnClickListener(this);
        xiaofeifanxiantv.setOnClickListener(this);
        huiyuanfanlitv.setOnClickListener(this);
        otherfanlitv.setOnClickListener(this);
        allconsumerecordtv.setOnClickListener(this);
        tixiantv.setOnClickListener(this);
        marketorderhistv.setOnClickListener(this);
        tvMyRecommendsalerFenrun.setOnClickListener(this);
    }

    @Override
    public void getMyWalletInfo() {
        // The request is keyed by getUserId_2(), the same id source the earnings screen uses.
        presenter.getMyWalletInfo(getUserId_2());
    }

    @Override
    public void onGetMyWalletSuccess(String yueValue, String hongBaoValue) {
        // Each value is shown under its label on a second line, so "100.00" becomes
        // "账户余额\n100.00". Each success rewrites the whole text, replacing whatever the layout set
        // for these views.
        yueaccount.setText("账户余额\n"+yueValue);
        redpackageaccount.setText("红包收益\n"+hongBaoValue);
    }

    @Override
    public void onGetMyWalletError(String tip) {
        // The text already in the balance views stays as it was.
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
        // The balance entry opens ActivityUserJiFenBill. The red-packet, consume-rebate, member
        // and other entries open the same screens as the rows on the earnings page. Ids with no
        // case do nothing.
        switch (v.getId()){
            case R.id.yueaccount:
                //账户余额
                IntentUtil.startNewActivity(this, ActivityUserJiFenBill.class);
                break;
            case R.id.redpackageaccount:
                //红包收益
                IntentUtil.startNewActivity(this, ActivityMyHongBao.class);
                break;
            case R.id.xiaofeifanxiantv:
                //消费返现
                IntentUtil.startNewActivity(this, ActivityMyConsumeFanXian.class);
                break;
            case R.id.huiyuanfanlitv:
                //会员返利
                IntentUtil.startNewActivity(this, ActivityMyMembersManage.class);
                break;
            case R.id.otherfanlitv:
                //其他返利
                IntentUtil.startNewActivity(this, ActivityOtherFanLi.class);
                break;
            case R.id.allconsumerecordtv:
                //全部(领取)消费记录
                IntentUtil.startNewActivity(this, ActivityNewConsumeRecord.class);
                break;
            case R.id.tixiantv:
                //提现管理
                IntentUtil.startNewActivity(this, ActivityTiXianManage.class);
                break;
            case R.id.marketorderhistv:
                //市场订单查询
                IntentUtil.startNewActivity(this, ActivityMarketOrderManage.class);
                break;
            case R.id.tv_my_recommendsaler_fenrun:
                //代理商收益查询
                IntentUtil.startNewActivity(this,ActivityMyRecommendSalerFenRunListView.class);
                break;
        }
    }
}
