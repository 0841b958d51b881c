/*
 * Shows the order confirmation screen for goods coming from the cart. It reads a serialized
 * confirm-order item from the launching intent and fills in the goods list, cost lines and default
 * PeiSong way. It then asks the presenter for the default receive address and the user's JiFen at
 * the same time, and hides the loading dialog once both have answered. Costs live in fields and
 * are recomputed as a chain: order cost, then usable JiFen, then final cost. Choosing an address
 * or a PeiSong way calls getYunFei, and its success callback reruns that chain. Submitting creates
 * the order, then either pays fully with JiFen or opens the pay screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsureByCartPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderEnsureByCartPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentMarketOrderPeiSongWayChoose;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByCartView;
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

/**
 * 从购物车进入确认订单界面
 */
public class ActivityMarketOrderEnsureByCartNew extends
        MvpActivity<IMarketOrderEnsureByCartPresenter> implements
        MarketOrderEnsureByCartView {

    /*******************************控件***********************************/
    /**
     * 底部整个布局
     */
    private RelativeLayout bottombar;

    /**
     * 底部确认按钮
     */
    private TextView ensuretv;

    /**
     * 订单价格信息
     */
    private TextView payinfotv;

    /**
     * 点击该区域,跳转到收货地址管理界面
     */
    private RelativeLayout defaultaddressinfolayout;

    private ImageView linktoiv;

    /**
     * 收货人姓名
     */
    private TextView receivernametv;

    /**
     * 收货人电话
     */
    private TextView receivertelnotv;

    /**
     * 收货人地址详细信息
     */
    private TextView receiveraddressinfotv;

    /**
     * 如果用户未添加收货地址
     */
    private TextView addshouhuoaddresstv;

    /**
     * 确认订单商品列表
     */
    private RecyclerView goodsrv;

    /**
     * 用户积分布局
     */
    private RelativeLayout userjifenlayout;

    /**
     * 用户积分(可以使用多少积分)
     */
    private TextView jifentiptv;

    /**
     * Its checked state is read each time the final cost is computed and again on submit. It
     * decides whether mCanUseJiFenVal is deducted and sent to the presenter.
     */
    private CheckBox userjifencb;

    /**
     * 配送方式选择
     */
    private RelativeLayout peisongwaychooselayout;

    /**
     * Shows the friendly name of the chosen PeiSong way. Clicking it opens the way-choosing
     * dialog.
     */
    private TextView peisongwaytv;

    private ImageView linkiv1;

    private TextView peisongwaytiptv;

    /**
     * 加载运费的布局
     */
    private RelativeLayout yunfeiinfolayout;

    private TextView yunfeitiptv;

    /**
     * Shows mPeiSongCost and is rewritten by fillYunFeiToView whenever the fee changes.
     */
    private TextView yunfeiinfotv;

    /**
     * Set once in initView from the item count and goods cost. Later fee changes do not touch it.
     */
    private TextView goodscostinfotv;

    /*******************************数据********************************/
    /**
     * 确认订单商品Adapter
     */
    private MarketOrderEnsureGoodsRecycleAdapter mAdapter;

    /**
     * 默认配送方式实体
     */
    private MarketCartConfirmOrderItem.DefaultShipPluginInfoEntity mDefaultPeiSongItem;

    /**
     * 当前选择的配送方式名称
     */
    private String mChoosedPeiSongWayName;

    /**
     * 当前选择的配送方式显示名称
     */
    private String mChoosedPeiSongWayShowName;

    /**
     * Cart entries taken from the intent. The adapter and the goods ID string are both built from
     * this list.
     */
    private List<MarketCartConfirmOrderItem.CartInfoEntity> mToMakeOrderGoodsInfo;

    /**
     * 配送费用
     */
    private double mPeiSongCost;

    /**
     * 商品支付费用
     */
    private double mGoodsCost;

    /**
     * The item received from the cart screen, which is the source of every starting value set in
     * initData.
     */
    private MarketCartConfirmOrderItem mConfirmOrderItem;

    /**
     * 订单支付费用
     */
    private double mOrderCost;

    /**
     * 订单最终的费用(计算积分抵扣后)
     */
    private double mOrderFinalCost;

    /**
     * 用户的积分值
     */
    private double mJiFenVal;

    /**
     * 用户可使用的积分值
     */
    private double mCanUseJiFenVal;

    /**
     * 订单中商品ID拼接串
     */
    String mSelectedGoodsIdStr;

    /**
     *用户选择的收货地址
     */
    private ReceiveAddressItem mChooseedReceiveAddress;

    /**
     * 商品总数
     */
    private int mTotalCount;

    /**
     * 订单ID(在创建订单成功后做记录)
     */
    String mOrderId;

    /**
     * 标志界面开始同时获取的数据个数
     */
    private int mSameStartThreadNum = 0;

    /**
     * 已经结束获取的数据个数
     */
    private int mHasFinishThreadNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_ensure_by_cart);
        initTitleBar(null, null, "确认订单", true, null);
        // The order matters: initData fills the fields that initView reads, assignView binds the
        // views that initView uses, and getData runs last because its callbacks write to those
        // views.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IMarketOrderEnsureByCartPresenter createPresenter() {
        return new MarketOrderEnsureByCartPresenterImpl();
    }


    @Override
    public void initData() {
        // The caller must put a MarketCartConfirmOrderItem under this key, or the next line
        // dereferences null.
        mConfirmOrderItem = (MarketCartConfirmOrderItem) getIntent().getSerializableExtra("cart_confirm_order_info");
        mDefaultPeiSongItem = mConfirmOrderItem.getDefaultShipPluginInfo();
        // The default way fills both names until the user picks another way in the dialog.
        mChoosedPeiSongWayName = mDefaultPeiSongItem.getSystemName();
        mChoosedPeiSongWayShowName = mDefaultPeiSongItem.getFriendlyName();
        mToMakeOrderGoodsInfo = mConfirmOrderItem.getCartInfo();
        mPeiSongCost = mConfirmOrderItem.getShipFee();
        mGoodsCost = mConfirmOrderItem.getProductAmount();
        // This server amount is replaced in initView, where jiSuanOrderCost recomputes it as fee
        // plus goods cost.
        mOrderCost = mConfirmOrderItem.getOrderAmount();
        mTotalCount = mConfirmOrderItem.getTotalCount();
        // Must run after mToMakeOrderGoodsInfo is assigned, because it loops over that list.
        mSelectedGoodsIdStr = getSelectedGoodsIdStr();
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
        mAdapter = new MarketOrderEnsureGoodsRecycleAdapter(mToMakeOrderGoodsInfo, this);
        goodsrv.setAdapter(mAdapter);
        goodsrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.grayqing).sizeResId(R.dimen.margin2).build());

        // For example, 3 items with goods cost 90 give "共3件商品,合计", the formatted 90, then "元".
        goodscostinfotv.setText("共" + mTotalCount + "件商品,合计" + CommonUtil.formatMoney(mGoodsCost) + "元");
        peisongwaytv.setText(mChoosedPeiSongWayShowName);

        // JiFen has not been fetched yet, so mCanUseJiFenVal is still 0 and the final cost equals
        // fee plus goods. For example, 10 + 90 gives 100.
        jiSuanOrderCost();
        jiSuanOrderFinalCost();
        fillYunFeiToView();
        fillOrderFinalCostToView();

        //配送方式选择
        RxView
                .clicks(peisongwaytv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void mVoid) {
                        // The PeiSong dialog leads to getYunFei, which needs the address's said,
                        // so clicks are blocked until an address exists. throttleFirst drops
                        // repeat clicks within one second.
                        boolean result = true;
                        if (mChooseedReceiveAddress == null) {
                            ToastUtil.showShort(ActivityMarketOrderEnsureByCartNew.this, "请先选择收货地址,否则无法提供配送方式");
                            result = false;
                        }
                        return result;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showPeiSongWayChooseDialog();
                    }
                });

        //添加收货地址(从收货地址列表)
        RxView
                .clicks(defaultaddressinfolayout)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The chosen address comes back through onActivityResult under this
                        // request code, and only result code 4609 is accepted.
                        Intent toChooseReceiveAddress = new Intent(ActivityMarketOrderEnsureByCartNew.this, ActivityReceiverAddressManage.class);
                        startActivityForResult(toChooseReceiveAddress, 4608);
                    }
                });

        //添加收货地址(从添加收货界面)
        RxView
                .clicks(addshouhuoaddresstv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Result code 4353 from the add-address screen is the one onActivityResult
                        // accepts for this request.
                        IntentUtil.startNewActivityForResult(ActivityMarketOrderEnsureByCartNew.this, ActivityAddReceiveAddress.class, 4352);
                    }
                });

        //提交订单
        RxView
                .clicks(ensuretv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        boolean result = true;
                        // submitOrderByCart reads the address's said, so submitting without an
                        // address only shows a toast.
                        if (mChooseedReceiveAddress == null) {
                            ToastUtil.showShort(ActivityMarketOrderEnsureByCartNew.this, "请选择收货地址");
                            result = false;
                        }
                        return result;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitOrderByCart();
                    }
                });

        //是否使用积分抵扣支付
        userjifencb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // jiSuanOrderFinalCost reads the box state itself, so this recomputation
                    // follows both checking and unchecking.
                    jiSuanOrderCost();
                    jiSuanOrderFinalCost();
                    fillOrderFinalCostToView();
                } else {
                    jiSuanOrderCost();
                    jiSuanOrderFinalCost();
                    fillOrderFinalCostToView();
                }
            }
        });
    }

    private void fillYunFeiToView() {
        yunfeiinfotv.setText("¥" + CommonUtil.formatMoney(mPeiSongCost) + "元");
    }

    private void jiSuanOrderCost() {
        // Must run before jiSuanCanUseJiFenVal and jiSuanOrderFinalCost, which both read
        // mOrderCost.
        mOrderCost = mPeiSongCost + mGoodsCost;
    }

    private void jiSuanOrderFinalCost() {
        // For example, order cost 100 with 30 usable JiFen gives 70 when the box is checked and
        // 100 when it is not.
        mOrderFinalCost = mOrderCost - (userjifencb.isChecked() ? mCanUseJiFenVal : 0);
    }

    private void fillOrderFinalCostToView() {
        String payInfoStr = "合计:¥" + CommonUtil.formatMoney(mOrderFinalCost) + "元";
        payinfotv.setText(CommonUtil.getAimTextColorSpannableStr(payInfoStr, Res.getColor(R.color.gray), Res.getColor(R.color.color_main_color), 0, 3));
    }

    /**
     * 同时发起多个请求获取数据
     */
    private void getData() {
        showLoading();

        // Two requests start together. Each callback adds one to the finished count, and the
        // dialog closes when the count reaches two.
        mSameStartThreadNum = 2;
        mHasFinishThreadNum = 0;

        getDefaultReceiveAddress();
        getPersonJiFen();
    }

    @Override
    public void getDefaultReceiveAddress() {
        presenter.getDefaultReceiveAddress(getUserId_2());
    }

    @Override
    public void onGetDefaultReceiveAddressSuccess(ReceiveAddressItem receiveAddressItem) {
        // Success, error and empty each count once, so the loading dialog closes whichever way
        // this request ends.
        valMultiThreadEnd();
        // A null result is treated like the empty callback, so the add-address prompt is shown
        // instead of the address block.
        if (receiveAddressItem != null) {
            defaultaddressinfolayout.setVisibility(View.VISIBLE);
            addshouhuoaddresstv.setVisibility(View.GONE);
            // Once this field is set, the PeiSong click and submit are allowed. No fee request is
            // made here, so the fee from the intent is kept.
            mChooseedReceiveAddress = receiveAddressItem;
            setReceiveAddressInfoToView(mChooseedReceiveAddress);
        } else {
            defaultaddressinfolayout.setVisibility(View.GONE);
            addshouhuoaddresstv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetDefaultReceiveAddressError(String tip) {
        valMultiThreadEnd();
        // The prompt is shown so the user can still add an address by hand after the failure.
        ToastUtil.showShort(this, tip);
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
    public void getPersonJiFen() {
        presenter.getPersonJiFen(getUserId_2());
    }

    @Override
    public void onGetPersonJiFenSuccess(double jiFenVal) {
        valMultiThreadEnd();
        mJiFenVal = jiFenVal;
        // The usable amount is capped against mOrderCost as it stands now. Later fee changes recap
        // it in onGetYunFeiSuccess.
        jiSuanCanUseJiFenVal();
        fillJiFenInfoToView();

        //如果获取到的用户积分值为0,则设置积分抵扣CheckBox失效
        if (jiFenVal == 0) {
            // The box is only disabled. With a value of 0, mCanUseJiFenVal is 0 anyway, so
            // checking it would deduct nothing.
            userjifencb.setEnabled(false);
        }
    }

    private void fillJiFenInfoToView() {
        jifentiptv.setText(makeJiFenTip());
    }

    private void jiSuanCanUseJiFenVal() {
        // Takes the smaller of the JiFen value and the order cost. For example, JiFen 150 with
        // order 100 gives 100, and JiFen 40 gives 40.
        if (mJiFenVal < mOrderCost) {
            mCanUseJiFenVal = mJiFenVal;
        } else {
            mCanUseJiFenVal = mOrderCost;
        }
    }

    private String makeJiFenTip() {
        StringBuilder jiFenTipStrBuilder = new StringBuilder();
        // For example, JiFen 150 on order 100 reads "可用积分", formatted 150, ",可抵扣", formatted 100,
        // then "元".
        jiFenTipStrBuilder
                .append("可用积分")
                .append(CommonUtil.formatMoney(mJiFenVal))
                .append(",可抵扣")
                .append(CommonUtil.formatMoney(mCanUseJiFenVal))
                .append("元");
        return jiFenTipStrBuilder.toString();
    }

    @Override
    public void onGetPersonJiFenError(String tip) {
        valMultiThreadEnd();
        // mCanUseJiFenVal stays at its earlier value, 0 at start, so a checked box deducts nothing
        // after this failure.
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getYunFei() {
        // Callers reach this only after an address is set, either through the click filter or
        // onActivityResult, because said is read here. The goods ID string and the system name of
        // the way are sent along with it.
        presenter.getYunFei(getUserId_2(), mChoosedPeiSongWayName, String.valueOf(mChooseedReceiveAddress.getSaid()), mSelectedGoodsIdStr, "0");
    }

    @Override
    public void onGetYunFeiSuccess(double yunFeiVal) {
        // This callback is not part of the getData counter, so it does not touch
        // valMultiThreadEnd. The steps below follow the chain order: fee, order cost, recapped
        // JiFen, tip, final cost, view. For example, JiFen 150, goods 90 and a new fee of 20 give
        // order 110, usable 110, and final 0 when checked.
        mPeiSongCost = yunFeiVal;
        fillYunFeiToView();
        jiSuanOrderCost();
        jiSuanCanUseJiFenVal();
        fillJiFenInfoToView();
        jiSuanOrderFinalCost();
        fillOrderFinalCostToView();
    }

    @Override
    public void onGetYunFeiError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void submitOrderByCart() {
        // The usable JiFen amount is sent only when the box is checked, otherwise "0". The last
        // three arguments are fixed values.
        presenter.makeOrderByCart(getUserId_2(), mSelectedGoodsIdStr, String.valueOf(mChooseedReceiveAddress.getSaid()),
                mChoosedPeiSongWayName, userjifencb.isChecked() ? String.valueOf(mCanUseJiFenVal) : "0", "0", null);
    }

    @Override
    public void onSubmitOrderByCartSuccess(String orderId) {
        LogUtil.e("orderId:" + orderId);
        // Kept for afterJiFenPaySubmitPayInfo and for the success screen extras.
        mOrderId = orderId;
        if (!TextUtils.isEmpty(orderId)) {
            // Full JiFen payment applies only when the box is checked and the usable amount covers
            // the whole order, leaving 0. For example, order 100 with JiFen 150 gives usable 100
            // and final 0. With JiFen 40 the final cost is 60, so the pay screen opens.
            if (userjifencb.isChecked() && mCanUseJiFenVal == mOrderCost && mOrderFinalCost == 0) {
                afterJiFenPaySubmitPayInfo();
            } else {
                // The order ID and the chosen address go to the pay screen. This activity then
                // finishes, so going back does not return to the confirmation.
                Intent toMarketOrderPay = new Intent(this, ActivityMarketOrderPay.class);
                toMarketOrderPay.putExtra("market_order_id", orderId);
                toMarketOrderPay.putExtra("choosed_receive_address", mChooseedReceiveAddress);
                startActivityForResult(toMarketOrderPay, 4864);
                finish();
            }
        } else {
            // An empty ID goes to neither branch, so no payment step starts.
            ToastUtil.showShort(this, "没有获取到订单号");
        }
    }

    @Override
    public void onSubmitOrderByCartError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void afterJiFenPaySubmitPayInfo() {
        // Uses the order ID saved in onSubmitOrderByCartSuccess and the same address said that was
        // sent with the order.
        presenter.afterJiFenPaySubmitPayInfo(mOrderId, "HDT", String.valueOf(mChooseedReceiveAddress.getSaid()), getUserId_2());
    }

    @Override
    public void onAfterJiFenPaySubmitPayInfoSuccess() {
        // The amount shown as paid is mCanUseJiFenVal, which equals the order cost on this path.
        // This screen then finishes.
        Intent toPaySuccessTipView = new Intent(this, ActivityMarketOrderPaySuccessTipView.class);
        toPaySuccessTipView.putExtra("market_order_id", mOrderId);
        toPaySuccessTipView.putExtra("market_order_pay_way", "积分支付");
        toPaySuccessTipView.putExtra("market_order_pay_cost", CommonUtil.formatMoney(mCanUseJiFenVal));
        startActivity(toPaySuccessTipView);
        finish();
    }

    @Override
    public void onAfterJiFenPaySubmitPayInfoError(String tip) {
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

    /**
     * The four address parts are joined with no separator between them.
     */
    public void setReceiveAddressInfoToView(ReceiveAddressItem receiveAddress) {
        receivernametv.setText(receiveAddress.getConsignee());
        receivertelnotv.setText(receiveAddress.getMobile());
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder
                .append(receiveAddress.getProvincename())
                .append(receiveAddress.getCityname())
                .append(receiveAddress.getRegionname())
                .append(receiveAddress.getAddress());
        receiveraddressinfotv.setText(addressBuilder.toString());
    }

    public void showPeiSongWayChooseDialog() {
        // The dialog gets the current system name. The listener is attached right after show, so a
        // choice updates this activity's fields.
        DialogFragmentMarketOrderPeiSongWayChoose dialogFragmentMarketOrderPeiSongWayChoose = DialogFragmentMarketOrderPeiSongWayChoose.getInstance(mChoosedPeiSongWayName);
        dialogFragmentMarketOrderPeiSongWayChoose.show(getSupportFragmentManager(), "dialogfragment_pei_song_way_choose");
        dialogFragmentMarketOrderPeiSongWayChoose.setPeiSongWayChooseListener(new PeiSongWayChooseListenerImpl());
    }

    /**
     * An inner class, so it writes this activity's PeiSong fields directly.
     */
    class PeiSongWayChooseListenerImpl implements DialogFragmentMarketOrderPeiSongWayChoose.PeiSongWayChooseListener {

        @Override
        public void onPeiSongWayChoose(PeiSongWayItem choosedPeiSongWay) {
            // The system name is sent to the server. The friendly name is only what the user sees.
            mChoosedPeiSongWayName = choosedPeiSongWay.getSystemName();
            mChoosedPeiSongWayShowName = choosedPeiSongWay.getFriendlyName();
            peisongwaytv.setText(mChoosedPeiSongWayShowName);
            // Refreshes the fee for the new way. Its success callback recomputes every total and
            // the JiFen tip.
            getYunFei();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code paired with each request is handled. Any other result, such as the
        // user backing out, leaves the current address as it is.
        if (requestCode == 4608) {
            if (resultCode == 4609) {
                // With the matching result code, the data must carry the address under this key,
                // because it is dereferenced on the next line.
                mChooseedReceiveAddress = (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                LogUtil.e("choosedReceiveAddress:" + mChooseedReceiveAddress.toString());
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);
                // A new address can change the fee, so it is fetched again.
                getYunFei();
            }
        } else if (requestCode == 4352) {
            if (resultCode == 4353) {
                // Same handling as the address-list result: store, show, switch the layout, then
                // refresh the fee.
                mChooseedReceiveAddress = (ReceiveAddressItem) data.getSerializableExtra("choosed_receive_address");
                setReceiveAddressInfoToView(mChooseedReceiveAddress);
                defaultaddressinfolayout.setVisibility(View.VISIBLE);
                addshouhuoaddresstv.setVisibility(View.GONE);
                getYunFei();
            }
        }
    }

    /**
     * 任何一个请求结束都调用该方法,修改flag值
     */
    private void valMultiThreadEnd() {
        // For example, with two requests started, the first callback makes the count 1. The second
        // makes it 2, which closes the dialog and resets both counters for a later batch.
        mHasFinishThreadNum++;
        if (mHasFinishThreadNum == mSameStartThreadNum) {
            dismissLoading();
            mHasFinishThreadNum = 0;
            mSameStartThreadNum = 0;
        }
    }

    /**
     * Builds "0_" plus each pid, joined by commas. For example, pids 11 and 12 give "0_11,0_12".
     */
    private String getSelectedGoodsIdStr() {
        StringBuilder selectedCartGoodsIdBuilder = new StringBuilder();
        for (MarketCartConfirmOrderItem.CartInfoEntity cartGoodsItem : mToMakeOrderGoodsInfo) {
            selectedCartGoodsIdBuilder
                    .append("0_")
                    .append(cartGoodsItem.getPid())
                    .append(",");
        }
        // Cuts off the trailing comma. The cart list must have at least one entry, because an
        // empty builder would give an end index of -1, which substring rejects.
        return selectedCartGoodsIdBuilder.substring(0, selectedCartGoodsIdBuilder.length() - 1);
    }

}
