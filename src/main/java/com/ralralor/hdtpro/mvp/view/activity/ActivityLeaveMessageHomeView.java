/*
 * Shows the user's leave-messages page by page in a pull-to-refresh list, with a button that opens
 * ActivityLeaveMessageAddView. onCreate and pull-down reset to page 1 and set isRefresh, and
 * pull-up asks for the next page while canLoad allows it; both reach the presenter through
 * getMyLeaveMessage. The presenter answers through the success or error callback. These replace
 * the rows on refresh, append them on load-more, and switch the list between pull-down only and
 * both directions, keeping mPageIndex, isRefresh and canLoad in step.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterForLeaveMessage;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.LeaveMessageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILeaveMessageListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.LeaveMessageListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageListView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 留言首页
 */
public class ActivityLeaveMessageHomeView extends MvpActivity<ILeaveMessageListPresenter> implements LeaveMessageListView,PullToRefreshBase.OnRefreshListener2 {
    private TextView tvToLeavemessage;
    /**
     * isRefresh marks that the pending answer replaces the rows instead of appending; canLoad is
     * true only after a full page and gates pull-up.
     */
    boolean isRefresh,canLoad;
    Integer mPageIndex;
    private PullToRefreshListView lv;
    private ListView originalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    ListAdapterForLeaveMessage mAdapter;
    List<LeaveMessageItem> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemessage_home);
        initTitleBar(null, null, "我的留言", true, null);
        initData();
        assignView();
        initView();
        // The first request is sent last, after initView has set up the list and adapter that the
        // callbacks use.
        getOriginalList();
    }

    @Override
    public ILeaveMessageListPresenter createPresenter() {
        return new LeaveMessageListPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvToLeavemessage = (TextView) findViewById(R.id.tv_to_leavemessage);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        originalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        RxView.clicks(tvToLeavemessage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(ActivityLeaveMessageHomeView.this,ActivityLeaveMessageAddView.class);
                    }
                });
        lv.setOnRefreshListener(this);
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter is given mList, and the callbacks change that same list in place before
        // notifyDataSetChanged.
        mAdapter = new ListAdapterForLeaveMessage(mList, this);
        originalLv.setAdapter(mAdapter);
    }


    private void getOriginalList() {
        mPageIndex = 1;
        isRefresh = true;
        getMyLeaveMessage();
    }

    private void getMoreList() {
        // canLoad stays false until a full page arrives and is cleared by a short or empty page or
        // a failed refresh, so pull-up then sends nothing.
        if (canLoad) {
            // The index moves forward before the request. On error it is stepped back, so the
            // next pull-up asks for the same page again.
            mPageIndex++;
            getMyLeaveMessage();
        }

    }

    @Override
    public void getMyLeaveMessage() {
        presenter.getMyLeaveMessageList(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetMyLeaveMessageSuccess(List<LeaveMessageItem> list) {
        lv.onRefreshComplete();
        // Old rows are cleared only when the refresh answer arrives, so they stay visible while it
        // loads.
        if (isRefresh) {
            mList.clear();
            isRefresh = false;
        }
        if (list.size() > 0) {
            // If the page size were 10, a 10-row page enables pull-up for page 2, while a 7-row
            // page marks the end and leaves pull-down only.
            if (list.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mList.addAll(list);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty answer with no rows shows the empty view. An empty later page means the
            // last page was exactly full: for example, 20 messages at size 10 leave page 3 empty,
            // so a toast says all data is loaded.
            if (mList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经获取全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyLeaveMessageError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this,tip);
        // An error during a refresh empties the list and shows the empty view. An error during
        // load-more keeps the rows already shown and keeps pull-up for the same page.
        if (isRefresh) {
            mList.clear();
            lv.setEmptyView(emptylayout);
        }
        // For example, a failed pull-up for page 3 steps mPageIndex back to 2 and keeps canLoad; a
        // failed refresh has mPageIndex 1 and turns pull-up off.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Reset here so a later load-more answer appends instead of clearing.
        isRefresh = false;
        mAdapter.notifyDataSetChanged();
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
        getMoreList();
    }
}
