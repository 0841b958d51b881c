/*
 * Shows one tab of the user's market orders as a pull-to-refresh list, filtered by an order state
 * passed through the arguments and loaded page by page through a presenter. Loading starts when
 * the tab becomes visible to the user and again on each resume after a pause, each time from page
 * one. Pulling down reloads page one, and pulling up fetches the next page while the last page was
 * full. Row buttons either open pay or comment screens, or store the row in mToDealOrderItem and
 * open a dialog whose confirm button sends the cancel or receipt request for that stored order.
 * Presenter callbacks then merge pages into mOrderList or refresh it.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketOrderListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.MarketOrderListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyOrderListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketMyOrderListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderCommentView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderPay;
import com.ralralor.hdtpro.mvp.view.views.MarketMyOrderListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMarketOrderList extends MvpFragment<IMarketMyOrderListPresenter> implements MarketMyOrderListView,PullToRefreshBase.OnRefreshListener2{
    /**
     * Argument key that getInstance writes and onCreate reads.
     */
    private static final String ORDER_STATE="orderstate";

    /**
     * Order state sent with each request to choose which orders this tab lists. It is null when
     * the fragment has no arguments.
     */
    private String mOrderState;

    private List<MarketOrderListItem> mOrderList=new ArrayList<>();
    /**
     * Stays true until onActivityCreated, which keeps setUserVisibleHint from loading data before
     * the views and presenter are ready.
     */
    boolean isFirstUsed = true;
    /**
     * Page number of the latest request, starting at 1. Pull-up increments it, a reload resets it,
     * and a failed later page steps it back.
     */
    private Integer mPageIndex=1;
    /**
     * True only when the last page came back full, so a pull-up may ask for another page.
     */
    private boolean canLoad=false;
    /**
     * Set when a reload starts, so the next successful response clears the old rows before adding
     * new ones.
     */
    private boolean isRefresh=false;

    private MarketOrderListAdapter mAdapter;
    private PullToRefreshListView lv;
    private ListView originallv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    public static FragmentMarketOrderList getInstance(String orderState){
        Bundle bundle=new Bundle();
        bundle.putString(ORDER_STATE, orderState);

        FragmentMarketOrderList fragmentMarketOrderList=new FragmentMarketOrderList();
        fragmentMarketOrderList.setArguments(bundle);

        return fragmentMarketOrderList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            mOrderState=bundle.getString(ORDER_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_single_refresh_lv,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a tab that is already visible when first created: clearing the flag before
        // calling setUserVisibleHint(true) lets that call load page one. A hidden tab only clears
        // the flag, and it loads when the pager later makes it visible.
        if(getUserVisibleHint()){
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            LogUtil.e("FragmentVisible");
            // After setup, every switch to visible reloads from page one.
            if(!isFirstUsed){
                getOriginalData();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        lv= (PullToRefreshListView) view.findViewById(R.id.lv);
        // Rows, adapter and listeners go on the inner ListView that the pull-to-refresh wrapper
        // holds.
        originallv=lv.getRefreshableView();

        emptylayout= (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv= (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        lv.setOnRefreshListener(this);
        // Only pull-down is enabled at first; pull-up is turned on once a full page arrives.
        lv.setMode(Mode.PULL_FROM_START);

        // The adapter shares mOrderList, so changes to that list appear after
        // notifyDataSetChanged.
        mAdapter=new MarketOrderListAdapter(mOrderList,getActivity());
        mAdapter.setOnPayOrderBtnClickListener(new OnPayOrderBtnClickListenerImpl());
        mAdapter.setOnCancelOrderBtnClickListener(new OnCancelOrderBtnClickListenerImpl());
        mAdapter.setOnEnsureShouHuoBtnClickListener(new OnEnsureShouHuoBtnClickListenerImpl());
        mAdapter.setOnCommentBtnClickListener(new OnCommentBtnClickListenerImpl());
        originallv.setAdapter(mAdapter);
        originallv.setOnScrollListener(mAdapter);

        originallv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toOrderDetail=new Intent(getActivity(),ActivityMarketOrderDetail.class);
                // The click position counts the header row of the refreshable list, so one is
                // subtracted to index mOrderList.
                toOrderDetail.putExtra("market_order_id",String.valueOf(mOrderList.get(position-1).getOid()));
                startActivity(toOrderDetail);
            }
        });
    }

    @Override
    public void getData() {
    }

    /**
     * Starts a reload from page one. isRefresh makes the next success replace the list instead of
     * appending to it.
     */
    private void getOriginalData(){
        mPageIndex=1;
        isRefresh=true;
        getMyOrder();
    }

    @Override
    public void getMyOrder() {
        // Page and page size are sent as strings, together with the current user id and this tab's
        // order state.
        presenter.getMyOrder(getUserId(),mPageIndex.toString(),Config.DEFAULT_PAGE_SIZE.toString(),mOrderState);
    }

    @Override
    public void onGetMyOrderSuccess(List<MarketOrderListItem> orderListItems) {
        // Ends the pull indicator first, whatever the page holds.
        lv.onRefreshComplete();

        if(isRefresh){
            mOrderList.clear();
            isRefresh=false;
        }

        // A full page means more may follow. With a page size of 10, a reply of 10 rows enables
        // pulling both ways, while 7 rows leaves pull-down only.
        if(orderListItems.size()>0){
            if(orderListItems.size()>=Config.DEFAULT_PAGE_SIZE){
                lv.setMode(Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                lv.setMode(Mode.PULL_FROM_START);
            }
            mOrderList.addAll(orderListItems);
        }else{
            canLoad=false;
            lv.setMode(Mode.PULL_FROM_START);
            if(mOrderList.size()==0){
                lv.setEmptyView(emptylayout);
            }else{
                ToastUtil.show(getActivity(),"已经加载全部数据",2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyOrderError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
        lv.onRefreshComplete();
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if(!isRefresh&&mPageIndex>1){
            mPageIndex--;
            return;
        }
        // Any other failure is handled like the end of data and disables pull-up. isRefresh stays
        // set, so the next success still replaces the list.
        canLoad=false;
        lv.setMode(Mode.PULL_FROM_START);
        if(mOrderList.size()==0){
            lv.setEmptyView(emptylayout);
        }else{
            ToastUtil.show(getActivity(),"已经加载全部数据",2000);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelOrder(String reason) {
        // Cancels the order picked by the last cancel-button tap. The cancel listener sets
        // mToDealOrderItem before opening the reason dialog, so it is already set here.
        LogUtil.e("toCancelOrderId:"+mToDealOrderItem.getOid());
        presenter.cancelOrder(getUserId(),String.valueOf(mToDealOrderItem.getOid()),reason);
    }

    @Override
    public void onCancelOrderSuccess() {
        getOriginalData();//刷新当前页面
    }

    @Override
    public void onCancelOrderError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void ensureShouHuo() {
        // Acts on the order stored by the receipt-button tap that opened the confirm dialog.
        presenter.ensureShouHuo(getUserId(), String.valueOf(mToDealOrderItem.getOid()));
    }

    @Override
    public void onEnsureShouHuoSuccess() {
        ToastUtil.showShort(getActivity(),"操作成功");
        // Removes the confirmed order locally instead of reloading. The removal matches the same
        // object that was taken from the list.
        mOrderList.remove(mToDealOrderItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnsureShouHuoError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public IMarketMyOrderListPresenter createPresenter() {
        return new MarketMyOrderListPresenterImpl();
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When the last page was short, pull-up requests nothing and mPageIndex stays unchanged.
        if (canLoad) {
            mPageIndex++;
            getMyOrder();
        }
    }

    /**
     * Opens the payment screen for the tapped row's order. Adapter button positions index
     * mOrderList directly, without the header offset used by item clicks.
     */
    public class OnPayOrderBtnClickListenerImpl implements MarketOrderListAdapter.OnPayOrderBtnClickListener{

        @Override
        public void onPayBtnClick(int position) {
            Intent toPayOrder=new Intent(getActivity(),ActivityMarketOrderPay.class);
            toPayOrder.putExtra("market_order_id",String.valueOf(mOrderList.get(position).getOid()));
            startActivity(toPayOrder);
        }
    }

    public class OnCancelOrderBtnClickListenerImpl implements MarketOrderListAdapter.OnCancelOrderBtnClickListener{

        @Override
        public void onCancelOrderBtnClick(int position) {
            // Stores the row so cancelOrder can use it after the reason dialog is confirmed.
            mToDealOrderItem=mOrderList.get(position);
            LogUtil.e("toCancelOrder:"+new Gson().toJson(mToDealOrderItem));
            showInputCancelReasonDialog("action_market_order_cancel");
        }
    }

    public class OnEnsureShouHuoBtnClickListenerImpl implements MarketOrderListAdapter.OnEnsureShouHuoBtnClickListener{

        @Override
        public void onEnsureShouHuoBtnClick(int position) {
            // Stores the row so ensureShouHuo can use it after the confirm dialog.
            mToDealOrderItem=mOrderList.get(position);
            showEnsureShouHuoDialog("action_market_order_ensure_shouhuo");
        }
    }

    public class OnCommentBtnClickListenerImpl implements MarketOrderListAdapter.OnCommentBtnClickListener{

        @Override
        public void onCommentBtnClickListener(int position) {
            mToDealOrderItem=mOrderList.get(position);
            Intent toCommentOrderView=new Intent(getActivity(), ActivityMarketOrderCommentView.class);
            toCommentOrderView.putExtra("market_order_id",String.valueOf(mToDealOrderItem.getOid()));
            startActivity(toCommentOrderView);
        }
    }

    //对话框确认后进行确认收货操作
    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener{

        @Override
        public void onPositionBtnClick(String dealType) {
            // Only the type passed by showEnsureShouHuoDialog triggers the request; any other type
            // is ignored.
            if(dealType.equals("action_market_order_ensure_shouhuo")){
                ensureShouHuo();
            }
        }
    }


    private void showEnsureShouHuoDialog(String dealType) {
        DialogFragmentTip dialogFragmentTip=DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialogFragmentTip.show(getChildFragmentManager(),"dialogfragment_tip");
    }

    class InputDialogPositionBtnClickListenerImpl implements DialogFragmentTextInput.InputDialogPositionBtnClickListener{

        @Override
        public void onPositionBtnClick(String dealType, String inputContent) {
            // The entered text is sent as the cancel reason, and only for the type passed by
            // showInputCancelReasonDialog.
            if(dealType.equals("action_market_order_cancel")){
                cancelOrder(inputContent);
            }
        }
    }

    private void showInputCancelReasonDialog(String dealType) {
        DialogFragmentTextInput dialogFragmentTextInput=DialogFragmentTextInput.getInstance(dealType);
        dialogFragmentTextInput.setInputDialogPositionBtnClickListener(new InputDialogPositionBtnClickListenerImpl());
        dialogFragmentTextInput.show(getChildFragmentManager(),"dialogfragment_text_input");
    }

    /**
     * Order chosen by the last row-button tap. It is shared between the button listeners and the
     * dialog callbacks, and each tap replaces it.
     */
    MarketOrderListItem mToDealOrderItem;
    /**
     * Set on pause, so the next resume knows the fragment is coming back, for example from a pay
     * or comment screen.
     */
    boolean isHidden=false;

    @Override
    public void onPause() {
        super.onPause();
        isHidden=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation does not load here, because that load comes through the
        // visibility path. Later resumes reload page one, so order changes made on other screens
        // appear.
        if(isHidden){
            isHidden=false;
            getOriginalData();
        }
    }
}
