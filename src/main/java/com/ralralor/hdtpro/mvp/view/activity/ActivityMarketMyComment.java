/*
 * Lists the user's own market reviews in a paged pull-to-refresh list and opens a picture viewer
 * when a picture in a review's grid is tapped. getOriginalData resets to page 1 and sets
 * isRefresh, and getMyComment asks the presenter for page mPageIndex. The success and error
 * callbacks then replace or append, update canLoad, and switch the list between pull-down only and
 * both directions. Pull-up moves to the next page only while canLoad is true.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketCommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.MarketMyCommentListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketCommentItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyCommentPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketMyCommentPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCommentView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityMarketMyComment extends MvpActivity<IMarketMyCommentPresenter> implements MarketMyCommentView,PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView lv;
    private ListView originalLv;

    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    MarketMyCommentListAdapter mAdapter;
    List<MarketCommentItem> mMyCommentList=new ArrayList<>();

    /**
     * When true, the next successful page replaces mMyCommentList; getOriginalData sets it and the
     * success callback clears it.
     */
    boolean isRefresh=false;
    /**
     * True only after a full page, which allows a pull-up to request the next page.
     */
    boolean canLoad=false;
    /**
     * One-based page number, raised by pull-up and lowered again when a later page fails.
     */
    Integer mPageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_my_comment);

        initTitleBar(null,null,"我的评价",true,null);
        initData();
        assignView();
        initView();
        // Initial load goes through the same page-1 reset as a pull-down.
        getOriginalData();
    }

    @Override
    public IMarketMyCommentPresenter createPresenter() {
        return new MarketMyCommentPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        lv= (PullToRefreshListView) findViewById(R.id.lv);
        originalLv=lv.getRefreshableView();

        emptylayout= (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv= (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Pull-up stays off until a full page has arrived.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        // The adapter shares mMyCommentList, so clear and addAll take effect on
        // notifyDataSetChanged.
        mAdapter=new MarketMyCommentListAdapter(mMyCommentList,this);
        // Taps on a picture inside a row's grid arrive at GridPicClickListenerImpl.
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        originalLv.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // canLoad false goes with pull-from-start mode, so the page number only advances when more
        // data is expected.
        if(canLoad){
            mPageIndex++;
            getMyComment();
        }
    }

    private void getOriginalData(){
        mPageIndex=1;
        isRefresh=true;
        getMyComment();
    }

    @Override
    public void getMyComment() {
        // Arguments are ordered user id, page, page size, as strings.
        presenter.getMyComment(getUserId_2(),mPageIndex.toString(),Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetMyCommentSuccess(List<MarketCommentItem> commentList) {
        lv.onRefreshComplete();
        if(isRefresh){
            mMyCommentList.clear();
            isRefresh=false;
        }

        if(commentList.size()>0){
            // Example: a page size of 10 and 10 returned reviews enable pull-up, while 4 reviews
            // mean this was the last page.
            if(commentList.size()>=Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMyCommentList.addAll(commentList);
        }else{
            // An empty page stops paging; the empty layout appears only when no reviews are
            // loaded, otherwise a toast reports that everything is loaded.
            canLoad=false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mMyCommentList.size()==0){
                lv.setEmptyView(emptylayout);
            }else{
                ToastUtil.show(this,"已经加载全部数据",2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyCommentError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this,tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if(!isRefresh&&mPageIndex>1){
            // Example: a failed page 3 returns mPageIndex to 2 with canLoad still true, so the
            // next pull-up retries page 3.
            mPageIndex--;
            return;
        }
        // On any other error, pull-up is turned off, already loaded reviews stay, and the empty
        // layout shows only when the list is empty.
        canLoad=false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(mMyCommentList.size()==0){
            lv.setEmptyView(emptylayout);
        }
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

    /**
     * Opens the picture viewer with all URLs of the tapped review's grid and the tapped index.
     */
    class GridPicClickListenerImpl implements MarketCommentPicGvAdapter.GridPicClickListener{

        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent toShowPics=new Intent(ActivityMarketMyComment.this,ActivityMarketPicShow.class);
            // The cast selects the Serializable overload of putExtra, and it throws
            // ClassCastException if the runtime list type is not Serializable.
            toShowPics.putExtra("picurls", (Serializable) picUrls);
            // The viewer is told the pictures are web URLs and which one to show first.
            toShowPics.putExtra("picfromtype","fromweb");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }
}
