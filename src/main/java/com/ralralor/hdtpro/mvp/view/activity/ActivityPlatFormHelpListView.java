/*
 * Pages through the help entries of one kind in a pull-to-refresh list and opens the detail screen
 * for a tapped entry. getOriginalList resets to page 1 and marks the request as a refresh;
 * getMoreList advances mPageIndex only while canLoad is set. The flags isRefresh and canLoad,
 * together with mPageIndex, are shared with the success and error callbacks. These callbacks use
 * them to decide whether to replace or append items and whether pull-up stays enabled. A full page
 * of at least DEFAULT_PAGE_SIZE items enables pull-up; a short or empty page disables it.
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
import com.ralralor.hdtpro.adapter.ListAdapterForPlatFormHelp;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPlatFormHelpListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.PlatFormHelpListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityPlatFormHelpListView extends MvpActivity<IPlatFormHelpListPresenter> implements PlatFormHelpListView, PullToRefreshBase.OnRefreshListener2 {
    String mHelpKind; //帮助类型

    private PullToRefreshListView lv; //下拉刷新上拉加载控件

    private ListView originalLv; //下拉刷新上拉加载控件内部的listview

    private RelativeLayout layoutEmpty; //列表为空时，此布局可见

    private TextView tvEmptyTip; //列表为空时，可显示提示信息

    ListAdapterForPlatFormHelp mHelpAdapter; //帮助列表的适配器

    List<PlatFormHelpListItem> mHelpList = new ArrayList<>(); //服务端返回的帮助列表

    /**
     * Boxed so toString can build the request parameter; it stays null until getOriginalList sets
     * it to 1.
     */
    Integer mPageIndex; //分页参数，当前页码

    boolean isRefresh; //是否是下拉刷新产生的获取列表请求

    boolean canLoad; //是否可以加载更多列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_help_listview);

        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public IPlatFormHelpListPresenter createPresenter() {
        return new PlatFormHelpListPresenterImpl();
    }

    @Override
    public void initData() {
        mHelpKind = getIntent().getStringExtra("platform_helpkind");
    }

    @Override
    public void assignView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        originalLv = lv.getRefreshableView();
        layoutEmpty = (RelativeLayout) findViewById(R.id.layout_empty);
        tvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
    }

    @Override
    public void initView() {
        // The title is set here, not in onCreate, because it uses mHelpKind, which initData has
        // already read.
        initTitleBar(null, null, mHelpKind, true, null);
        // Starts with pull-down only; pull-up is enabled only after a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        // The adapter holds the same list object as mHelpList, so clearing or appending to
        // mHelpList and then calling notifyDataSetChanged updates the rows.
        mHelpAdapter = new ListAdapterForPlatFormHelp(mHelpList, this);
        originalLv.setAdapter(mHelpAdapter);
        originalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toDetail = new Intent(ActivityPlatFormHelpListView.this, ActivityPlatFormHelpDetail.class);
                // The list's header row takes position 0, so position - 1 is the index into
                // mHelpList.
                toDetail.putExtra("platform_help_id", mHelpList.get(position - 1).getId());
                startActivity(toDetail);
            }
        });
    }

    private void getOriginalList() {
        mPageIndex = 1;
        // isRefresh makes the next success clear the old items before adding the new page.
        isRefresh = true;
        getHelpList();
    }

    private void getMoreList() {
        // When canLoad is false, a pull-up leaves mPageIndex unchanged and sends no request.
        if (canLoad) {
            mPageIndex++;
            getHelpList();
        }
    }

    @Override
    public void getHelpList() {
        presenter.getHelpList(mHelpKind, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetHelpListSuccess(List<PlatFormHelpListItem> helpItemList) {
        // Ends the pull animation for either direction before the list is changed.
        lv.onRefreshComplete();
        if (isRefresh) {
            mHelpList.clear();
            isRefresh = false;
        }

        // For example, with a page size of 10, a page of 10 items enables pull-up and a page of 7
        // disables it; either page is appended.
        if (helpItemList.size() > 0) {
            if (helpItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mHelpList.addAll(helpItemList);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty first page shows the empty layout; an empty later page means everything is
            // already loaded, so only a toast is shown.
            if (mHelpList.size() == 0) {
                lv.setEmptyView(layoutEmpty);
            } else {
                ToastUtil.show(this, "已经获取全部数据", 2000);
            }
        }

        mHelpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHelpListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);

        // A failed refresh drops the old items and shows the empty layout. A failed load-more
        // keeps the items already shown, steps mPageIndex back and keeps pull-up, so the same
        // page can be asked again.
        if (isRefresh) {
            mHelpList.clear();
            lv.setEmptyView(layoutEmpty);
        }
        // For example, a failed request for page 3 leaves mPageIndex at 2 and canLoad unchanged,
        // so the next pull-up asks for page 3 again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Reset so a later load-more is not handled as a refresh.
        isRefresh = false;

        mHelpAdapter.notifyDataSetChanged();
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
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up can only fire while the mode is BOTH, which onGetHelpListSuccess sets after a
        // full page.
        getMoreList();
    }
}
