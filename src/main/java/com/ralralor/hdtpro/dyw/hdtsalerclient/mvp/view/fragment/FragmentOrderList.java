/*
 * Shows one page-by-page list of orders for the order state passed in its arguments, loaded
 * through the presenter, with pull-down to reload and pull-up to fetch the next page. The page
 * index, isRefresh and canLoad fields are shared by the pull handlers and the presenter callbacks:
 * a reload resets to page 1 and marks isRefresh, so the next success clears old rows before
 * appending. The first load waits until the page is both visible and past onActivityCreated, and
 * once a load succeeds, becoming visible again no longer fetches. Row buttons store the chosen
 * order, open a confirm or text-input dialog, and its positive button calls the presenter; each
 * successful action reloads from page 1.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.OrderListAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.OrderListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IOrderListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.OrderListPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.OrderListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderList extends MvpFragment<IOrderListPresenter> implements OrderListView, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Bundle key under which getInstance stores the order state that onCreate reads back.
     */
    public static final String ORDER_STATE = "orderstate";
    /**
     * The adapter is built on this same list instance, so callbacks change it in place and then
     * call notifyDataSetChanged; row clicks index into it by position.
     */
    List<OrderListItem> mOrderListData = new ArrayList<>();
    OrderListAdapter mAdapter;

    private PullToRefreshListView orderlv;
    private ListView originalLv;
    /**
     * 1-based page sent to the presenter: reset to 1 on reload, raised on pull-up, stepped back
     * when a later page fails.
     */
    private Integer mPageIndex = 1;
    private String mOrderState;
    private String mStartTime;
    private String mEndTime;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Set before a page-1 request so the next successful response replaces the rows instead of
     * appending to them.
     */
    public boolean isRefresh = false;
    /**
     * True only after a page returned at least DEFAULT_PAGE_SIZE items; onPullUpToRefresh does
     * nothing while it is false.
     */
    public boolean canLoad = false;
    /**
     * Set on the first successful load; after that, setUserVisibleHint(true) no longer starts a
     * fetch.
     */
    public boolean isGetOrderList = false;
    /**
     * While true, setUserVisibleHint never loads, so no request starts before onActivityCreated
     * clears it, by which time onViewCreated has assigned orderlv.
     */
    boolean isFirstUsed = true;
    /**
     * Order picked by the last row button of each kind; the matching action method reads it, so
     * the row click must come before the action.
     */
    OrderListItem mToEnsurePayOrderItem;
    OrderListItem mToSubmitTuiKuanOrderItem;
    OrderListItem mToRefuseTuiKuanOrderItem;


    /**
     * The state goes into the arguments Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static FragmentOrderList getInstance(String orderState) {
        Bundle args = new Bundle();
        args.putString(ORDER_STATE, orderState);
        FragmentOrderList fragment = new FragmentOrderList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without getInstance there are no arguments, and mOrderState stays null when passed to
        // the presenter.
        Bundle args = getArguments();
        if (args != null) {
            mOrderState = args.getString(ORDER_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        return view;
    }

    @Override
    public IOrderListPresenter createPresenter() {
        return new OrderListPresenterImpl();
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
        // Load the list right away if this page is already visible when first created
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                // Calling the hint setter again, now that isFirstUsed is false, reruns its check
                // and starts the first load.
                setUserVisibleHint(true);
            }
        } else {
            // A hidden page only clears the flag; its first load comes later when
            // setUserVisibleHint(true) arrives.
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            // Example: swiping back to a page whose first load failed fetches again, because only
            // a success sets isGetOrderList.
            if (!isFirstUsed && !isGetOrderList) {
                getOriginalOrderList();
            }
        } else {
            LogUtil.e("FragInVisible");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        orderlv = (PullToRefreshListView) view.findViewById(R.id.orderlv);
        originalLv = orderlv.getRefreshableView();
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull-down at first; onGetOrderListSuccess adds pull-up once a full page arrives.
        orderlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderlv.setOnRefreshListener(this);
        mAdapter = new OrderListAdapter(mOrderListData, getActivity());
        mAdapter.setEnsurePayBtnClickListener(new EnsurePayBtnClickListenerImpl());
        mAdapter.setSubmitTuiKuanBtnClickListener(new SubmitTuiKuanBtnClickListenerImpl());
        mAdapter.setRefuseTuiKuanBtnClickListener(new RefuseTuiKuanBtnClickListenerImpl());
        originalLv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    public void getOriginalOrderList() {
        // Page and flag are set before the request so the success callback sees them.
        mPageIndex = 1;
        isRefresh = true;
        getOrderList();
    }

    @Override
    public void getOrderList() {
        presenter.getOrderList(mOrderState, getBusinessNo(), mStartTime, mEndTime, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetOrderListSuccess(List<OrderListItem> orderList) {
        isGetOrderList = true;
        // The spinner is stopped for every response, including an empty page.
        orderlv.onRefreshComplete();
        if (isRefresh) {
            // Clearing here rather than when the reload starts keeps the old rows on screen until
            // new data arrives.
            mOrderListData.clear();
            isRefresh = false;
        }
        if (orderList.size() > 0) {
            // A full page means more may follow: with a page size of 20, 20 rows switch to BOTH
            // and enable pull-up, while 15 rows mark the end and leave pull-down only.
            if (orderList.size() >= Config.DEFAULT_PAGE_SIZE) {
                orderlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                orderlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mOrderListData.addAll(orderList);
        } else {
            canLoad = false;
            orderlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty first result shows the empty layout; an empty later page keeps the rows and
            // shows the all-data-loaded toast.
            if (mOrderListData.size() == 0) {
                orderlv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOrderListError(String tip) {
        // isRefresh is not cleared here, so after a failed reload the next successful response
        // still replaces the list.
        orderlv.onRefreshComplete();
        ToastUtil.showShort(getActivity(), tip);
        // A failed later page steps the page back and leaves pull-up on, so it can be tried again.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // After a failed reload, pull-up stays off until a reload returns a full page.
        canLoad = false;
        orderlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Rows from an earlier success stay visible; the empty layout appears only when nothing
        // has loaded.
        if (mOrderListData.size() == 0) {
            orderlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void ensurePay() {
        // Uses the order stored by EnsurePayBtnClickListenerImpl, after the tip dialog's positive
        // button.
        presenter.ensurePay(mToEnsurePayOrderItem.getOrderId());
    }

    @Override
    public void onEnsurePaySuccess() {
        ToastUtil.showShort(getActivity(), "确认订单支付操作成功");
        // Reloading from page 1 refreshes the whole list so the changed order shows its new state.
        getOriginalOrderList();
    }

    @Override
    public void onEnsurePayError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void refuseTuiKuan(String refuseReason) {
        // The reason is the text typed into the input dialog opened by
        // RefuseTuiKuanBtnClickListenerImpl.
        presenter.refuseTuiKuan(mToRefuseTuiKuanOrderItem.getOrderId(), refuseReason);
    }

    @Override
    public void onRefuseTuiKuanSuccess() {
        ToastUtil.showShort(getActivity(), "拒绝退款提交成功");
        // Same page-1 reload as after a payment confirm.
        getOriginalOrderList();
    }

    @Override
    public void onRefuseTuiKuanError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void submitTuiKuan() {
        presenter.submitTuiKuan(mToSubmitTuiKuanOrderItem.getOrderId());
    }

    @Override
    public void onSubmitTuiKuanSuccess() {
        ToastUtil.showShort(getActivity(), "同意退款操作成功");
        // Same page-1 reload after the refund request succeeds.
        getOriginalOrderList();
    }

    @Override
    public void onSubmitTuiKuanError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down discards paging and reloads from page 1.
        getOriginalOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad) {
            // The page is raised before the request; onGetOrderListError steps it back if this
            // page fails.
            mPageIndex++;
            getOrderList();
        }
    }

    private void showEnsurePayAndEnsureTuiKuanTipDialog(String dealType) {
        // dealType labels the dialog and comes back in the positive-button callback, where the
        // same literal chooses the action.
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getChildFragmentManager(), "dialog_frag_tip");
    }

    private void showInputTextDialog(String dealType) {
        DialogFragmentTextInput dialogFragmentTextInput = DialogFragmentTextInput.getInstance(dealType);
        dialogFragmentTextInput.setInputDialogPositionBtnClickListener(new InputDialogPositionBtnClickListenerImpl());
        // A child fragment manager ties the dialog to this fragment's lifecycle.
        dialogFragmentTextInput.show(getChildFragmentManager(), "dialog_frag_text_input");
    }

    private class EnsurePayBtnClickListenerImpl implements OrderListAdapter.EnsurePayBtnClickListener {

        @Override
        public void onEnsurePayBtnClick(int position) {
            // position indexes mOrderListData, the same list the adapter shows.
            mToEnsurePayOrderItem = mOrderListData.get(position);
            showEnsurePayAndEnsureTuiKuanTipDialog("确认支付");
        }
    }

    private class SubmitTuiKuanBtnClickListenerImpl implements OrderListAdapter.SubmitTuiKuanBtnClickListener {

        @Override
        public void onSubmitTuiKuanBtnClick(int position) {
            mToSubmitTuiKuanOrderItem = mOrderListData.get(position);
            showEnsurePayAndEnsureTuiKuanTipDialog("同意退款");
        }
    }

    private class RefuseTuiKuanBtnClickListenerImpl implements OrderListAdapter.RefuseTuiKuanBtnClickListener {
        @Override
        public void onRefuseTuiKuanBtnClick(int position) {
            mToRefuseTuiKuanOrderItem = mOrderListData.get(position);
            showInputTextDialog("拒绝退款");
        }
    }

    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener {
        @Override
        public void onPositionBtnClick(String dealType) {
            // The labels must equal the literals passed by the click listeners; any other value
            // does nothing.
            if (dealType.equals("确认支付")) {
                ensurePay();
            } else if (dealType.equals("同意退款")) {
                submitTuiKuan();
            }

        }
    }

    class InputDialogPositionBtnClickListenerImpl implements DialogFragmentTextInput.InputDialogPositionBtnClickListener {
        @Override
        public void onPositionBtnClick(String dealType, String inputContent) {
            // Only the refuse label is handled; the typed text is passed on as the reason.
            if (dealType.equals("拒绝退款")) {
                refuseTuiKuan(inputContent);
            }
        }
    }
}
