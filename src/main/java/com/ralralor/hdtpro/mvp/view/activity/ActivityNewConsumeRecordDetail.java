/*
 * Shows one consume order handed over in the launching Intent and offers the actions that its
 * state allows. onCreate reads the order into mConsumeRecordItem, binds the views, then fills them
 * from it. Taps on cancel, delete or refund open a dialog. The dialog's positive button sends its
 * action string back to the matching listener, which calls cancelOrder, deleteOrder or
 * applyTuiKuan. Each of these hands the order id to the presenter, which reports back through the
 * onXxxSuccess or onXxxError callbacks. Every success, and a payment that returns result 769, sets
 * result 1537 and closes the screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.NewConsumeOrderListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.INewConsumeOrderDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.NewConsumeOrderDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTextInput;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeOrderDetailView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

public class ActivityNewConsumeRecordDetail extends MvpActivity<INewConsumeOrderDetailPresenter> implements NewConsumeOrderDetailView,View.OnClickListener{
    private RelativeLayout salerinfolayout;
    private ImageView saleriv;
    private TextView salernametv;
    private TextView ordernotv;
    private TextView consumedatetv;
    private TextView consumetypetv;
    private TextView consumecosttv;
    private TextView diyongquantv;
    private TextView actualcosttv;
    private TextView backuptv;
    private FrameLayout bottomcontrollayout;
    private RelativeLayout waitpayorderdeallayout;
    private TextView paytv;
    private TextView cancelordertv;
    private LinearLayout hasensuredeallayout;
    private TextView deleteordertv;
    private TextView tuikuantv;

    /**
     * Read from the "consumerecorditem" extra; initView and every click path dereference it
     * without a null check, so the launching Intent must supply it.
     */
    NewConsumeOrderListItem mConsumeRecordItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_consume_record_detail);
        initTitleBar(null,null,"消费详情",true,null);
        // initData has to run before initView, because initView reads mConsumeRecordItem.
        // assignView has to run before it too, since initView writes into the bound views.
        initData();
        assignView();
        initView();
    }


    @Override
    public INewConsumeOrderDetailPresenter createPresenter() {
        return new NewConsumeOrderDetailPresenterImpl();
    }

    @Override
    public void initData() {
        mConsumeRecordItem = (NewConsumeOrderListItem) getIntent().getSerializableExtra("consumerecorditem");
    }

    @Override
    public void assignView() {

        salerinfolayout = (RelativeLayout) findViewById(R.id.salerinfolayout);
        saleriv = (ImageView) findViewById(R.id.saleriv);
        salernametv = (TextView) findViewById(R.id.salernametv);
        ordernotv = (TextView) findViewById(R.id.ordernotv);
        consumedatetv = (TextView) findViewById(R.id.consumedatetv);
        consumetypetv = (TextView) findViewById(R.id.consumetypetv);
        consumecosttv = (TextView) findViewById(R.id.consumecosttv);
        diyongquantv = (TextView) findViewById(R.id.diyongquantv);
        actualcosttv = (TextView) findViewById(R.id.actualcosttv);
        backuptv = (TextView) findViewById(R.id.backuptv);

        bottomcontrollayout = (FrameLayout) findViewById(R.id.bottomcontrollayout);

        waitpayorderdeallayout = (RelativeLayout) findViewById(R.id.waitpayorderdeallayout);
        paytv = (TextView) findViewById(R.id.paytv);
        cancelordertv = (TextView) findViewById(R.id.cancelordertv);

        hasensuredeallayout = (LinearLayout) findViewById(R.id.hasensuredeallayout);
        deleteordertv = (TextView) findViewById(R.id.deleteordertv);
        tuikuantv = (TextView) findViewById(R.id.tuikuantv);

    }

    @Override
    public void initView() {
        salerinfolayout.setOnClickListener(this);

        // The icon getter returns a path that is appended to a fixed host; ico_default shows while
        // loading and on failure.
        Picasso.with(this).load("http://admin.shop.example"+mConsumeRecordItem.getIcon())
                .transform(new BitmapTransformation2(this,R.drawable.ico_default))
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .into(saleriv);
        salernametv.setText(mConsumeRecordItem.getBusinessName());
        ordernotv.setText(mConsumeRecordItem.getOrderNo());
        consumedatetv.setText(mConsumeRecordItem.getTradeTime());
        consumetypetv.setText(mConsumeRecordItem.getTradType());
        // The total price goes through String.valueOf, while the other getters are passed to
        // setText as they return.
        consumecosttv.setText(String.valueOf(mConsumeRecordItem.getTradTotalPrice()));
        diyongquantv.setText(mConsumeRecordItem.getHenduiJF());
        actualcosttv.setText(mConsumeRecordItem.getZFJE());
        backuptv.setText(mConsumeRecordItem.getOrderState());

        // Only the "待付款" and "已确认" states get the bottom bar. Listeners are attached only inside
        // the matching branch, so the buttons of the other panel never respond. Any other state
        // leaves the bar at its layout visibility.
        if (mConsumeRecordItem.getOrderState().equals("待付款")){
            bottomcontrollayout.setVisibility(View.VISIBLE);
            waitpayorderdeallayout.setVisibility(View.VISIBLE);
            paytv.setOnClickListener(this);
            cancelordertv.setOnClickListener(this);
        }else if (mConsumeRecordItem.getOrderState().equals("已确认")){
            bottomcontrollayout.setVisibility(View.VISIBLE);
            hasensuredeallayout.setVisibility(View.VISIBLE);
            deleteordertv.setOnClickListener(this);
            // The refund button is shown only when the order allows a drawback. Otherwise it is
            // removed with GONE rather than hidden, so it takes no space in the row.
            if (mConsumeRecordItem.isCanDrawBack()){
                tuikuantv.setVisibility(View.VISIBLE);
                tuikuantv.setOnClickListener(this);
            }else{
                tuikuantv.setVisibility(View.GONE);
            }
        }

    }



    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancelordertv:
                    showCancelOrderOrDeleteOrderTipDialog("取消订单");
                    break;
                case R.id.paytv:
                    // Passes the seller and order fields the payment screen displays. It is
                    // started for a result under request 768 so that onActivityResult can close
                    // this screen once payment succeeds.
                    Intent toPayMoney = new Intent(this,ActivityPayOrder.class);
                    toPayMoney.putExtra("salericon",mConsumeRecordItem.getIcon());
                    toPayMoney.putExtra("salername",mConsumeRecordItem.getBusinessName());
                    toPayMoney.putExtra("orderid",mConsumeRecordItem.getOrderId());
                    toPayMoney.putExtra("orderno",mConsumeRecordItem.getOrderNo());
                    toPayMoney.putExtra("totlamoney",mConsumeRecordItem.getTradTotalPrice());
                    startActivityForResult(toPayMoney,768);
                    break;

                case R.id.deleteordertv:
                    showCancelOrderOrDeleteOrderTipDialog("删除订单");
                    break;
                case R.id.tuikuantv:
                    showInputTextDialog("申请退款");
                    break;

                case R.id.salerinfolayout:
                    Intent toSalerDetail = new Intent(this,ActivityNewSalerDetail.class);
                    toSalerDetail.putExtra("businessno",mConsumeRecordItem.getBusinessNo());
                    startActivity(toSalerDetail);
                    break;
                default:
                    break;

            }
    }

    /**
     * The dealType text is given to the dialog and comes back unchanged in onPositionBtnClick. The
     * literals here must therefore match the ones AlertDialogPositionBtnClickListenerImpl compares
     * against, or the confirm tap does nothing.
     */
    private void showCancelOrderOrDeleteOrderTipDialog(String dealType) {
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getSupportFragmentManager(),"dialogfragment_tip");
    }

    /**
     * The refund reason typed into the dialog is delivered with dealType to
     * InputDialogPositionBtnClickListenerImpl, which forwards it to applyTuiKuan.
     */
    private void showInputTextDialog(String dealType) {
        DialogFragmentTextInput dialogFragmentTextInput = DialogFragmentTextInput.getInstance(dealType);
        dialogFragmentTextInput.setInputDialogPositionBtnClickListener(new InputDialogPositionBtnClickListenerImpl());
        dialogFragmentTextInput.show(getSupportFragmentManager(),"dialogfragment_text_input");
    }

    /**
     * Routes a confirmed tip dialog to cancelOrder or deleteOrder by comparing the returned action
     * string. An unknown string is ignored.
     */
    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener{

        @Override
        public void onPositionBtnClick(String dealType) {
            if (dealType.equals("取消订单")){
                cancelOrder();
            }else if (dealType.equals("删除订单")){
                deleteOrder();
            }
        }
    }

    /**
     * Only the "申请退款" action is handled; the typed text becomes the refund reason sent to the
     * presenter.
     */
    class InputDialogPositionBtnClickListenerImpl implements DialogFragmentTextInput.InputDialogPositionBtnClickListener{

        @Override
        public void onPositionBtnClick(String dealType, String inputContent) {
            if (dealType.equals("申请退款")){
                applyTuiKuan(inputContent);
            }

        }
    }

    @Override
    public void cancelOrder() {
        // The presenter answers with onCancelOrderSuccess or onCancelOrderError.
        presenter.cancelOrder(mConsumeRecordItem.getOrderId());
    }

    @Override
    public void onCancelOrderSuccess() {
        ToastUtil.showShort(this,"取消订单成功");
        // Every success path sets the same result code 1537 before finishing, so the launching
        // screen sees one code whether the order was cancelled, deleted, refunded or paid.
        setResult(1537);
        finish();
    }

    @Override
    public void onCancelOrderError(String tip) {
        // On failure the screen stays open and shows the presenter's message, so the user can
        // retry.
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void deleteOrder() {
        presenter.deleteOrder(mConsumeRecordItem.getOrderId());
    }

    @Override
    public void onDeleteOrderSuccess() {
        ToastUtil.showShort(this,"删除订单成功");
        setResult(1537);
        finish();
    }

    @Override
    public void onDeleteOrderError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void applyTuiKuan(String tuiKuanReason) {
        // The order id and the free-text reason from the input dialog go to the presenter, which
        // replies with onApplyTuiKuanSuccess or onApplyTuiKuanError.
        presenter.applyTuiKuan(mConsumeRecordItem.getOrderId(),tuiKuanReason);
    }

    @Override
    public void onApplyTuiKuanSuccess() {
        ToastUtil.showShort(this,"申请退款成功,我们会及时处理您的退款申请");
        setResult(1537);
        finish();
    }

    @Override
    public void onApplyTuiKuanError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void showLoading() {
        // Shows the progress dialog with the base class's first argument false and no message
        // while a presenter request is running.
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 768 combined with result 769 closes this screen. Cancelling or failing the
        // payment leaves the detail page open.
        super.onActivityResult(requestCode,resultCode,data);
        // 768: pay order request, 769: payment succeeded
        if (requestCode == 768&&resultCode == 769){
            setResult(1537);
            finish();
        }
    }
}
