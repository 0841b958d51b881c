/*
 * Lists the user's collected sellers one page at a time inside a pull-to-refresh scroll view. The
 * fields mPageIndex, isRefresh and canLoad hold the paging state. A pull-down resets to page 1 and
 * flags a refresh so that the next success replaces the list, while a pull-up asks for the next
 * page only when the last page came back full. Every request goes through getMyCollect to the
 * presenter, whose callbacks end the refresh indicator and update the list the adapter shows.
 * Tapping a row opens the seller detail screen for that row's business number.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyCollectListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyCollectPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyCollectPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyCollectView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyCollect extends MvpActivity<IMyCollectPresenter> implements MyCollectView, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshScrollView scrollview;
    private CircleImageView headiv;
    private TextView allhongbaovaluetv;
    private TextView hongbaonumtv;
    private ListViewForScrollView lv;

    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Screen width and height in pixels, read once in initData.
     */
    int sysWidth;
    int sysHeight;

    MyCollectListAdapter mAdapter;
    List<SalerItem> mMyCollectData = new ArrayList<>();
    /**
     * Page number starting at 1 and sent with each request; a pull-up raises it and a pull-down
     * resets it.
     */
    Integer mPageIndex = 1;
    /**
     * Set by a pull-down so that the next success clears the old rows first; it is reset as soon
     * as that clearing happens.
     */
    boolean isRefresh = false;
    /**
     * True only after a full page arrives, meaning another page may exist; while it is false a
     * pull-up just ends the indicator.
     */
    boolean canLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initTitleBar(null, null, "我的收藏", true, null);
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IMyCollectPresenter createPresenter() {
        return new MyCollectPresenterImpl();
    }

    @Override
    public void initData() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void assignView() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        headiv = (CircleImageView) findViewById(R.id.headiv);
        allhongbaovaluetv = (TextView) findViewById(R.id.allhongbaovaluetv);
        hongbaonumtv = (TextView) findViewById(R.id.hongbaonumtv);
        lv = (ListViewForScrollView) findViewById(R.id.lv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);

    }

    @Override
    public void initView() {
        // Both directions start enabled; onGetMyCollectSuccess narrows this to pull-down once a
        // short or empty page shows there is nothing more.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
        lv.setFocusable(false);
        mAdapter = new MyCollectListAdapter(mMyCollectData, this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toSalerDetail = new Intent(ActivityMyCollect.this, ActivityNewSalerDetail.class);
                // Here the position indexes mMyCollectData directly, with no offset.
                toSalerDetail.putExtra("businessno", mMyCollectData.get(position).getBusinessNo());
                startActivity(toSalerDetail);
            }
        });
    }

    private void getData() {
        getMyCollect();
    }

    @Override
    public void getMyCollect() {
        // Sends the page index and page size as strings, the user id, the value from
        // getBaiDuPosition and a fixed sort label.
        presenter.getMyCollect(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), getUserId_2(), getBaiDuPosition(), "离我最近");
    }

    @Override
    public void onGetMyCollectSuccess(List<SalerItem> salerItemList) {
        scrollview.onRefreshComplete();
        // On a reply to a pull-down, the old rows are dropped before the new first page is added.
        if (isRefresh) {
            mMyCollectData.clear();
            isRefresh = false;
        }
        if (salerItemList.size() > 0) {
            // A page of at least DEFAULT_PAGE_SIZE rows may be followed by more, so pull-up stays
            // on; a shorter non-empty page is treated as the last one and pull-up is turned off.
            if (salerItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMyCollectData.addAll(salerItemList);
        } else {
            // An empty page ends loading: with no rows at all the empty layout is shown, otherwise
            // a toast says that everything has been loaded.
            canLoad = false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mMyCollectData.size() == 0) {
                lv.setEmptyView(emptylayout);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyCollectError(String tip) {
        scrollview.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back, so the next pull-up asks for it again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        }
        // The empty layout is attached on any error, and the list view shows it only while the
        // adapter has no rows.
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
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // Restarting at page 1 makes later pull-ups count up from there, so after pages 1 to 3 and
        // a refresh, the next pull-up asks for page 2.
        mPageIndex = 1;
        getMyCollect();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad) {
            // The index is raised before the request goes out, so with page 2 loaded a pull-up
            // requests page 3.
            mPageIndex++;
            getMyCollect();
        } else {
            // Without canLoad the pull is ended at once, so the indicator does not keep spinning.
            scrollview.onRefreshComplete();
        }
    }
}
