/*
 * Lists one of three kinds of money history, chosen by the "intent_key_chongzhi_use_type" extra:
 * "余额转出", "运营使用" or "退单使用". That value picks the title text and whether a right-hand "说明" action
 * is offered. It also picks which list and adapter pair is bound to the pull-to-refresh list.
 * Loading is paged: getOriginalChongZhiUseHisList or getMoreChongZhiUseHisList sets mPageIndex and
 * isRefresh, and getSalerMoneyInOrOutInfo sends the request. The success or error callback for the
 * matching type then merges the page, updates canLoad and the pull mode, and redraws the adapter.
 * initData must run before initView, since both read mListType.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForTiXianHis;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForTuiDanCostHis;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForYunYingHis;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TiXianListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TuiDanCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerMoneyInOrOutInfoPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.SalerMoneyInOrOutInfoPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerMoneyInOrOutInfoView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivitySalerMoneyInOrOutInfo extends MvpActivity<ISalerMoneyInOrOutInfoPresenter> implements SalerMoneyInOrOutInfoView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private PullToRefreshListView refreshlv;
    private ListView originalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Set once from the intent in initData, and every switch in this class keys on it. A value
     * outside the three cases binds no adapter and sets no title text.
     */
    String mListType;

    /**
     * A 1-based page number, sent to the presenter as a string. A pull-up raises it, and a failed
     * later page steps it back.
     */
    Integer mPageIndex;

    /**
     * canLoad becomes true only after a page comes back with at least DEFAULT_PAGE_SIZE items.
     * isRefresh marks that the next success must replace the list rather than append to it.
     */
    boolean canLoad;
    boolean isRefresh;

    /**
     * Each type has its own list and adapter; only the pair matching mListType is given an adapter
     * in initListView.
     */
    List<TiXianListItem> mTiXianList = new ArrayList<>();
    ListAdapterForTiXianHis mTiXianHisAdapter;

    List<YunYingCostHisItem> mYunYingHisList = new ArrayList<>();
    ListAdapterForYunYingHis mYunYingHisAdapter;

    List<TuiDanCostHisItem> mTuiDanHislList = new ArrayList<>();
    ListAdapterForTuiDanCostHis mTuiDanHisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_money_in_or_out_info_list);
        initData();
        assignView();
        initView();
        // The first load is handled as a refresh of page 1.
        getOriginalChongZhiUseHisList();
    }

    @Override
    public ISalerMoneyInOrOutInfoPresenter createPresenter() {
        return new SalerMoneyInOrOutInfoPresenterImpl();
    }

    @Override
    public void initData() {
        mListType = getIntent().getStringExtra("intent_key_chongzhi_use_type");
        initTitlBar(mListType);
    }

    private void initTitlBar(String listType) {
        String title = null;
        String rightTvContent = null;
        switch (mListType) {
            case "余额转出":
                title = "提现记录";
                break;
            case "运营使用":
                title = "运营花费记录";
                rightTvContent = "说明";
                break;
            case "退单使用":
                title = "退单花费记录";
                rightTvContent = "说明";
                break;
            default:
                break;
        }
        // Right-hand text is passed only for the two cost types; the withdrawal type passes null.
        initTitleBar(null, null, title, true, rightTvContent);
    }

    @Override
    public void assignView() {
        refreshlv = (PullToRefreshListView) findViewById(R.id.refreshlv);
        originalLv = refreshlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // The listener is set for every type, but onClick acts only for the two cost types.
        rightedittv.setOnClickListener(this);

        refreshlv.setOnRefreshListener(this);
        // Pull-up stays off until a full page arrives, so paging cannot start before the first
        // page is known to be full.
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        initListView(mListType);

    }

    private void initListView(String listType) {
        switch (mListType) {
            case "余额转出":
                // The callbacks change mTiXianList in place and then call notifyDataSetChanged on
                // this adapter, rather than building a new one.
                mTiXianHisAdapter = new ListAdapterForTiXianHis(mTiXianList,this);
                originalLv.setAdapter(mTiXianHisAdapter);
                break;
            case "运营使用":
                mYunYingHisAdapter = new ListAdapterForYunYingHis(mYunYingHisList,this);
                originalLv.setAdapter(mYunYingHisAdapter);
                break;
            case "退单使用":
                mTuiDanHisAdapter = new ListAdapterForTuiDanCostHis(mTuiDanHislList,this);
                originalLv.setAdapter(mTuiDanHisAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalChongZhiUseHisList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreChongZhiUseHisList();
    }

    /**
     * 获得最初始的条目数据
     */
    private void getOriginalChongZhiUseHisList() {
        // Resetting to 1 and setting isRefresh together make the next success clear the old rows
        // before adding the new page.
        mPageIndex = 1;
        isRefresh = true;
        getSalerMoneyInOrOutInfo();
    }

    /**
     * 获得更多下一页的条目
     */
    private void getMoreChongZhiUseHisList() {
        // Stops a pull-up from requesting past the last page; when canLoad is false the page
        // number is left unchanged.
        if(canLoad) {
            mPageIndex++;
            getSalerMoneyInOrOutInfo();
        }
    }

    @Override
    public void getSalerMoneyInOrOutInfo() {
        // Page index and page size are sent as strings, together with mListType so the request is
        // for the current type.
        presenter.getSalerChongZhiUseHisData(getBusinessNo(),
                mListType,
                mPageIndex.toString(),
                Config.DEFAULT_PAGE_SIZE.toString());

    }

    @Override
    public void onGetTiXianHisSuccess(List<TiXianListItem> tiXianList) {
        // Worked cases: a page of DEFAULT_PAGE_SIZE items turns on Mode.BOTH with canLoad true. A
        // later, shorter page appends its rows and drops back to pull-down only. An empty page
        // shows the empty view if nothing is loaded, otherwise the all-loaded toast.
        refreshlv.onRefreshComplete();
        // isRefresh is cleared only here, so a failed refresh leaves the old rows until a later
        // refresh succeeds.
        if(isRefresh){
            mTiXianList.clear();
            isRefresh=false;
        }
        if(tiXianList.size()>0){
            if(tiXianList.size()>=Config.DEFAULT_PAGE_SIZE){
                refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mTiXianList.addAll(tiXianList);
        }else{
            canLoad=false;
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mTiXianList.size()==0){
                refreshlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this,"已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mTiXianHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetTiXianHisError(String tip) {
        // onRefreshComplete comes first so the pull indicator stops even when the method returns
        // early.
        refreshlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps the page back and leaves pull-up on, so it can be tried again.
        if (mPageIndex > 1) {
            // Example: page 2 is loaded, a pull-up asks for 3 and it fails. The index returns to 2
            // and canLoad is still true, so the next pull-up asks for 3 again.
            mPageIndex--;
            return;
        }
        // After a failed refresh, paging stops until the next pull-down refresh.
        canLoad = false;
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mTiXianList.size() == 0) {
            refreshlv.setEmptyView(emptylayout);
        }
        // Rows shown before the failed refresh are kept, not cleared.
        mTiXianHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYunYingHisSuccess(List<YunYingCostHisItem> yunYingCostList) {
        // Same merge rules as onGetTiXianHisSuccess, applied to the operations-cost list and its
        // adapter.
        refreshlv.onRefreshComplete();
        if(isRefresh){
            mYunYingHisList.clear();
            isRefresh=false;
        }
        if(yunYingCostList.size()>0){
            if(yunYingCostList.size()>=Config.DEFAULT_PAGE_SIZE){
                refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mYunYingHisList.addAll(yunYingCostList);
        }else{
            canLoad=false;
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mYunYingHisList.size()==0){
                refreshlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this,"已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mYunYingHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYunYingHisError(String tip) {
        refreshlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // Same rollback as onGetTiXianHisError: a failed later page only steps mPageIndex back.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad = false;
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mYunYingHisList.size() == 0) {
            refreshlv.setEmptyView(emptylayout);
        }
        mYunYingHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetTuiDanHisSuccess(List<TuiDanCostHisItem> tuiDanCostList) {
        // Same merge rules as onGetTiXianHisSuccess, applied to the refund-cost list and its
        // adapter.
        refreshlv.onRefreshComplete();
        if(isRefresh){
            mTuiDanHislList.clear();
            isRefresh=false;
        }
        if(tuiDanCostList.size()>0){
            if(tuiDanCostList.size()>=Config.DEFAULT_PAGE_SIZE){
                refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mTuiDanHislList.addAll(tuiDanCostList);
        }else{
            canLoad=false;
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mTuiDanHislList.size()==0){
                refreshlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this,"已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mTuiDanHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetTuiDanHisError(String tip) {
        refreshlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // Same rollback as the other error callbacks: a failed later page only steps mPageIndex
        // back, leaving paging on.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad = false;
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mTuiDanHislList.size() == 0) {
            refreshlv.setEmptyView(emptylayout);
        }
        mTuiDanHisAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYunYingIncomeMoneySuccess() {

    }

    @Override
    public void onGetYunYingIncomeMoneyError(String tip) {

    }

    @Override
    public void showLoading() {
        // Delegates to the base-class progress dialog, which dismissLoading closes.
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
        switch (v.getId()){
            case R.id.rightedittv:
                // Each cost type opens its bundled description page in ActivityLocalHtmlLoadView,
                // passing a file name and a title. The withdrawal type falls to default, so a
                // click does nothing.
                switch (mListType) {
                    case "退单使用":
                        Intent toLocalHtmlShowTuiDanDesp = new Intent(this, ActivityLocalHtmlLoadView.class);
                        toLocalHtmlShowTuiDanDesp.putExtra("intent_key_local_html_url", "tuidan_cost_desc.html");
                        toLocalHtmlShowTuiDanDesp.putExtra("intent_key_local_html_title", "退单花费说明");
                        startActivity(toLocalHtmlShowTuiDanDesp);
                        break;
                    case "运营使用":
                        Intent toLocalHtmlShowYunYingDesp = new Intent(this, ActivityLocalHtmlLoadView.class);
                        toLocalHtmlShowYunYingDesp.putExtra("intent_key_local_html_url", "yunying_cost_desc.html");
                        toLocalHtmlShowYunYingDesp.putExtra("intent_key_local_html_title", "运营花费说明");
                        startActivity(toLocalHtmlShowYunYingDesp);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
