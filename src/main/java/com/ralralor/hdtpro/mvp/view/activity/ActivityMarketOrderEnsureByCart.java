/*
 * Shows the order confirmation screen for items taken from the cart: it reads a cart summary
 * passed in the intent, lists the items, and shows the item total, shipping fee and payable total.
 * On start it sends two presenter requests, the default address and the user's points, and keeps a
 * loading dialog up until both have called back. Picking a delivery way or an address leads to
 * getYunFei, whose callback replaces the shipping fee and recomputes the deductible points and the
 * total. The points checkbox subtracts the deductible amount from the total. The confirm button
 * submits the order with the chosen address, way and deduction, then opens the payment screen with
 * the returned order id.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketOrderEnsureGoodsRecycleAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketCartConfirmOrderItem;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsurePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderEnsurePresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentMarketOrderPeiSongWayChoose;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityMarketOrderEnsureByCart extends MvpActivity<IMarketOrderEnsurePresenter> implements MarketOrderEnsureView {


    private RelativeLayout bottombar;
    private TextView payinfotv;
    private TextView ensuretv;
    private RelativeLayout defaultaddressinfolayout;
    private TextView receivernametv;
    private TextView receivertelnotv;
    private TextView receiveraddressinfotv;
    private ImageView linktoiv;
    private RecyclerView goodsrv;
    private CheckBox userjifencb;
    private TextView jifentiptv;
    private RelativeLayout yunfeiinfolayout;
    private TextView yunfeitiptv;
    private TextView yunfeiinfotv;
    private TextView peisongwaytv;
    private TextView peisongwaytiptv;
    private ImageView linkiv1;
    private RelativeLayout peisongwaychooselayout;
    private RelativeLayout userjifenlayout;
    private TextView goodscostinfotv;
    private TextView addshouhuoaddresstv;

    /**
     * Loading dialog bookkeeping: getData sets the expected number of callbacks to 2, and
     * valMultiThreadEnd raises the finished count until the two match.
     */
    private int mSameStartThreadNum=0;
    private int mHasFinishThreadNum=0;

    private MarketOrderEnsureGoodsRecycleAdapter mAdapter;
    private MarketCartConfirmOrderItem mConfirmOrderItem;
    private ReceiveAddressItem mChooseedReceiveAddress;
    private String mChoosedPeiSongWayName;
    private String mChoosedPeiSongWayShowName;
    private double mJiFenVal;//用户积分
    /**
     * Set only by makeJiFenTip, so it stays 0 until the points arrive and a checked box deducts
     * nothing before then.
     */
    private double mCanUseJiFenVal;//可使用的积分
    private double mGoodsCost;
    private double mPeiSongCost;
    /**
     * Payable total; starts as the server's order amount and is then rebuilt by jiSuanOrderCost
     * from the goods cost, the shipping fee and the checkbox state.
     */
    private double mOrderCost;

    private MarketCartConfirmOrderItem.DefaultShipPluginInfoEntity mDefaultPeiSongItem;
    private List<MarketCartConfirmOrderItem.CartInfoEntity> mToMakeOrderGoodsInfo;
    /**
     * Comma-separated item ids, built once in initData and sent with both the shipping fee request
     * and the order request.
     */
    String mSelectedGoodsIdStr;
    private int mTotalCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_ensure_by_cart);
        initTitleBar(null, null, "确认订单", true, null);
        // initData must run before initView, which reads the item list and the costs it fills;
        // assignView must run before initView so the views it configures are found; getData comes
        // last because its callbacks write into those views.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IMarketOrderEnsurePresenter createPresenter() {
        return new MarketOrderEnsurePresenterImpl();
    }

    @Override
    public void initData() {
        // Every field set below comes from this object, so the screen depends on the
        // "cart_confirm_order_info" extra being present.
        mConfirmOrderItem = (MarketCartConfirmOrderItem) getIntent().getSerializableExtra("cart_confirm_order_info");
        // The default delivery way supplies the initial system name sent to the server and the
        // friendly name shown to the user.
        mDefaultPeiSongItem = mConfirmOrderItem.getDefaultShipPluginInfo();
        mChoosedPeiSongWayName = mDefaultPeiSongItem.getSystemName();
        mChoosedPeiSongWayShowName = mDefaultPeiSongItem.getFriendlyName();

        mToMakeOrderGoodsInfo = mConfirmOrderItem.getCartInfo();
        // These three costs start from the cart summary; the shipping fee callback and the
        // checkbox change them later.
        mPeiSongCost = mConfirmOrderItem.getShipFee();
        mGoodsCost = mConfirmOrderItem.getProductAmount();
        mOrderCost = mConfirmOrderItem.getOrderAmount();
        mTotalCount = mConfirmOrderItem.getTotalCount();
        // Built after mToMakeOrderGoodsInfo is set, since it walks that list.
        mSelectedGoodsIdStr=getSelectedGoodsIdStr();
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

        goodsrv = (RecyclerView) findViewById(R.id.goodsrv);

        userjifenlayout = (RelativeLayout) findViewById(R.id.userjifenlayout);
        jifentiptv = (TextView) findViewById(R.id.jifentiptv);

        userjifencb = (CheckBox) findViewById(R.id.userjifencb);

        peisongwaychooselayout = (RelativeLayout) findViewById(R.id.peisongwaychooselayout);
        linkiv1 = (ImageView) findViewById(R.id.linkiv1);
        peisongwaytiptv = (TextView) findViewById(R.id.peisongwaytiptv);
        peisongwaytv = (TextView) findViewById(R.id.peisongwaytv);

        yunfeiinfolayout = (RelativeLayout) findViewById(R.id.yunfeiinfolayout);
        yunfeitiptv = (TextView) findViewById(R.id.yunfeitiptv);
        yunfeiinfotv = (TextView) findViewById(R.id.yunfeiinfotv);

        goodscostinfotv = (TextView) findViewById(R.id.goodscostinfotv);
    }

    @Override
    public void initView() {
        mAdapter=new MarketOrderEnsureGoodsRecycleAdapter(mToMakeOrderGoodsInfo,this);
        goodsrv.setAdapter(mAdapter);
        goodsrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsrv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.grayqing).sizeResId
                        (R.dimen.margin2).build());

        goodscostinfotv.setText("共"+mTotalCount+"件商品,"+"合计"+ CommonUtil.formatMoney(mGoodsCost)+"元");
        peisongwaytv.setText(mChoosedPeiSongWayShowName);
        // Replaces the server's order amount with goods cost plus shipping fee; mCanUseJiFenVal is
        // still 0 here, so no deduction is applied yet.
        jiSuanOrderCost();
        fillYunFeiToView();
        fillOrderCostToView();

        // throttleFirst passes the first click and drops further clicks for 1000 ms, so a quick
        // double tap opens one dialog.
        RxView.clicks(peisongwaytv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showPeiSongWayChooseDialog();
                    }
                });

        RxView.clicks(defaultaddressinfolayout)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toChooseReceiveAddress=new Intent(ActivityMarketOrderEnsureByCart.this, ActivityReceiverAddressManage.class);
                        // Request code 4608 pairs with result code 4609 in onActivityResult, which
                        // reads the chosen address from the returned intent.
                        startActivityForResult(toChooseReceiveAddress,4608);
                    }
                });

        RxView.clicks(addshouhuoaddresstv)
                .throttleFirst(1000L,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Request code 4352 pairs with result code 4353 in onActivityResult.
                        IntentUtil.startNewActivityForResult(ActivityMarketOrderEnsureByCart.this, ActivityAddReceiveAddress.class,4352);
                    }
                });

        RxView.clicks(ensuretv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if(mChooseedReceiveAddress==null){
                            ToastUtil.showShort(ActivityMarketOrderEnsureByCart.this,"请选择收货地址");
                            return false;
                        }else{
                            return true;
                        }
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        makeOrderByCart();
                    }
                });

        // Both branches do the same work because jiSuanOrderCost reads isChecked itself, so
        // toggling adds or removes the deduction.
        userjifencb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //点击的时候更新数据，修改UI
                if(isChecked){
                    jiSuanOrderCost();
                    fillOrderCostToView();
                }else{
                    jiSuanOrderCost();
                    fillOrderCostToView();
                }
            }
        });
    }

    private void fillYunFeiToView(){
        yunfeiinfotv.setText("¥"+CommonUtil.formatMoney(mPeiSongCost)+"元");
    }

    private void jiSuanOrderCost(){
        // Example: goods 100, shipping 10 and a deductible 25.5 give 84.5 when checked and 110
        // when not.
        mOrderCost=mGoodsCost+mPeiSongCost-(userjifencb.isChecked()?mCanUseJiFenVal:0);
    }

    private void fillOrderCostToView(){
        String payInfoStr="合计:¥"+CommonUtil.formatMoney(mOrderCost)+"元";
        payinfotv.setText(CommonUtil.getAimTextColorSpannableStr(payInfoStr,Res.getColor(R.color.gray),Res.getColor(R.color.color_main_color),0,3));
    }

    private void getData(){
        showLoading();
        // Set before either request starts, so a callback that returns at once still counts toward
        // the expected 2.
        mSameStartThreadNum=2;//获取用户默认收货地址和获取积分两个请求
        mHasFinishThreadNum=0;
        getDefaultReceiveAddress();
        getPersonJiFen();
    }

    @Override
    public void getDefaultReceiveAddress() {
        presenter.getDefaultReceiveAddress(getUserId_2());
    }

    @Override
    public void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem receiveAddressItem) {
        // Each address outcome, whether success, error or empty, counts as one finished request.
        valMultiThreadEnd();
        // A null item is handled like an empty result: the address block hides and the add-address
        // link shows.
        if(receiveAddressItem != null){
            defaultaddressinfolayout.setVisibility(View.VISIBLE);
            addshouhuoaddresstv.setVisibility(View.GONE);
            mChooseedReceiveAddress=receiveAddressItem;
            setReceiveAddressInfoToView(mChooseedReceiveAddress);
        }else{
            defaultaddressinfolayout.setVisibility(View.GONE);
            addshouhuoaddresstv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetDefaultReceiveAddressError(String tip) {
        valMultiThreadEnd();
        ToastUtil.showShort(this,tip);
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

    }

    @Override
    public void onGetDefaultPeiSongWaySuccess() {
    }

    @Override
    public void onGetDefaultPeiSongWayError() {
    }

    @Override
    public void getPersonJiFen() {
        presenter.getPersonJiFen(getUserId_2());
    }

    @Override
    public void onGetPersonJiFenSuccess(double jiFenVal) {
        // Counts one of the two startup requests before the points are shown.
        valMultiThreadEnd();
        mJiFenVal=jiFenVal;
        // The cap is taken against mOrderCost as it stands now, which includes shipping but no
        // deduction because mCanUseJiFenVal was still 0.
        jifentiptv.setText(makeJiFenTip());
        // With no points the checkbox is disabled, so no deduction can be chosen.
        if(jiFenVal==0){
            userjifencb.setEnabled(false);
        }
    }

    /**
     * The deductible amount is the smaller of the user's points and mOrderCost at the moment this
     * runs. For example, 30 points against an order of 25.5 can deduct 25.5, and 10 points against
     * the same order can deduct 10. The points and shipping fee callbacks recompute this.
     */
    private String makeJiFenTip(){
        StringBuilder jiFenTipStrBuilder=new StringBuilder();
        if(mJiFenVal<mOrderCost){
            mCanUseJiFenVal=mJiFenVal;
        }else{
            mCanUseJiFenVal=mOrderCost;
        }
        jiFenTipStrBuilder.append("可用积分").append(CommonUtil.formatMoney(mJiFenVal)).append(",可抵扣").append(CommonUtil.formatMoney(mCanUseJiFenVal)).append("元");
        return jiFenTipStrBuilder.toString();
    }

    @Override
    public void onGetPersonJiFenError(String tip) {
        // On error mJiFenVal and mCanUseJiFenVal stay 0, so a checked box deducts nothing.
        valMultiThreadEnd();
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void getYunFei(){
        // Callers reach this after an address is set: onActivityResult assigns it first, and the
        // delivery-way listener checks it for null.
        presenter.getYunFei(getUserId_2(),mChoosedPeiSongWayName,String.valueOf(mChooseedReceiveAddress.getSaid()),mSelectedGoodsIdStr,"0");
    }

    @Override
    public void onGetYunFeiSuccess(double yunFeiVal) {
        mPeiSongCost=yunFeiVal;
        // Resetting to the undiscounted total first means makeJiFenTip caps the deduction against
        // goods plus the new fee, not against a total that already had points removed.
        mOrderCost=mGoodsCost+mPeiSongCost;
        jifentiptv.setText(makeJiFenTip());
        // The deduction is then applied again if checked; example: goods 100, new shipping 20 and
        // 30 points give a deductible 30 and a checked total of 90.
        jiSuanOrderCost();
        fillYunFeiToView();
        fillOrderCostToView();
    }

    @Override
    public void onGetYunFeiError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void makeOrderByCart() {
        // The points value sent is mCanUseJiFenVal as last computed by makeJiFenTip while the
        // checkbox is checked, otherwise "0".
        presenter.makeOrderByCart(getUserId_2(),mSelectedGoodsIdStr, String.valueOf(mChooseedReceiveAddress.getSaid()),mChoosedPeiSongWayName,userjifencb.isChecked()?String.valueOf(mCanUseJiFenVal):"0","0",null);
    }

    @Override
    public void onMakeOrderByCartSuccess(String marketOrderId) {
        // The returned id goes to the payment screen under "market_order_id", with request code
        // 4864.
        LogUtil.e("orderId:"+marketOrderId);
        Intent toMarketOrderPay=new Intent(this, ActivityMarketOrderPay.class);
        toMarketOrderPay.putExtra("market_order_id",marketOrderId);
        startActivityForResult(toMarketOrderPay,4864);
    }

    @Override
    public void onMakeOrderByCartError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void makeOrderByBuyNow() {

    }

    @Override
    public void onMakeOrderByBuyNowSuccess() {

    }

    @Override
    public void onMakeOrderByBuyNowError(String tip) {
        ToastUtil.showShort(this,tip);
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

    public void setReceiveAddressInfoToView(ReceiveAddressItem receiveAddress){
        receivernametv.setText(receiveAddress.getConsignee());
        receivertelnotv.setText(receiveAddress.getMobile());

        // Province, city, region and street are appended with no separator between them.
        StringBuilder addressBuilder=new StringBuilder();
        addressBuilder.append(receiveAddress.getProvincename())
                .append(receiveAddress.getCityname())
                .append(receiveAddress.getRegionname())
                .append(receiveAddress.getAddress());

        receiveraddressinfotv.setText(addressBuilder.toString());
    }

    public void showPeiSongWayChooseDialog() {
        // The current system name is handed to the dialog; the user's choice comes back through
        // PeiSongWayChooseListenerImpl.
        DialogFragmentMarketOrderPeiSongWayChoose dialogFragmentMarketOrderPeiSongWayChoose=DialogFragmentMarketOrderPeiSongWayChoose.getInstance(mChoosedPeiSongWayName);
        dialogFragmentMarketOrderPeiSongWayChoose.show(getSupportFragmentManager(),"dialogfragment_pei_song_way_choose");
        dialogFragmentMarketOrderPeiSongWayChoose.setPeiSongWayChooseListener(new PeiSongWayChooseListenerImpl());
    }

    /**
     * A new choice replaces the way name sent to the server and the text shown, then fetches the
     * shipping fee again for the new way once an address is chosen. The default way and a chosen
     * way both show their friendly name.
     */
    class PeiSongWayChooseListenerImpl implements DialogFragmentMarketOrderPeiSongWayChoose.PeiSongWayChooseListener{

        @Override
        public void onPeiSongWayChoose(PeiSongWayItem choosedPeiSongWay) {
            mChoosedPeiSongWayName=choosedPeiSongWay.getSystemName();
            mChoosedPeiSongWayShowName=choosedPeiSongWay.getFriendlyName();
            peisongwaytv.setText(mChoosedPeiSongWayShowName);
            // With no address set, the shown fee stays as it was; the next address picked in
            // onActivityResult calls getYunFei, which then sends this new way name.
            if(mChooseedReceiveAddress!=null){
                getYunFei();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches do the same work and differ only in which screen returned; any other
        // result code leaves the current address and fee untouched.
        if(requestCode==4608){
            if(resultCode==4609){
                mChooseedReceiveAddress= (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                LogUtil.e("choosedReceiveAddress:"+mChooseedReceiveAddress.toString());
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);
                // A new address can change the fee, so it is fetched again; its callback also
                // recomputes the points cap and the total.
                getYunFei();
            }
        }else if(requestCode==4352){
            if(resultCode==4353){
                mChooseedReceiveAddress= (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);
                getYunFei();
            }
        }
    }
    /**
     * Example: the address succeeds first, the count becomes 1 and the dialog stays; the points
     * error arrives, the count becomes 2 and matches the expected 2, so the dialog closes and both
     * counters reset to 0.
     */
    private void valMultiThreadEnd(){
        mHasFinishThreadNum++;
        if(mHasFinishThreadNum==mSameStartThreadNum){
            dismissLoading();
            mHasFinishThreadNum=0;
            mSameStartThreadNum=0;
        }
    }

    private String getSelectedGoodsIdStr() {
        StringBuilder selectedCartGoodsIdBuilder=new StringBuilder();
        for (MarketCartConfirmOrderItem.CartInfoEntity cartGoodsItem:mToMakeOrderGoodsInfo) {
            selectedCartGoodsIdBuilder.append("0_").append(cartGoodsItem.getPid()).append(",");
        }
        // Example: items with pid 12 and 34 build "0_12,0_34," and the substring drops the final
        // comma to give "0_12,0_34".
        return selectedCartGoodsIdBuilder.substring(0,selectedCartGoodsIdBuilder.length()-1);
    }
}
