/*
 * Shows a paged, pull-to-refresh list of consume orders for one order state and lets the user pay,
 * cancel, delete or request a refund on an order. Pages are requested through the presenter, and
 * the success and error callbacks merge them into mOrderListData, which the adapter displays. A
 * pull-down or any successful order action reloads from page 1, and a pull-up appends the next
 * page only while the last page came back full. The order picked by a row button is kept in a
 * field until its confirm or text-input dialog calls back. The first load waits until the fragment
 * is visible and its activity exists, and later returns to visibility reload page 1.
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
import com.ralralor.hdtpro.adapter.NewConsumeOrderListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.NewConsumeOrderListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.INewConsumeRecordListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.NewConsumeRecordListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecordDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPayOrder;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeRecordListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentConsumeRecordList extends MvpFragment<INewConsumeRecordListPresenter>
        implements NewConsumeRecordListView, PullToRefreshBase.OnRefreshListener2{

    /**
     * Bundle key under which getInstance stores the order state that onCreate reads back into
     * mOrderState.
     */
    private static final String ORDER_STATE = "orderstate";

    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * One-based page number, sent as a string by getMyConsumeReocrd; reset to 1 by getOriginalData
     * and raised by pull-up.
     */
    private Integer mPageIndex = 1;
    private String mOrderState;
    /**
     * True only when the last successful page held at least Config.DEFAULT_PAGE_SIZE items; gates
     * onPullUpToRefresh.
     */
    private boolean canLoad = false;
    /**
     * Set by getOriginalData so the next success clears old rows before adding the new page; the
     * error callback also reads it to tell a failed reload from a failed later page.
     */
    private boolean isRefresh = false;

    private NewConsumeOrderListAdapter mAdapter;
    private PullToRefreshListView lv;
    private ListView originallv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * The order state goes into the arguments Bundle rather than a field, so onCreate reads it
     * back from getArguments() when the fragment is recreated.
     */
    public static FragmentConsumeRecordList getInstance(String orderState){
        Bundle arg = new Bundle();
        arg.putString(ORDER_STATE,orderState);
        FragmentConsumeRecordList fragment = new FragmentConsumeRecordList();
        fragment.setArguments(arg);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null){
            mOrderState = arg.getString(ORDER_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return  inflater.inflate(R.layout.fragment_single_refresh_lv,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        assignView(view);
        initView();
    }
    /**
     * Keeps setUserVisibleHint from loading while it is still true, before onActivityCreated has
     * run. onActivityCreated clears it and, if the fragment is already visible, calls
     * setUserVisibleHint(true) itself to start the first load.
     */
    boolean isFirstUsed = true;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()){
            if (isFirstUsed){
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        }else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // After the first-use flag is cleared, each time the fragment becomes visible again it
        // reloads page 1.
        if (getUserVisibleHint()){
            LogUtil.e("FragmentVisible");
            if (!isFirstUsed){
                getOriginalData();
            }
        }
    }

    @Override
    public INewConsumeRecordListPresenter createPresenter() {
        return new NewConsumeRecordListPresenterImpl();
    }

    /**
     * The same list instance is handed to the adapter in initView, so it is only cleared and
     * appended to, never replaced; otherwise the adapter would keep showing the old list.
     */
    List<NewConsumeOrderListItem> mOrderListData = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);
        originallv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        lv.setOnRefreshListener(this);
        // Only pull-down is allowed until a full page arrives; onGetMyConsumeRecordSuccess
        // switches to BOTH.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mAdapter = new NewConsumeOrderListAdapter(mOrderListData,getActivity());
        mAdapter.setPayOrderBtnClickListener(new PayOrderBtnClickListenerImpl());
        mAdapter.setCancelOrderBtnClickListener(new CancelOrderBtnClickListenerImpl());
        mAdapter.setTuiKuanBtnClickListener(new TuiKuanBtnClickListenerImpl());
        mAdapter.setDeleteOrderBtnClickListener(new DeleteOrderBtnClickListenerImpl());

        originallv.setAdapter(mAdapter);
        originallv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toOrderDetail = new Intent(getActivity(), ActivityNewConsumeRecordDetail.class);
                // the pull-to-refresh header takes position 0
                toOrderDetail.putExtra("consumerecorditem",mOrderListData.get(position-1));
                // 1536 is 0x0600, the request code onActivityResult checks together with result
                // 0x0601 to reload.
                startActivityForResult(toOrderDetail,1536);
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void getMyConsumeReocrd() {
        // Index and page size are sent as strings; the same DEFAULT_PAGE_SIZE is what the success
        // callback compares the page length against.
        presenter.getMyConsumeRecordList(mOrderState,getUserId(),mStartTime,mEndTime,mPageIndex.toString(),Config.DEFAULT_PAGE_SIZE.toString());
    }

    /**
     * Starts over from page 1 and flags the request as a refresh so the old rows are replaced, not
     * appended to.
     */
    private void getOriginalData() {
        mPageIndex = 1;
        isRefresh = true;
        getMyConsumeReocrd();
    }

    boolean isGetListData = false;

    @Override
    public void onGetMyConsumeRecordSuccess(List<NewConsumeOrderListItem> orderList) {
        isGetListData = true;
        lv.onRefreshComplete();
        // Only a refresh clears the list; a later page keeps the rows already shown and appends to
        // them.
        if (isRefresh){
            mOrderListData.clear();
            isRefresh = false;
        }
        if (orderList.size()>0){
            // If the page size were 10, a page of 10 rows turns pull-up on, since more may exist,
            // while a page of 7 turns it off as the last page.
            if (orderList.size() >= Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            }else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mOrderListData.addAll(orderList);
        }else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mOrderListData.size() == 0){
                lv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(getActivity(),"已经加载全部数据",2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyConsumeReocrdError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
        lv.onRefreshComplete();
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1){
            mPageIndex--;
            return;
        }
        // After any other error, pull-up stays off until a refresh returns a full page again.
        canLoad = false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Same empty-list versus all-loaded handling as an empty page in the success callback.
        if (mOrderListData.size() == 0){
            lv.setEmptyView(emptylayout);
        }else {
            ToastUtil.show(getActivity(),"已经加载全部数据",2000);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelOrder() {
        // mToCancelOrder was set by the cancel button listener before the confirm dialog opened.
        presenter.cancelOrder(mToCancelOrder.getOrderId());
    }

    @Override
    public void onCancelOrderSuccess() {
        ToastUtil.showShort(getActivity(),"取消订单成功");
        // Reloads from page 1 so the list shows the order's new state from the server; delete and
        // refund success do the same.
        getOriginalData();
    }

    @Override
    public void onCancelOrderError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void deleteOrder() {
        // mToDeleteOrder was set by the delete button listener before the confirm dialog opened.
        presenter.deleteOrder(mToDeleteOrder.getOrderId());
    }

    @Override
    public void onDeleteOrderSuccess() {
        ToastUtil.showShort(getActivity(),"删除订单成功");
        getOriginalData();
    }

    @Override
    public void onDeleteOrderError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void applyTuiKuan(String tuiKuanReason) {
        // mToTuiKuanOrder was set by the refund button listener; the reason is the text typed into
        // the input dialog.
        presenter.applyTuiKuan(mToTuiKuanOrder.getOrderId(),tuiKuanReason);
    }

    @Override
    public void onApplyTuiKuanSuccess() {
        ToastUtil.showShort(getActivity(),"申请退款成功,我们会及时处理您的退款申请");
        getOriginalData();
    }

    @Override
    public void onApplyTuiKuanError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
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
        // Raises the page before the request; if page 3 then fails, the error callback steps back
        // to 2 so the next pull-up asks for 3 again.
        if (canLoad){
            mPageIndex++;
            getMyConsumeReocrd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x0300 is the request code used when opening ActivityPayOrder; result 0x0301 from that
        // screen triggers a reload.
        if (requestCode == 0x0300 && resultCode == 0x0301){
            getOriginalData();
        }
        if (requestCode == 0x0600 && resultCode == 0x0601){
            getOriginalData();
        }
    }

    /**
     * Each field holds the row chosen when its button was tapped and is read when the dialog's
     * positive button fires, since the dialog callback receives only the deal type.
     */
    NewConsumeOrderListItem mToCancelOrder;
    NewConsumeOrderListItem mToDeleteOrder;
    NewConsumeOrderListItem mToTuiKuanOrder;

    /**
     * The deal type string goes to the dialog and comes back in its positive-button callback,
     * where the listener uses it to pick cancel or delete.
     */
    private void showCancelOrderOrDeleteOrderTipDialog(String dealType){
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getChildFragmentManager(),"dialogfragment_tip");
    }

    private void showInputTextDialog(String dealType){
        DialogFragmentTextInput dialogFragmentTextInput = DialogFragmentTextInput.getInstance(dealType);
        dialogFragmentTextInput.setInputDialogPositionBtnClickListener(new InputDialogPositionBtnClickListenerImpl());
        dialogFragmentTextInput.show(getChildFragmentManager(),"dialogfragment_text_input");
    }

    class InputDialogPositionBtnClickListenerImpl implements DialogFragmentTextInput.InputDialogPositionBtnClickListener {
        @Override
        public void onPositionBtnClick(String dealType, String inputContent) {
            // Must match the string passed to showInputTextDialog by the refund button listener
            // exactly; any other type does nothing.
            if (dealType.equals("申请退款")){
                applyTuiKuan(inputContent);
            }
        }
    }
    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener {
        @Override
        public void onPositionBtnClick(String dealType) {
            // These strings must match the ones passed to showCancelOrderOrDeleteOrderTipDialog by
            // the cancel and delete listeners.
            if (dealType.equals("取消订单")){
                cancelOrder();
            }else if (dealType.equals("删除订单")){
                deleteOrder();
            }
        }
    }

    private class PayOrderBtnClickListenerImpl implements NewConsumeOrderListAdapter.PayOrderBtnClickListener{
        @Override
        public void onPayOrderBtnClick(int position) {
            // The adapter's position is used directly as the index into mOrderListData, with no
            // header offset as in the item click.
            NewConsumeOrderListItem mToPayOrder = mOrderListData.get(position);
            Intent toPayMoney = new Intent(getActivity(), ActivityPayOrder.class);
            toPayMoney.putExtra("salericon",mToPayOrder.getIcon());
            toPayMoney.putExtra("salername",mToPayOrder.getBusinessName());
            toPayMoney.putExtra("orderid",mToPayOrder.getOrderId());
            toPayMoney.putExtra("orderno",mToPayOrder.getOrderNo());
            toPayMoney.putExtra("totlamoney",mToPayOrder.getTradTotalPrice());
            // Result 0x0301 for this request code makes onActivityResult reload the list.
            startActivityForResult(toPayMoney,0x0300);
        }
    }

    private class CancelOrderBtnClickListenerImpl implements NewConsumeOrderListAdapter.CancelOrderBtnClickListener{
        @Override
        public void onCancelOrderBtnClick(int position) {
            // Stores the row for cancelOrder, which runs only after the user confirms in the tip
            // dialog.
            mToCancelOrder = mOrderListData.get(position);
            showCancelOrderOrDeleteOrderTipDialog("取消订单");
        }
    }

    private class TuiKuanBtnClickListenerImpl implements NewConsumeOrderListAdapter.TuiKuanBtnClickListener{
        @Override
        public void onTuiKuanBtnClick(int position) {
            mToTuiKuanOrder = mOrderListData.get(position);
            showInputTextDialog("申请退款");
        }
    }

    private class DeleteOrderBtnClickListenerImpl implements NewConsumeOrderListAdapter.DeleteOrderBtnClickListener{
        @Override
        public void onDeleteOrderBtnClick(int position) {
            mToDeleteOrder = mOrderListData.get(position);
            showCancelOrderOrDeleteOrderTipDialog ("删除订单");
        }
    }

}
