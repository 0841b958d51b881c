/*
 * Confirms a single-product buy-now order. The product and quantity come from the launching
 * Intent; the default address, default delivery method and the user's points are then requested
 * together through the presenter. A counter shared by those three callbacks hides the progress
 * dialog and asks for the delivery fee only once all three have reported, whether by success,
 * error or empty result. Changing the address on another screen, or the delivery method in a
 * dialog, asks for the fee again. Submitting sends the address, the delivery method and, when the
 * checkbox is ticked, the capped points deduction, then opens the payment screen with the returned
 * order number.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsureByBuyNowPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderEnsureByBuyNowPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentMarketOrderPeiSongWayChoose;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByBuyNowView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the view half of the presenter pair; every presenter callback here updates fields and
 * widgets on this screen.
 */
public class ActivityMarketOrderEnsureByBuyNow extends MvpActivity<IMarketOrderEnsureByBuyNowPresenter>
        implements MarketOrderEnsureByBuyNowView{

    private RelativeLayout bottombar;
    private TextView ensuretv;
    private TextView payinfotv;
    private RelativeLayout defaultaddressinfolayout;
    private ImageView linktoiv;
    private TextView receivernametv;
    private TextView receivertelnotv;
    private TextView receiveraddressinfotv;
    private TextView addshouhuoaddresstv;
    private RoundImageView goodsiv;
    private TextView goodsnametv;
    private TextView goodspricetv;
    private TextView goodsnumtv;
    private TextView goodscostinfotv;
    private RelativeLayout userjifenlayout;
    private TextView jifentiptv;
    private CheckBox userjifencb;
    private RelativeLayout peisongwaychooselayout;
    private TextView peisongwaytv;
    private RelativeLayout yunfeiinfolayout;
    private TextView yunfeitiptv;
    private TextView yunfeiinfotv;

    //get In value
    MarketGoodsDetail mGoodsDetail;
    /**
     * Defaults to 0 when the Intent carries no quantity, which makes mGoodsCost 0.
     */
    int mGoodsNum;

    /**
     * Stays null until the default address loads or the user picks one; the confirm button's
     * filter refuses to submit while it is null.
     */
    private ReceiveAddressItem mChooseedReceiveAddress;
    /**
     * The system name is what gets sent to the fee and order requests; the show name below is only
     * displayed.
     */
    private String mChoosedPeiSongWayName;
    private String mChoosedPeiSongWayShowName;

    //about mult thread control
    private int mSameStartThreadNum = 0;
    /**
     * Counts finished load callbacks against mSameStartThreadNum; see valMultiThreadEnd.
     */
    private int mHasFinishThreadNum = 0;

    //about orderCost to user jiFen jianshu
    private double mPeiSongCost;
    /**
     * Fixed once in initData and never recomputed, so a quantity change would need a new launch of
     * this screen.
     */
    private double mGoodsCost;
    private double mOrderCost;
    private double mJiFenVal;
    /**
     * Points actually deductible, kept no larger than goods plus delivery by makeJiFenTip.
     */
    private double mCanUseJiFenVal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_ensure_by_buy_now);
        initTitleBar(null,null,"确认订单",true,null);

        // Order matters: initView reads mGoodsDetail, mGoodsCost and the bound widgets, so
        // initData and assignView must run first, and getData comes last because its callbacks
        // write into those widgets.
        initData();
        assignView();
        initView();
        getData();
    }


    @Override
    public IMarketOrderEnsureByBuyNowPresenter createPresenter() {
        return new MarketOrderEnsureByBuyNowPresenterImpl();
    }


    @Override
    public void initData() {
        // Assumes the extra is present; mGoodsDetail is dereferenced immediately below and again
        // in initView.
        mGoodsDetail = (MarketGoodsDetail) getIntent().getSerializableExtra("market_goods_detail");
        mGoodsNum = getIntent().getIntExtra("market_goods_num",0);
        // Example: shop price 12.5 and quantity 2 give a goods cost of 25.
        mGoodsCost = mGoodsDetail.getShopprice()*mGoodsNum;
    }

    @Override
    public void assignView() {
       bottombar = (RelativeLayout) findViewById(R.id.bottombar);
        ensuretv = (TextView) findViewById(R.id.ensuretv);
        payinfotv = (TextView) findViewById(R.id.payinfotv);
        defaultaddressinfolayout = (RelativeLayout) findViewById(R.id.defaultaddressinfolayout);
        linktoiv = (ImageView) findViewById(R.id.linktoiv);
        receivernametv = (TextView) findViewById(R.id.receivernametv);
        receivertelnotv = (TextView) findViewById(R.id.receivertelnotv);
        receiveraddressinfotv = (TextView) findViewById(R.id.receiveraddressinfotv);
        addshouhuoaddresstv = (TextView) findViewById(R.id.addshouhuoaddresstv);
        goodsiv = (RoundImageView) findViewById(R.id.goodsiv);
        goodsnametv = (TextView) findViewById(R.id.goodsnametv);
        goodspricetv = (TextView) findViewById(R.id.goodspricetv);
        goodsnumtv = (TextView) findViewById(R.id.goodsnumtv);
        goodscostinfotv = (TextView) findViewById(R.id.goodscostinfotv);
        userjifenlayout = (RelativeLayout) findViewById(R.id.userjifenlayout);
        jifentiptv = (TextView) findViewById(R.id.jifentiptv);
        userjifencb = (CheckBox) findViewById(R.id.userjifencb);
        peisongwaychooselayout = (RelativeLayout) findViewById(R.id.peisongwaychooselayout);
        peisongwaytv = (TextView) findViewById(R.id.peisongwaytv);
        yunfeiinfolayout = (RelativeLayout) findViewById(R.id.yunfeiinfolayout);
        yunfeitiptv = (TextView) findViewById(R.id.yunfeitiptv);
        yunfeiinfotv = (TextView) findViewById(R.id.yunfeiinfotv);
    }

    @Override
    public void initView() {
        // The placeholder shows while loading and the same drawable stays if the image fails.
        Picasso.with(ActivityMarketOrderEnsureByBuyNow.this)
                .load("http://shop.example/"+mGoodsDetail.getShowimg())
                .resize(300,200)
                .centerCrop()
                .placeholder(R.drawable.default_pic_small)
                .error(R.drawable.default_pic_small)
                .into(goodsiv);
        goodspricetv.setText("¥"+mGoodsDetail.getShopprice());
        goodsnumtv.setText("x "+String.valueOf(mGoodsNum));
        goodsnametv.setText(mGoodsDetail.getName());
        goodscostinfotv
                .setText("共"+mGoodsNum+"件商品,合计"+ CommonUtil.formatMoney(mGoodsCost)+"元");
        //peisong way
        RxView.clicks(peisongwaytv)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst lets only the first click in each 1000 ms window through,
                        // so a double tap opens one dialog.
                        showPeiSongWayChooseDialog();
                    }
                });
        RxView.clicks(defaultaddressinfolayout)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // This click is not throttled; request code 4608 is the one
                        // onActivityResult matches, together with result code 4609, to take the
                        // picked address.
                        Intent toChooseReceiveAddress = new Intent(ActivityMarketOrderEnsureByBuyNow.this, ActivityReceiverAddressManage.class);
                        startActivityForResult(toChooseReceiveAddress, 4608);
                    }
                });
        RxView.clicks(addshouhuoaddresstv)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                       // Request code 4352 pairs with result code 4353 in onActivityResult for a
                       // newly added address.
                       IntentUtil.startNewActivityForResult(ActivityMarketOrderEnsureByBuyNow.this, ActivityAddReceiveAddress.class, 4352);
                    }
                });

        //order ensure
        RxView.clicks(ensuretv)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Without an address the click is dropped here with a toast, so
                        // submitOrderByBuyNow never runs with a null address.
                        if (mChooseedReceiveAddress==null){
                            ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,"请选择收货地址");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitOrderByBuyNow();
                    }
                });
        //to judge about if use jifen;so add listener for this checkbox
        userjifencb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches do the same work because jiSuanOrderCost reads the checkbox state
                // itself; the toggle only changes whether mCanUseJiFenVal is subtracted.
                if (isChecked){
                    //use the mCanUseJiFenVal
                    jiSuanOrderCost();
                    fillOrderCostToView();
                }else {
                    //nouse ,so need the rawOrderCost
                    jiSuanOrderCost();
                    fillOrderCostToView();
                }
            }
        });
    }

    private void fillPeiSongWayInfoToView() {
        peisongwaytv.setText(mChoosedPeiSongWayShowName);
    }
    private void fillYunFeiToView() {
        yunfeiinfotv.setText("¥"+CommonUtil.formatMoney(mPeiSongCost)+"元");
    }
    /**
     * Example: goods 25, fee 6, usable points 20 gives 11 when ticked and 31 when not.
     */
    private void jiSuanOrderCost() {
        double mPeiSongCost = this.mPeiSongCost;
        mOrderCost = mGoodsCost+mPeiSongCost-(userjifencb.isChecked() ? mCanUseJiFenVal : 0);
    }
    private void fillOrderCostToView() {
        String payInfoStr = "合计:¥"+CommonUtil.formatMoney(mOrderCost)+"元";
        payinfotv.setText(CommonUtil.getAimTextColorSpannableStr(payInfoStr,
                Res.getColor(R.color.gray),Res.getColor(R.color.color_main_color),0, 3));
    }

    private void getData() {
        // Set to 3 before the three requests are issued, matching the three callbacks that each
        // call valMultiThreadEnd once.
        mSameStartThreadNum = 3;
        mHasFinishThreadNum = 0;
        showLoading();
        getDefaultReceiveAddress();
        getDefaultPeiSongWay();
        getPersonJiFen();
    }

    @Override
    public void getDefaultReceiveAddress() {
        presenter.getDefaultReceiveAddress(getUserId_2());
    }

    @Override
    public void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem receiveAddressItem) {
        // A null item is handled like an empty result: the add-address prompt is shown and no
        // address is chosen.
        if (receiveAddressItem!=null){
            defaultaddressinfolayout.setVisibility(View.VISIBLE);
            addshouhuoaddresstv.setVisibility(View.GONE);

            mChooseedReceiveAddress = receiveAddressItem;
            setReceiveAddressInfoToView(mChooseedReceiveAddress);
        }else {
            defaultaddressinfolayout.setVisibility(View.GONE);
            addshouhuoaddresstv.setVisibility(View.VISIBLE);
        }
        valMultiThreadEnd();
    }

    @Override
    public void onGetDefaultReceiveAddressError(String tip) {
        // Errors must also count toward the finished total, or the loading dialog would stay up
        // and the fee would never be requested.
        valMultiThreadEnd();
        ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,tip);
        defaultaddressinfolayout.setVisibility(View.GONE);
        addshouhuoaddresstv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetDefaultReceiveAddressEmpty() {
        LogUtil.e("defaultReceiveAddress is empty");
        valMultiThreadEnd();
        defaultaddressinfolayout.setVisibility(View.GONE);
        addshouhuoaddresstv.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDefaultPeiSongWay() {
        presenter.getDefaultPeiSongWay();
    }

    @Override
    public void onGetDefaultPeiSongWaySuccess(PeiSongWayItem peiSongWayItem) {
        // Only the success path sets the delivery names; after an error they stay null and are
        // sent as such to the fee request.
        mChoosedPeiSongWayName = peiSongWayItem.getSystemName();
        mChoosedPeiSongWayShowName = peiSongWayItem.getFriendlyName();
        fillPeiSongWayInfoToView();
        valMultiThreadEnd();
    }

    @Override
    public void onGetDefaultPeiSongWayError(String tip) {
        valMultiThreadEnd();
        ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,tip);
    }

    @Override
    public void getPersonJiFen() {
        presenter.getPersonJiFen(getUserId_2());
    }

    @Override
    public void onGetPersonJiFenSuccess(double jiFenVal) {
        // The tip is built now with whatever fee is known, often 0 before the fee arrives, and is
        // rebuilt in onGetYunFeiSuccess.
        valMultiThreadEnd();
        mJiFenVal = jiFenVal;
        jifentiptv.setText(makeJiFenTip());
    }
    /**
     * Usable points are capped at goods plus delivery, so the deduction cannot push the total
     * below zero. Example: 50 points against a 31 total makes 31 usable; 20 points makes 20.
     */
    private String makeJiFenTip() {
        StringBuilder jiFenTipStrBuilder = new StringBuilder();
        if (mJiFenVal<mGoodsCost+mPeiSongCost){
            mCanUseJiFenVal = mJiFenVal;
        }else {
            mCanUseJiFenVal = mGoodsCost+mPeiSongCost;
        }
        jiFenTipStrBuilder.append("可用积分").append(CommonUtil.formatMoney(mJiFenVal))
                .append(",可抵扣").append(CommonUtil.formatMoney(mCanUseJiFenVal)).append("元");
        return jiFenTipStrBuilder.toString();
    }

    @Override
    public void onGetPersonJiFenError(String tip) {
        valMultiThreadEnd();
        ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,tip);
    }

    @Override
    public void getYunFei(){
        // valMultiThreadEnd asks for the fee even when there is no address yet.
        if (mChooseedReceiveAddress != null)
            presenter.getYunFei(getUserId_2(), mChoosedPeiSongWayName, String.valueOf(mChooseedReceiveAddress.getSaid()), "0_" + mGoodsDetail.getPid(), "0");
    }

    @Override
    public void onGetYunFeiSuccess(double yunFeiVal) {
        // The tip is rebuilt before jiSuanOrderCost because makeJiFenTip refreshes mCanUseJiFenVal
        // against the new fee. Example: points 40, goods 25, new fee 6 caps usable points at 31
        // and makes the ticked total 0.
        mPeiSongCost = yunFeiVal;
        jifentiptv.setText(makeJiFenTip());
        jiSuanOrderCost();
        fillYunFeiToView();
        fillOrderCostToView();
    }

    @Override
    public void onGetYunFeiError(String tip) {
        // On failure the previous fee and total stay on screen unchanged.
        ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,tip);
    }

    @Override
    public void submitOrderByBuyNow() {
        // Reached only through the confirm filter, so the address is set; the deduction is sent as
        // "0" when the checkbox is off, otherwise as the capped value.
        presenter.makeOrderByBuyNow(getUserId_2(), String.valueOf(mGoodsDetail.getPid()), String.valueOf(mGoodsNum), String.valueOf(mChooseedReceiveAddress.getSaid()),
                mChoosedPeiSongWayName, userjifencb.isChecked() ? String.valueOf(mCanUseJiFenVal) : "0", "0", null);
    }

    @Override
    public void onSubmitOrderByBuyNowSuccess(String orderNo) {
        // The order number goes to the payment screen under "market_order_id"; finish removes this
        // screen so Back does not return to a submitted order.
        Intent toMarketOrderPay = new Intent(this, ActivityMarketOrderPay.class);
        toMarketOrderPay.putExtra("market_order_id", orderNo);
        startActivity(toMarketOrderPay);
        finish();
    }

    @Override
    public void onSubmitOrderByBuyNowError(String tip) {
        ToastUtil.showShort(ActivityMarketOrderEnsureByBuyNow.this,tip);
    }
    @Override
    public void showLoading() {
        // The two arguments are passed straight to the base activity's dialog helper.
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }
    /**
     * Province, city, region and street are joined with no separator between them.
     */
    public void setReceiveAddressInfoToView(ReceiveAddressItem receiveAddress){
        receivernametv.setText(receiveAddress.getConsignee());
        receivertelnotv.setText(receiveAddress.getMobile());
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append(receiveAddress.getProvincename())
                .append(receiveAddress.getCityname())
                .append(receiveAddress.getRegionname()).append(receiveAddress.getAddress());
        receiveraddressinfotv.setText(addressBuilder.toString());
    }
    public void showPeiSongWayChooseDialog(){
        DialogFragmentMarketOrderPeiSongWayChoose dialogFragmentMarketOrderPeiSongWayChoose =
                DialogFragmentMarketOrderPeiSongWayChoose.getInstance(mChoosedPeiSongWayName);
        dialogFragmentMarketOrderPeiSongWayChoose.show(getSupportFragmentManager(),"dialogfragment_pei_song_way_choose");
        dialogFragmentMarketOrderPeiSongWayChoose.setPeiSongWayChooseListener(new PeiSongWayChooseListenerImpl());
    }
    /**
     * The fee depends on the delivery method, so each choice updates both names, shows the
     * friendly one and asks for the fee again.
     */
    class PeiSongWayChooseListenerImpl implements DialogFragmentMarketOrderPeiSongWayChoose.PeiSongWayChooseListener{

        @Override
        public void onPeiSongWayChoose(PeiSongWayItem choosedPeiSongWay) {
            mChoosedPeiSongWayName = choosedPeiSongWay.getSystemName();
            mChoosedPeiSongWayShowName = choosedPeiSongWay.getFriendlyName();
            peisongwaytv.setText(mChoosedPeiSongWayShowName);
            getYunFei();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes other than the paired ones are ignored, so backing out of the address
        // screen keeps the current address.
        if (requestCode== 4608){
            if (resultCode== 4609){
                mChooseedReceiveAddress = (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                LogUtil.e("choosedReceiveAddress:"+mChooseedReceiveAddress.toString());
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);

                // A new address can change the fee, so it is requested again.
                getYunFei();
            }
        }else if (requestCode== 4352){
            if (resultCode==4353){
                mChooseedReceiveAddress = (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);

                // Same steps as the manager branch, for an address just added on the other screen.
                getYunFei();
            }
        }
    }
    /**
     * Each load callback adds one; when the count reaches the expected total (1, 2, then 3 of 3)
     * both counters reset to 0, loading is dismissed and the fee is requested once, after the
     * address and delivery name have had their chance to load.
     */
    private void valMultiThreadEnd() {
        mHasFinishThreadNum++;
        if (mHasFinishThreadNum==mSameStartThreadNum){
            dismissLoading();
            mHasFinishThreadNum = 0;
            mSameStartThreadNum = 0 ;
            //to get yunfei price next
            getYunFei();
        }
    }
}
