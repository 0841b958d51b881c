/*
 * Shows one marketplace order and the actions its state allows. onCreate reads the order id from
 * the launching intent, binds the views, attaches the goods list to a RecyclerView and asks the
 * presenter for the order. onGetOrderDetailSuccess copies the result into fields that every fill
 * method and action reads, then redraws the screen and rebuilds the bottom action bar. Cancel and
 * refund go through a text-input dialog, and confirming receipt goes through a tip dialog. A
 * string dealType handed to each dialog and returned by its listener picks the presenter call. A
 * successful cancel or receipt reloads the order, a successful refund closes the screen, and
 * returning from a paused state also reloads.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketOrderDetailGoodsRvAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTextInput;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderDetailView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * MVP view for a single order; the presenter comes from createPresenter, and the order fields
 * below hold the most recent successful load.
 */
public class ActivityMarketOrderDetail extends MvpActivity<IMarketOrderDetailPresenter> implements MarketOrderDetailView {
    private TextView orderstatetv;
    private TextView receivernametv;
    private TextView receivertelnotv;
    private TextView receiveraddressinfotv;
    private RecyclerView ordergoodsrv;
    private TextView goodscostinfotv;
    private TextView yunfeiinfotv;
    private TextView jifeninfotv;
    private TextView orderhejiinfotv;
    private TextView paysitutv;
    private TextView paymoneytv;
    private RelativeLayout bottomcontrollayout;

    /**
     * These action buttons are inflated again each time setBottomControlLayout runs, so they only
     * point at the views from the latest rebuild.
     */
    private TextView cancelOrderTv;//取消订单
    private TextView payTv;//付款
    private TextView ensureShouHuoTv;//确认收货
    private TextView commentTv;//评论

    MarketOrderDetailGoodsRvAdapter mOrderProductAdapter;

