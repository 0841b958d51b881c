/*
 * Lists the products of one market order, named by an intent string, each with a comment button
 * that opens the goods comment screen for that product. onCreate asks the presenter for the order
 * detail; the success callback refills the product list the adapter was built on and shows the
 * order number. After the user comes back from another screen the detail is fetched again, so the
 * list reflects any changes made meanwhile.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketOrderCommentViewProductAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderCommentViewPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderCommentViewPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityMarketOrderCommentView extends MvpActivity<IMarketOrderCommentViewPresenter> implements MarketOrderCommentView {

    private TextView ordernotv;
    private ListView goodslv;

    String mOrderId;
    MarketOrderCommentViewProductAdapter mAdapter;
    MarketOrderFullItem mOrderFullItem;

    List<MarketOrderFullItem.OrderProductListEntity> mOrderProductList = new ArrayList<>();

    /**
     * True between onPause and the next onResume; it keeps the first onResume after onCreate from
     * repeating the load onCreate already started.
     */
    boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_comment_view);
        initTitleBar(null, null, "评论订单", true, null);
        initData();
        assignView();
        initView();
        // Relies on initData having set mOrderId; without the extra, null is passed as the id.
        getOrderDetail();
    }

    @Override
    public IMarketOrderCommentViewPresenter createPresenter() {
        return new MarketOrderCommentViewPresenterImpl();
    }

    @Override
    public void initData() {
        mOrderId = getIntent().getStringExtra("market_order_id");
    }

    @Override
    public void assignView() {
        ordernotv = (TextView) findViewById(R.id.ordernotv);
        goodslv = (ListView) findViewById(R.id.goodslv);
    }

    @Override
    public void initView() {
        mAdapter = new MarketOrderCommentViewProductAdapter(mOrderProductList, this);
        mAdapter.setOnCommentBtnClickListener(new OnCommentBtnClickListenerImpl());
        goodslv.setAdapter(mAdapter);
    }

    @Override
    public void getOrderDetail() {
        presenter.getOrderDetail(mOrderId);
    }

    @Override
    public void onGetOrderDetailSuccess(MarketOrderFullItem orderFullItem) {
        // The response is stored so both fill steps read the same order.
        mOrderFullItem = orderFullItem;
        fillOrderProductDataToView();
        fillOrderNoToView();
    }

    @Override
    public void onGetOrderDetailError(String tip) {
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

    private void fillOrderProductDataToView() {
        // Refills the same list object the adapter was constructed with, then notifies it, so a
        // reload replaces the products instead of appending a second copy.
        mOrderProductList.clear();
        mOrderProductList.addAll(mOrderFullItem.getOrderProductList());
        mAdapter.notifyDataSetChanged();
    }

    private void fillOrderNoToView() {
        ordernotv.setText("订单编号:" + mOrderFullItem.getOrderInfo().getOSN());
    }

    class OnCommentBtnClickListenerImpl implements MarketOrderCommentViewProductAdapter.OnCommentBtnClickListener {

        @Override
        public void onCommentBtnClick(int position) {
            Intent toCommentOrderGoodsView = new Intent(ActivityMarketOrderCommentView.this, ActivityMarketOrderCommentGoodsView.class);
            // The entity goes as a Serializable extra under the key the goods screen reads in
            // initData.
            toCommentOrderGoodsView.putExtra("market_order_goods", mOrderProductList.get(position));
            startActivity(toCommentOrderGoodsView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    // reload the order when returning to this screen
    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate loads and this check sees false. After opening a goods comment
        // and coming back, onPause has set it true, so exactly one reload runs and the flag
        // resets.
        if (isHidden) {
            getOrderDetail();
            isHidden = false;
        }
    }
}
