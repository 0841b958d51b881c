/*
 * Shows the current user's own product reviews in a pull-to-refresh list. initData puts five
 * placeholder objects into the list before the adapter is built on it, so rows show before any
 * response arrives. getOriginalGoodsComment marks a refresh and resets the page to 1, and a
 * pull-up asks for the next page only while canLoad is true. Requests send the user id, the page
 * index and the page size. A success only ends the refresh animation, and an error clears the rows
 * when the failed request was a refresh.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.MarketGoodsCommentListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsCommentPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketGoodsCommentPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsCommentView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看自己对商城商品评价 的评论
 */
public class ActivityMarketGoodsComment extends MvpActivity<IMarketGoodsCommentPresenter> implements MarketGoodsCommentView
        , PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView lv;
    private ListView mOriginalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    MarketGoodsCommentListAdapter mAdapter;
    boolean isRefresh = false;
    boolean canLoad = false;
    Integer mPageIndex = 1;

    /**
     * Shared with the adapter and holds plain Objects, starting with the five added by initData.
     */
    List<Object> mMarketGoodsCommentList = new ArrayList<>();//要显示的评论列表内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_title_refresh_lv);
        initTitleBar(null, null, "我的评价", true, null);
        initData();
        assignView();
        initView();
        // The first load goes through getOriginalGoodsComment, so it counts as a refresh and an
        // error at this point clears the placeholders.
        getOriginalGoodsComment();
    }

    @Override
    public IMarketGoodsCommentPresenter createPresenter() {
        return new MarketGoodsCommentPresenterImpl();
    }

    @Override
    public void initData() {
        //占位数据
        mMarketGoodsCommentList.add(new Object());
        mMarketGoodsCommentList.add(new Object());
        mMarketGoodsCommentList.add(new Object());
        mMarketGoodsCommentList.add(new Object());
        mMarketGoodsCommentList.add(new Object());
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
        // Only pull-down is enabled; this class never changes the mode afterwards.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new MarketGoodsCommentListAdapter(mMarketGoodsCommentList, this);
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        mOriginalLv.setAdapter(mAdapter);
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
        // A pull-down takes the same path as the first load, setting the page back to 1.
        getOriginalGoodsComment();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad) {
            mPageIndex++;
            getGoodsComment();
        }
    }

    private void getOriginalGoodsComment() {
        // These two fields must be set before getGoodsComment, which reads mPageIndex when it
        // builds the request.
        isRefresh = true;
        mPageIndex = 1;
        getGoodsComment();
    }

    @Override
    public void getGoodsComment() {
        // Sends the id from getUserId_2, then the page index and the page size, all as strings.
        presenter.getGoodsComment(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetGoodsCommentSuccess() {
        lv.onRefreshComplete();
    }

    @Override
    public void onGetGoodsCommentError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed refresh empties the list, placeholders included, so nothing is shown; a failed
        // later page leaves the rows as they were.
        if (isRefresh) {
            mMarketGoodsCommentList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens ActivityPicShow with the tapped position, the picture URL list and "picfromtype" set
     * to "fromweb".
     */
    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener {
        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent toShowPics = new Intent(ActivityMarketGoodsComment.this, ActivityPicShow.class);
            toShowPics.putExtra("picurls", (Serializable) picUrls);
            toShowPics.putExtra("picfromtype", "fromweb");
            toShowPics.putExtra("piccurshowposition", position);
            startActivity(toShowPics);
        }
    }
}