    private String mOrderId;
    /**
     * The adapter is built on this exact list instance, so it must be changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old items.
     */
    List<MarketOrderFullItem.OrderProductListEntity> mOrderProductList = new ArrayList<>();
    MarketOrderFullItem mOrderFullItem;
    MarketOrderFullItem.RegionInfoEntity mOrderRegionInfo;
    MarketOrderFullItem.OrderInfoEntity mOrderInfo;
    /**
     * Set when a row's refund button is tapped and read later by applyTuiKuan, because the dialog
     * callback carries only the dealType and the typed reason, not the row.
     */
    MarketOrderFullItem.OrderProductListEntity mToTuiKuanProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_detail);

        initTitleBar(null, null, "我的订单", true, null);

        // The order matters: initData supplies mOrderId for getOrderDetail, and assignView must
        // bind ordergoodsrv before initView configures it.
        initData();
        assignView();
        initView();
        getOrderDetail();
    }

    @Override
    public IMarketOrderDetailPresenter createPresenter() {
        return new MarketOrderDetailPresenterImpl();
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that null is what
        // getOrderDetail then passes to the presenter.
        mOrderId = getIntent().getStringExtra("market_order_id");
    }

    @Override
    public void assignView() {
        orderstatetv = (TextView) findViewById(R.id.orderstatetv);
        receivernametv = (TextView) findViewById(R.id.receivernametv);
        receivertelnotv = (TextView) findViewById(R.id.receivertelnotv);
        receiveraddressinfotv = (TextView) findViewById(R.id.receiveraddressinfotv);
        ordergoodsrv = (RecyclerView) findViewById(R.id.ordergoodsrv);
        goodscostinfotv = (TextView) findViewById(R.id.goodscostinfotv);
        yunfeiinfotv = (TextView) findViewById(R.id.yunfeiinfotv);
        jifeninfotv = (TextView) findViewById(R.id.jifeninfotv);
        orderhejiinfotv = (TextView) findViewById(R.id.orderhejiinfotv);
        paysitutv = (TextView) findViewById(R.id.paysitutv);
        paymoneytv = (TextView) findViewById(R.id.paymoneytv);
        bottomcontrollayout = (RelativeLayout) findViewById(R.id.bottomcontrollayout);
    }

    @Override
    public void initView() {
        initProductRv();
    }

    private void initProductRv() {
        // The list is still empty here; items arrive only after the first successful load.
        mOrderProductAdapter = new MarketOrderDetailGoodsRvAdapter(mOrderProductList, this);
        mOrderProductAdapter.setOnOrderGoodsClickListener(new OnOrderGoodsClickListenerImpl());
        mOrderProductAdapter.setOnApplyTuiKuanBtnClickListener(new OnApplyTuiKuanBtnClickListenerImpl());
        ordergoodsrv.setAdapter(mOrderProductAdapter);
        ordergoodsrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        ordergoodsrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.grayqing).sizeResId(R.dimen.margin2).build());
    }

    @Override
    public void getOrderDetail() {
        // onGetOrderDetailSuccess and onGetOrderDetailError are this view's handlers for the
        // outcome of this request.
        presenter.getOrderDetail(mOrderId);
    }

    @Override
    public void onGetOrderDetailSuccess(MarketOrderFullItem orderFullItem) {
        // mOrderInfo and mOrderRegionInfo must be assigned before the fill calls below, because
        // each of them reads these fields instead of taking parameters.
        mOrderFullItem = orderFullItem;
        mOrderRegionInfo = orderFullItem.getRegionInfo();
        mOrderInfo = mOrderFullItem.getOrderInfo();
        mOrderProductList.clear();
        mOrderProductList.addAll(mOrderFullItem.getOrderProductList());

        fillOrderStateStrToView();//订单状态字符串
        fillOrderProductDataToView(mOrderProductList);//填充订单的商品数据到视图
        fillOrderReceiveAddressInfoToView();//填充订单的收货地址信息
        fillOrderCostInfoToView();//填充订单的费用信息
        fillOrderPaySituInfoToView();//填充订单的支付信息
        // Runs last because it rebuilds the action bar purely from the mOrderInfo that was just
        // stored.
        setBottomControlLayout();//根据订单的状态和支付方式设置底部控制条

    }

    @Override
    public void onGetOrderDetailError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void applyTuiKuan(String tuiKuanReason) {
        // Uses the order from the last load and the product stored by the refund button; both
        // numeric ids are sent as strings.
        presenter.applyTuiKuan(String.valueOf(mOrderInfo.getOid()), String.valueOf(mToTuiKuanProduct.getPid()), tuiKuanReason);
    }

    @Override
    public void onApplyTuiKuanSuccess() {
        ToastUtil.showShort(this, "退款申请提交成功，我们会尽快处理您的退款申请");
        // The screen closes after a refund request, so no reload is done here, unlike cancel and
        // receipt.
        finish();
    }

    @Override
    public void onApplyTuiKuanError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void cancelOrder(String reason) {
        // On success the order is reloaded, so the state shown and the action bar reflect the
        // cancellation.
        presenter.cancelOrder(getUserId_2(), String.valueOf(mOrderInfo.getOid()), reason);
    }

    @Override
    public void onCancelOrderSuccess() {
        // The reload goes back through onGetOrderDetailSuccess, which rebuilds the bottom bar for
        // the new state.
        getOrderDetail();
    }

    @Override
    public void onCancelOrderError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void ensureShouHuo() {
        presenter.ensureShouHuo(getUserId_2(), String.valueOf(mOrderInfo.getOid()));
    }

    @Override
    public void onEnsureShouHuoSuccess() {
        ToastUtil.showShort(this, "操作成功");
        // Confirming receipt moves the order on, so reloading replaces the receipt button with
        // whatever the new state allows.
        getOrderDetail();
    }

    @Override
    public void onEnsureShouHuoError(String tip) {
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

    private void fillOrderProductDataToView(List<MarketOrderFullItem.OrderProductListEntity> productListEntityList) {
        // Gives the adapter the current order state before redrawing; the row data was already
        // replaced in place in onGetOrderDetailSuccess.
        mOrderProductAdapter.setmOrderState(mOrderInfo.getOrderState());
        mOrderProductAdapter.notifyDataSetChanged();
    }

    private void fillOrderReceiveAddressInfoToView() {
        receivernametv.setText(mOrderInfo.getConsignee());
        receivertelnotv.setText(mOrderInfo.getMobile());

        // Province, city, region name and street address are joined with no separator between
        // them.
        receiveraddressinfotv.setText(mOrderRegionInfo.getProvinceName() +
                mOrderRegionInfo.getCityName() + mOrderRegionInfo.getName() + mOrderInfo.getAddress());
    }

    private void fillOrderCostInfoToView() {
        // Produces text with the item count and the formatted product total, using the same
        // formatMoney helper as every other amount on this screen.
        goodscostinfotv.setText("共" + mOrderInfo.getProductCount() + "件商品," +
                "合计" + CommonUtil.formatMoney(mOrderInfo.getProductAmount()) + "元");
        yunfeiinfotv.setText(CommonUtil.formatMoney(mOrderInfo.getShipFee()) + "元");
        jifeninfotv.setText(CommonUtil.formatMoney(mOrderInfo.getPayCreditMoney()) + "元");
        // The order total shows the surplus money, the same value shown as the payment amount
        // below.
        orderhejiinfotv.setText(CommonUtil.formatMoney(mOrderInfo.getSurplusMoney()) + "元");
    }

    private void fillOrderPaySituInfoToView() {
        String paySituStr = CommonUtil.getUserPaySituStr(mOrderInfo.getOrderState());
        paysitutv.setText(paySituStr);
        paymoneytv.setText(CommonUtil.formatMoney(mOrderInfo.getSurplusMoney()) + "元");
    }

    private void setBottomControlLayout() {
        // Clearing first stops repeated loads from stacking buttons, and visibility is reset
        // because a previous state may have hidden the bar.
        bottomcontrollayout.removeAllViews();
        bottomcontrollayout.setVisibility(View.VISIBLE);
        switch (mOrderInfo.getOrderState()) {
            case 30://待付款
                cancelOrderTv = (TextView) getLayoutInflater().inflate(R.layout.tv_order_detail_deal, null);
                // The id is needed so the pay button can be placed LEFT_OF this one.
                cancelOrderTv.setId(R.id.tv_market_order_cancel);
                cancelOrderTv.setText("取消订单");
                bottomcontrollayout.addView(cancelOrderTv);
                // Because the view was inflated with a null parent, it only gets
                // RelativeLayout.LayoutParams once addView assigns default ones; reading them
                // before addView would yield null and fail the cast.
                RelativeLayout.LayoutParams cancelOrderTvLP = (RelativeLayout.LayoutParams)
                        cancelOrderTv.getLayoutParams();
                cancelOrderTvLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cancelOrderTv.setLayoutParams(cancelOrderTvLP);
                // throttleFirst lets through only the first click in each one-second window, so
                // taps at 0 ms and 400 ms open the dialog once and a tap at 1200 ms opens it
                // again.
                RxView.clicks(cancelOrderTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                showInputTuiKuanReasonAndCancelOrderReasonDialog("action_market_order_cancel");
                            }
                        });

                if (mOrderInfo.getPayMode() == 1) {//在线支付,显示支付
                    payTv = (TextView) getLayoutInflater().inflate(R.layout.tv_order_detail_deal, null);
                    payTv.setText("付款");
                    payTv.setId(R.id.tv_market_order_pay);
                    bottomcontrollayout.addView(payTv);
                    RelativeLayout.LayoutParams payTvLP = (RelativeLayout.LayoutParams) payTv.getLayoutParams();
                    payTvLP.addRule(RelativeLayout.LEFT_OF, R.id.tv_market_order_cancel);
                    // The 10 dp right margin keeps the pay button from touching the cancel button
                    // it sits beside.
                    payTvLP.rightMargin = DensityUtils.dp2px(this, 10);
                    payTv.setLayoutParams(payTvLP);

                    RxView.clicks(payTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // After the pay screen closes, onResume sees isHidden and
                                    // reloads, so a completed payment changes the bar.
                                    Intent toPayOrder = new Intent(ActivityMarketOrderDetail.this, ActivityMarketOrderPay.class);
                                    toPayOrder.putExtra("market_order_id", mOrderId);
                                    startActivity(toPayOrder);
                                }
                            });
                }
                break;
            case 50://待接单，货到付款，显示取消订单
                // Cash-on-delivery orders in this state can still be cancelled; the button is
                // right-aligned like the others.
                if (mOrderInfo.getPayMode() == 0) {
                    cancelOrderTv = (TextView) getLayoutInflater().inflate(R.layout.tv_order_detail_deal, null);
                    cancelOrderTv.setText("取消订单");
                    bottomcontrollayout.addView(cancelOrderTv);
                    RelativeLayout.LayoutParams cancelOrderTvLP1 = (RelativeLayout.LayoutParams)
                            cancelOrderTv.getLayoutParams();
                    cancelOrderTvLP1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cancelOrderTv.setLayoutParams(cancelOrderTvLP1);
                    RxView.clicks(cancelOrderTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    showInputTuiKuanReasonAndCancelOrderReasonDialog("action_market_order_cancel");
                                }
                            });
                } else {//在线支付，隐藏底部控制条
                    bottomcontrollayout.setVisibility(View.GONE);
                }
                break;
            case 110://派送中,显示确认收货
                ensureShouHuoTv = (TextView) getLayoutInflater().inflate(R.layout.tv_order_detail_deal, null);
                ensureShouHuoTv.setText("确认收货");
                bottomcontrollayout.addView(ensureShouHuoTv);
                RelativeLayout.LayoutParams ensureShouHuoTvLP = (RelativeLayout.LayoutParams)
                        ensureShouHuoTv.getLayoutParams();
                ensureShouHuoTvLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ensureShouHuoTv.setLayoutParams(ensureShouHuoTvLP);
                // Receipt goes through a confirmation dialog rather than calling the presenter
                // directly.
                RxView.clicks(ensureShouHuoTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                showEnsureShouHuoDialog("action_market_order_ensure_shouhuo");
                            }
                        });
                break;
            case 140://交易完成,未评论时显示评论
                // When isReview is 0, a comment button is shown; any other value hides the bar.
                if (mOrderInfo.getIsReview() == 0) {
                    commentTv = (TextView) getLayoutInflater().inflate(R.layout.tv_order_detail_deal, null);
                    commentTv.setText("评论");
                    bottomcontrollayout.addView(commentTv);
                    RelativeLayout.LayoutParams commentTvLP = (RelativeLayout.LayoutParams)
                            commentTv.getLayoutParams();
                    commentTvLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    commentTv.setLayoutParams(commentTvLP);
                    RxView.clicks(commentTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // The comment screen gets the same order id, and the reload in
                                    // onResume refreshes isReview after returning.
                                    Intent toCommentOrderView = new Intent(ActivityMarketOrderDetail.this, ActivityMarketOrderCommentView.class);
                                    toCommentOrderView.putExtra("market_order_id", mOrderId);
                                    startActivity(toCommentOrderView);
                                }
                            });
                } else {//已评论，隐藏底部控制条
                    bottomcontrollayout.setVisibility(View.GONE);
                }
                break;
            default:
                // Any state not handled above shows no actions.
                bottomcontrollayout.setVisibility(View.GONE);
                break;
        }
    }

    private void fillOrderStateStrToView() {

        orderstatetv.setText(CommonUtil.getOrderStateStr(mOrderInfo.getOrderState()));
    }

    private void showEnsureShouHuoDialog(String dealType) {
        // The dealType is passed into the dialog and handed back to the listener, which uses it to
        // choose the action.
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getSupportFragmentManager(), "dialogfragment_tip");
    }

    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener {

        @Override
        public void onPositionBtnClick(String dealType) {
            // Only the receipt action is handled; any other dealType returned by this dialog is
            // ignored.
            if (dealType.equals("action_market_order_ensure_shouhuo")) {
                ensureShouHuo();
            }
        }
    }

    private void showInputTuiKuanReasonAndCancelOrderReasonDialog(String dealType) {
        // Cancel and refund share this input dialog, and the dealType passed here decides which
        // presenter call the typed text goes to.
        DialogFragmentTextInput dialogFragmentTextInput = DialogFragmentTextInput.getInstance(dealType);
        dialogFragmentTextInput.setInputDialogPositionBtnClickListener(new InputDialogPositionBtnClickListenerImpl());
        dialogFragmentTextInput.show(getSupportFragmentManager(), "dialogfragment_text_input");
    }

    /**
     * False on first resume so the load started in onCreate is not repeated; set by onPause so
     * coming back from the pay, comment or goods screens reloads the order.
     */
    boolean isHidden = false;

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isHidden) {
            // The flag is cleared after the reload so only the first resume after each pause
            // triggers a request.
            getOrderDetail();
            isHidden = false;
        }
    }

    class InputDialogPositionBtnClickListenerImpl implements DialogFragmentTextInput.InputDialogPositionBtnClickListener {

        @Override
        public void onPositionBtnClick(String dealType, String inputContent) {
            // The typed text becomes the refund reason or the cancel reason, depending on which
            // button opened the dialog.
            if (dealType.equals("action_market_order_apply_tuikuan")) {
                applyTuiKuan(inputContent);
            } else if (dealType.equals("action_market_order_cancel")) {
                cancelOrder(inputContent);
            }
        }
    }

    class OnOrderGoodsClickListenerImpl implements MarketOrderDetailGoodsRvAdapter.OnOrderGoodsClickListener {

        @Override
        public void onOrderGoodsClick(int position) {
            Intent toGoodsDetail = new Intent(ActivityMarketOrderDetail.this, ActivityMarketGoodsDetail.class);
            // The position indexes mOrderProductList, the same list the adapter displays, so the
            // product and SKU ids match the tapped row.
            toGoodsDetail.putExtra("market_productid", String.valueOf(mOrderProductList.get(position).getPid()));
            toGoodsDetail.putExtra("market_product_skugid", String.valueOf(mOrderProductList.get(position).getSKUGid()));
            startActivity(toGoodsDetail);
        }
    }

    private class OnApplyTuiKuanBtnClickListenerImpl implements MarketOrderDetailGoodsRvAdapter.OnApplyTuiKuanBtnClickListener {

        @Override
        public void onApplyTuiKuanBtnClick(int position) {
            // The product is stored before the dialog opens because applyTuiKuan later needs its
            // pid and receives only the reason.
            mToTuiKuanProduct = mOrderProductList.get(position);
            showInputTuiKuanReasonAndCancelOrderReasonDialog("action_market_order_apply_tuikuan");
        }
    }

}
