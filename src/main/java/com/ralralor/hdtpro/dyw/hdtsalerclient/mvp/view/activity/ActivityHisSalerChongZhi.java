/*
 * Shows a paged list of SalerChongZhiHisItem rows that a presenter fetches for getUserId_2(), with
 * pull-down to reload from page one and pull-up to append the next page. onCreate builds the views
 * and adapter, then starts the first load. Every request goes through getSalerChongZhiHisList, and
 * the presenter answers through the success or error callback. Three fields carry state from a
 * request to its answer: mPageIndex is the page that was sent, isRefresh marks a reload whose
 * answer must replace the rows, and canLoad records whether the last page was full enough to allow
 * pull-up.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForChongZhiHis;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerChongZhiHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerChongZhiHisPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.SalerChongZhiHisPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiHisView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：导购员充值历史
 */
public class ActivityHisSalerChongZhi extends MvpActivity<ISalerChongZhiHisPresenter> implements SalerChongZhiHisView, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView refreshlv;
    private RelativeLayout emptylayout;
    private ListView originalLv;
    private TextView emptytiptv;
    /**
     * Rows collected across pages; the callbacks clear or extend this list and then notify the
     * adapter built from it.
     */
    List<SalerChongZhiHisItem> mChongZhiHisList=new ArrayList<>();
    ListAdapterForChongZhiHis mAdapter;
    /**
     * Page sent with the next request, starting at 1; it is an Integer so toString() can pass it
     * as text.
     */
    private Integer mPageIndex=1;
    public boolean isRefresh=false;//是否下拉刷新
    public boolean canLoad=false;//是否可以加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_saler_chongzhi);
        initTitleBar(null,null,"充值记录",true,null);
        initData();
        assignView();
        initView();
        // Placed last so the views and adapter that the callbacks use are already set.
        getOriginalList();
    }

    @Override
    public ISalerChongZhiHisPresenter createPresenter() {
        return new SalerChongZhiHisPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        refreshlv= (PullToRefreshListView) findViewById(R.id.refreshlv);
        originalLv=refreshlv.getRefreshableView();
        emptylayout= (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv= (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Starts with pull-down only; the success callback turns on pull-up once a full page
        // arrives.
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshlv.setOnRefreshListener(this);
        mAdapter=new ListAdapterForChongZhiHis(mChongZhiHisList,this);
        originalLv.setAdapter(mAdapter);
    }

    /**
     * 获取充值记录
     */

    private void getOriginalList(){
        // Marks the coming answer as a reload, so the success callback clears the old rows before
        // adding new ones; the old rows stay on screen until that answer arrives.
        isRefresh=true;
        mPageIndex=1;
        getSalerChongZhiHisList();
    }
    private void getMoreList(){
        // Without a full last page no request is sent and the page number stays put.
        if(canLoad){
            mPageIndex++;
            getSalerChongZhiHisList();
        }
    }
    @Override
    public void getSalerChongZhiHisList() {
        // Sends the user id, the page and Config.DEFAULT_PAGE_SIZE as strings; the same page size
        // is the bar for a full page in the success callback.
        presenter.getSalerChongZhiHisList(getUserId_2(),mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetSalerChongZhiHisListSuccess(List<SalerChongZhiHisItem> chongZhiHisList) {
        refreshlv.onRefreshComplete();
        if(isRefresh){
            mChongZhiHisList.clear();
            isRefresh=false;
        }
        if(chongZhiHisList.size()>0){
            // A page at least as long as the page size may have more behind it: if the size were
            // 10, a 10-item page sets mode BOTH and canLoad, while a 7-item page turns pull-up off
            // and ends paging.
            if(chongZhiHisList.size()>=Config.DEFAULT_PAGE_SIZE){
                refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else {
                canLoad=false;
                refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mChongZhiHisList.addAll(chongZhiHisList);
        }else {
            // An empty page ends paging; with no rows at all the empty layout is shown, otherwise
            // a toast is shown instead.
            canLoad=false;
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mChongZhiHisList.size()==0){
                refreshlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this,"已经加载全部数据",Config.DEFAULT_TOAST_TIME);
            }
        }

        // Runs on every success, including the empty case, so a cleared reload is redrawn too.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerChongZhiHisListError(String tip) {
        refreshlv.onRefreshComplete();
        // A failed refresh also drops the old rows, and pull-up stays off until a later full page.
        // A failed later page steps the page back and leaves pull-up on, so it can be tried again.
        if(isRefresh){
            mChongZhiHisList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh=false;
        }
        ToastUtil.showShort(this,tip);
        if(mPageIndex>1){
            mPageIndex--;
            return;
        }
        // Reached only when page 1 failed; here the empty layout goes on the inner ListView, and
        // only when no rows remain.
        canLoad=false;
        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(mChongZhiHisList.size()==0){
            originalLv.setEmptyView(emptylayout);
        }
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
