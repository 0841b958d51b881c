/*
 * Paged announcement list with pull-to-refresh. A refresh resets to page 1 and sets isRefresh, so
 * the next success replaces the rows instead of appending to them. A full page switches the list
 * to BOTH mode so a pull-up can request the next page; a short or empty page turns pull-up off
 * again. mAnnounceList is shared with the adapter, so every callback changes it in place and then
 * notifies the adapter. Tapping a row opens the detail screen with that item's id.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterForSysAnnounce;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SysAnnounceItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISysAnnouncePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SysAnnouncePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告列表。下拉从第1页重新加载，取满一页时可上拉加载下一页。
 */
public class ActivitySysAnnounceView extends MvpActivity<ISysAnnouncePresenter> implements SysAnnounceView, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView lv;
    private ListView mOriginalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    ListAdapterForSysAnnounce mAdapter;
    /**
     * Passed to the adapter by reference, so it must be changed in place and never replaced.
     */
    List<SysAnnounceItem> mAnnounceList = new ArrayList<>();
    /**
     * 1-based page number, sent to the presenter as a string.
     */
    Integer mPageIndex = 1;
    /**
     * True while a page-1 load is pending; tells the callbacks to clear the old rows first.
     */
    boolean isRefresh;
    /**
     * True only when the last page came back full; only then does a pull-up request another page.
     */
    boolean canLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_title_refresh_lv);
        initTitleBar(null, null, "系统公告", true, null);
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public ISysAnnouncePresenter createPresenter() {
        return new SysAnnouncePresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        mOriginalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        emptytiptv.setText("暂无公告");
        // Starts with pull-down only, until a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new ListAdapterForSysAnnounce(mAnnounceList, this);
        mOriginalLv.setAdapter(mAdapter);
        mOriginalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row
                Intent toDetail = new Intent(ActivitySysAnnounceView.this, ActivitySysAnnounceDetail.class);
                toDetail.putExtra("sysannounce_id", mAnnounceList.get(position - 1).getId());
                startActivity(toDetail);
            }
        });
    }

    private void getOriginalList() {
        mPageIndex = 1;
        isRefresh = true;
        getSysAnnounce();
    }

    @Override
    public void getSysAnnounce() {
        presenter.getSysAnnounce(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetSysAnnounceSuccess(List<SysAnnounceItem> sysAnnounceItemList) {
        // The refresh indicator is stopped first, whatever the outcome.
        lv.onRefreshComplete();
        if (isRefresh) {
            mAnnounceList.clear();
            isRefresh = false;
        }
        if (sysAnnounceItemList != null && sysAnnounceItemList.size() > 0) {
            // For example, with a page size of 10, a page of 10 items enables pull-up and a page
            // of 7 disables it.
            canLoad = sysAnnounceItemList.size() >= Config.DEFAULT_PAGE_SIZE;
            lv.setMode(canLoad ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            mAnnounceList.addAll(sysAnnounceItemList);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty result with no rows, including after a refresh cleared them, shows the
            // empty layout. An empty later page just reports that everything has been fetched.
            if (mAnnounceList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.showShort(this, "已经获取全部数据");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSysAnnounceError(String msg) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, msg);
        // A failed refresh drops the old rows rather than keeping stale data.
        if (isRefresh) {
            mAnnounceList.clear();
            lv.setEmptyView(emptylayout);
        }
        // A failed load-more steps the page back, so the next pull-up asks for it again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            // A failed refresh, or a failure while on page 1, turns load-more off. A failure on
            // page 3, by contrast, steps back to 2, and the next pull-up requests 3 again.
            canLoad = false;
        }
        isRefresh = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad) {
            // Advanced before the request; the error callback undoes this step.
            mPageIndex++;
            getSysAnnounce();
        } else {
            // With nothing more to load, only the pull-up indicator is closed.
            lv.onRefreshComplete();
        }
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
    public void showTip(String msg) {

    }
}
