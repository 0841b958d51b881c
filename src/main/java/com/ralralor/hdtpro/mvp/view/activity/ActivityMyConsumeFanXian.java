/*
 * Shows the user's consume cash-back screen: a round head picture, a total value and a paged list
 * of MyJiFenItem rows inside a pull-to-refresh scroll view. onCreate binds the views, builds the
 * adapter over mMyJiFenData and asks the presenter for page 1. The presenter answers through the
 * success, empty or error callback, which merge the reply into the shared list and refresh the
 * adapter. The paging state fields decide whether a reply replaces or extends the list and whether
 * pull-up may request another page. Pull-down starts again from page 1, and pull-up moves to the
 * next page only after a full page has arrived.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyConsumeFanXianListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyConsumeFanXianPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyConsumeFanXianPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyConsumeFanXianView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyConsumeFanXian extends MvpActivity<IMyConsumeFanXianPresenter> implements MyConsumeFanXianView, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshScrollView scrollview;
    private CircleImageView headiv;
    private TextView alljifenvaluetv;
    private ListViewForScrollView lv;
    MyConsumeFanXianListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged
     * so the rows on screen match it.
     */
    List<MyJiFenItem> mMyJiFenData = new ArrayList<MyJiFenItem>();
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    int sysWidth, sysHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jifen);
        initTitleBar(null, null, "我的消费返现", true, null);
        initData();
        assignView();
        initView();
        // assignView and initView run before the first request because every reply callback uses
        // scrollview, lv and mAdapter.
        getMyConsumeFanXian();
    }

    @Override
    public IMyConsumeFanXianPresenter createPresenter() {
        return new MyConsumeFanXianPresenterImpl();
    }

    @Override
    public void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void assignView() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        headiv = (CircleImageView) findViewById(R.id.headiv);
        alljifenvaluetv = (TextView) findViewById(R.id.alljifenvaluetv);
        lv = (ListViewForScrollView) findViewById(R.id.lv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // The head picture path from the base class is appended to the image host, and
        // BitmapTransformation2 shapes the bitmap; the default head drawable covers loading and
        // failure.
        Picasso.with(this).load("http://img.example" + getHeadPic()).transform(new BitmapTransformation2(
                this, R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(headiv);
        // Both pull directions are on before any reply, but canLoad is still false, so an early
        // pull-up requests nothing.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
        lv.setFocusable(false);
        mAdapter = new MyConsumeFanXianListAdapter(mMyJiFenData, this);
        lv.setAdapter(mAdapter);
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
    }


    /**
     * isRefresh is set by pull-down so that the next reply clears the list before adding rows;
     * canLoad becomes true only after a full page; mPageIndex is the 1-based page sent to the
     * presenter.
     */
    boolean isRefresh = false;
    boolean canLoad = false;
    Integer mPageIndex = 1;

    @Override
    public void getMyConsumeFanXian() {
        // Page index and page size go to the presenter as strings, together with the user id from
        // the base class.
        presenter.getMyConsumeFanXian(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), getUserId_2());
    }

    @Override
    public void onMyConsumeFanXianSuccess(String totalPoint, List<MyJiFenItem> jifenListData) {
        scrollview.onRefreshComplete();
        alljifenvaluetv.setText(totalPoint);
        // The list is cleared when the reply arrives rather than when the pull starts, so the old
        // rows stay on screen while the request runs.
        if (isRefresh) {
            mMyJiFenData.clear();
            isRefresh = false;
        }
        if (jifenListData.size() > 0) {
            // A reply as long as DEFAULT_PAGE_SIZE suggests more pages may follow. For example,
            // with a size of 10, 10 rows keep pull-up on, while 7 rows mark the last page and
            // leave only pull-down.
            if (jifenListData.size() >= Config.DEFAULT_PAGE_SIZE) {
                scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMyJiFenData.addAll(jifenListData);
        } else {
            canLoad = false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty page with nothing loaded shows the empty layout; once rows exist, it only
            // reports with a toast that everything is loaded.
            if (mMyJiFenData.size() == 0) {
                lv.setEmptyView(emptylayout);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMyConsumeFanXianEmpty() {
        scrollview.onRefreshComplete();
        if (isRefresh) {
            mMyJiFenData.clear();
            isRefresh = false;
        }
        canLoad = false;
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mMyJiFenData.size() == 0) {
            lv.setEmptyView(emptylayout);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(this, "已经加载全部数据", 2000);
        }
    }

    @Override
    public void onMyConsumeFanXianError(String tip) {
        ToastUtil.showShort(this, tip);
        scrollview.onRefreshComplete();
        if (isRefresh) {
            isRefresh = false;
            // A failed refresh sets the page to the number of full pages already held, with 1 as
            // the minimum. For example, 25 rows with a size of 10 give 2, and 5 rows give 0,
            // raised to 1. A failed load-more steps back to the page it came from.
            mPageIndex = Math.max(1, mMyJiFenData.size() / Config.DEFAULT_PAGE_SIZE);
        } else if (mPageIndex > 1) {
            mPageIndex--;
        }
        // AdapterView shows the empty view only while the adapter has no rows, so existing rows
        // stay visible after an error.
        lv.setEmptyView(emptylayout);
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 and marks the reply as a replacement for the current
        // list.
        isRefresh = true;
        mPageIndex = 1;
        getMyConsumeFanXian();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Ignored unless the last reply was a full page; the indicator is put away then.
        if(canLoad){
            mPageIndex++;
            getMyConsumeFanXian();
        }else{
            scrollview.onRefreshComplete();
        }
    }
}
