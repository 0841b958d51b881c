/*
 * Shows a paged list of comments on one product, whose id comes from the "market_productid" intent
 * extra, in a pull-to-refresh list. onCreate sets up the views and then asks the presenter for
 * page 1, and the presenter answers through onGetUserCommentToGoodsSuccess or
 * onGetUserCommentToGoodsError. A pull-down sets isRefresh and resets mPageIndex to 1, so the next
 * success replaces the rows. A pull-up moves to the next page only while canLoad is set, and only
 * a full page sets it. Tapping a picture inside a comment opens a picture viewer on that comment's
 * URLs.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketCommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.MarketCommentToGoodsListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketUserCommentToGoodsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketCommentToGoodsPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketCommentToGoodsPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketCommentToGoodsView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表
 */
public class ActivityMarketCommentToGoods extends MvpActivity<IMarketCommentToGoodsPresenter> implements MarketCommentToGoodsView, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView lv;
    private ListView originallv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Handed to the adapter in initView and afterwards only cleared or appended to, each time
     * followed by notifyDataSetChanged so the list redraws from it.
     */
    List<MarketUserCommentToGoodsItem> mCommentList = new ArrayList<>();//评论列表已显示内容
    MarketCommentToGoodsListAdapter mAdapter;
    /**
     * Set by a pull-down; tells the next success to clear the rows before appending, and keeps the
     * error path from stepping the page back.
     */
    boolean isRefresh = false;
    /**
     * Gates onPullUpToRefresh; true only after the last page returned at least DEFAULT_PAGE_SIZE
     * items.
     */
    boolean canLoad = false;
    /**
     * 1-based page number, sent to the presenter as a string.
     */
    Integer mPageIndex = 1;
    String mPid;//商品pid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_comment_to_goods);
        initTitleBar(null, null, "评价", true, null);
        // initData must run before the request because mPid is read from the intent there, and
        // assignView must run before initView because initView uses the views it finds.
        initData();
        assignView();
        initView();
        getUserCommentToGoods();
    }

    @Override
    public void initData() {
        mPid = getIntent().getStringExtra("market_productid");
    }

    @Override
    public void assignView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        originallv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull-down is enabled at first; pull-up is switched on after a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new MarketCommentToGoodsListAdapter(mCommentList, this);
        mAdapter.setPicClickListener(new GridPicClickListenerImpl());
        originallv.setAdapter(mAdapter);
    }

    @Override
    public IMarketCommentToGoodsPresenter createPresenter() {
        return new MarketCommentToGoodsPresenterImpl();
    }

    @Override
    public void getUserCommentToGoods() {
        presenter.getUserComment(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mPid);
    }

    @Override
    public void onGetUserCommentToGoodsSuccess(List<MarketUserCommentToGoodsItem> commentList) {
        lv.onRefreshComplete();
        // A refresh clears the old rows only now that its data has arrived, so the previous rows
        // stay visible while the request is pending.
        if (isRefresh) {
            mCommentList.clear();
            isRefresh = false;
        }
        if (commentList.size() > 0) {
            // With a page size of 10, a page of 10 items turns on both pull directions and
            // canLoad; a page of 7 is taken as the last page and leaves only pull-down.
            if (commentList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mCommentList.addAll(commentList);
        } else {
            // An empty page ends paging; if no rows were ever shown the empty layout becomes the
            // list's empty view, otherwise a toast says everything has loaded.
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mCommentList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUserCommentToGoodsError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // After any other failure, paging stops until the next pull-down refresh resets it.
        canLoad = false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With no rows at all after a failure, the empty layout is shown in place of the list.
        if (mCommentList.size() == 0) {
            lv.setEmptyView(emptylayout);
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


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Example: after three pages, a pull-down sets mPageIndex back to 1 and the next success
        // replaces all rows with page 1.
        isRefresh = true;
        mPageIndex = 1;
        getUserCommentToGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When canLoad is false the pull-up does nothing and mPageIndex is left unchanged.
        if (canLoad) {
            mPageIndex++;
            getUserCommentToGoods();
        }
    }

    /**
     * Opens ActivityMarketPicShow with the tapped position, the comment's picture URL list and
     * "picfromtype" set to "fromweb".
     */
    class GridPicClickListenerImpl implements MarketCommentPicGvAdapter.GridPicClickListener {
        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent toShowPics = new Intent(ActivityMarketCommentToGoods.this, ActivityMarketPicShow.class);
            toShowPics.putExtra("picurls", (Serializable) picUrls);
            toShowPics.putExtra("picfromtype", "fromweb");
            toShowPics.putExtra("piccurshowposition", position);
            startActivity(toShowPics);
        }
    }
}
