/*
 * Shows a paged list of YunYingShouRuItem records for the current business number inside a
 * pull-to-refresh list. A pull down, and the first load, reset to page 1 and mark the next success
 * to replace the list. A pull up asks for the next page only when the last page came back full.
 * The success and error callbacks keep mPageIndex, canLoad and the list's pull mode consistent, so
 * a later pull asks for the right page.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForYunYingShouRu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingShouRuItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IYunYingShouRuListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.YunYingShouRuListPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.YunYingShouRuListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityYunYingMoneyIncome extends MvpActivity<IYunYingShouRuListPresenter> implements
        YunYingShouRuListView, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView refreshlv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    private ListView originalLv;
    List<YunYingShouRuItem> mYunYingShouRuList = new ArrayList<>();
    ListAdapterForYunYingShouRu mAdapter;
    /**
     * mPageIndex is the 1-based page last requested. canLoad is true only after a full page
     * arrives. isRefresh tells the next success to drop the old items before adding the new ones.
     */
    Integer mPageIndex;
    boolean canLoad;
    boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_money_in_or_out_info_list);
        initTitleBar(null, null, "订单收入", true, null);
        initData();
        assignView();
        initView();
        // The first load starts only after initView, so the adapter exists when results arrive.
        getOriginalList();
    }

    @Override
    public IYunYingShouRuListPresenter createPresenter() {
        return new YunYingShouRuListPresenterImpl();
    }

    @Override
    public void initData() {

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
        refreshlv.setOnRefreshListener(this);
        // The list starts with pull-down only. Pull-up is enabled once a full page shows there may
        // be more.
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new ListAdapterForYunYingShouRu(mYunYingShouRuList, this);
        originalLv.setAdapter(mAdapter);
    }


    private void getOriginalList() {
        // Resetting to page 1 and setting isRefresh means the next success replaces the list
        // rather than appending to it.
        mPageIndex = 1;
        isRefresh = true;
        getYunYingShouRuList();
    }

    private void getMoreList() {
        if (canLoad) {
            // The index advances before the request. If the request fails,
            // onGetYunYingShouRuListError steps it back.
            mPageIndex++;
            getYunYingShouRuList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreList();
    }

    @Override
    public void getYunYingShouRuList() {
        presenter.getYunYingShouRuList(getBusinessNo(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());

    }

    @Override
    public void onGetYunYingShouRuListSuccess(List<YunYingShouRuItem> yunYingShouRuItemList) {
        refreshlv.onRefreshComplete();
        // The old items are cleared only when the response arrives, so they stay on screen while a
        // refresh is loading.
        if (isRefresh){
            mYunYingShouRuList.clear();
            isRefresh = false;
        }
        if (yunYingShouRuItemList.size() > 0) {
            // A page counts as full when it holds at least DEFAULT_PAGE_SIZE items. If that size
            // were 10, a response of 10 items enables pull-up and a response of 7 ends paging with
            // pull-down only.
            if (yunYingShouRuItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mYunYingShouRuList.addAll(yunYingShouRuItemList);
        } else {
            canLoad = false;
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty response with no items loaded shows the empty layout. An empty response
            // after earlier pages only reports that everything has been loaded.
            if (mYunYingShouRuList.size() == 0) {
                refreshlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this, "已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYunYingShouRuListError(String tip) {
        refreshlv.onRefreshComplete();
        ToastUtil.showShort(ActivityYunYingMoneyIncome.this,tip);
        // A failed later page rolls the index back and returns early, leaving canLoad and the mode
        // unchanged. For example, if page 3 fails, mPageIndex returns to 2, so the next pull-up
        // asks for page 3 again.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // A failure on page 1 ends paging. Any items already shown are kept, and the empty layout
        // appears only if none exist.
        canLoad = false;
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mYunYingShouRuList.size() == 0) {
            refreshlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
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
}
