/*
 * Shows a paged, pull-to-refresh list of question-and-answer cards of one kind, which is read from
 * the starting intent. onCreate reads the kind, binds views, attaches the adapter and asks the
 * presenter for page 1. Pulling down restarts at page 1, and pulling up asks for the next page.
 * The presenter's success or error callback then edits mList, which the adapter shares, and
 * switches the pull modes. Tapping a row opens its detail screen, and the ask button opens the ask
 * screen once the user is logged in.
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
import com.ralralor.hdtpro.adapter.ListAdapterForWenDaCard;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.WenDaCardListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityWenDaCardHomeView extends MvpActivity<IWenDaCardListPresenter> implements
        WenDaCardListView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private TextView tvTiwen;
    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;// 显示无数据得TextView
    private ListView originalLv;

    /**
     * One-based page number sent to the presenter; raised before a load-more request and lowered
     * again if that request fails.
     */
    Integer mPageIndex;
    /**
     * Set by getOriginalList so the next success callback clears mList before appending; both
     * callbacks reset it.
     */
    boolean isRefresh;
    /**
     * True only after a non-empty page at least DEFAULT_PAGE_SIZE long; getMoreList does nothing
     * while it is false.
     */
    boolean canLoad;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<WenDaCardQuesAndAnsItem> mList = new ArrayList<WenDaCardQuesAndAnsItem>();
    ListAdapterForWenDaCard mAdapter;
    String mWenDaCardKind;//问答卡片类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wendacard_home);

        // initView needs the kind from initData and the views from assignView, and the first
        // request needs the adapter in place.
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public IWenDaCardListPresenter createPresenter() {
        return new WenDaCardListPresenterImpl();
    }

    @Override
    public void initData() {
        mWenDaCardKind = getIntent().getStringExtra("wendacard_kind");
    }

    @Override
    public void assignView() {
        tvTiwen = (TextView) findViewById(R.id.tv_tiwen);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        originalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        initTitleBar(null, null, mWenDaCardKind, true, null);
        titletv.setText(mWenDaCardKind);

        tvTiwen.setOnClickListener(this);

        // Starts with pull-down only; pull-up is turned on once a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new ListAdapterForWenDaCard(mList,this);
        originalLv.setAdapter(mAdapter);
        originalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toDetail = new Intent(ActivityWenDaCardHomeView.this,ActivityWenDaCardDetail.class);
                // The row position is shifted by one, so position 1 reads mList index 0.
                toDetail.putExtra("wendacard_quesans_id",mList.get(position-1).getId());
                startActivity(toDetail);
            }
        });
    }

    private void getOriginalList() {
        mPageIndex = 1;
        isRefresh = true;
        getWenDaCardList();
    }

    private void getMoreList() {
        if (canLoad) {
            mPageIndex++;
            getWenDaCardList();
        }
    }

    @Override
    public void getWenDaCardList() {
        // Page number and page size are passed as strings.
        presenter.getWenDaCardList(mWenDaCardKind,mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetWenDaCardListSuccess(List<WenDaCardQuesAndAnsItem> list) {
        // Stops the refresh indicator before the list is touched.
        lv.onRefreshComplete();
        if (isRefresh) {
            mList.clear();
            isRefresh  = false;
        }
        if (list.size() > 0) {
            // With a page size of 10, a page of 10 items enables pull-up for the next page, while
            // 7 items marks the last page and leaves pull-down only.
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
            // An empty first page shows the empty layout; an empty later page means everything is
            // loaded, so only a toast appears.
            if (mList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经获取全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetWenDaCardListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this,tip);
        // A failed refresh leaves the list empty. A failed load-more keeps the shown items, steps
        // mPageIndex back and keeps pull-up, so the same page can be asked again.
        if (isRefresh) {
            mList.clear();
            lv.setEmptyView(emptylayout);
        }
        // Example: a failed pull-up for page 3 sets the index back to 2, so the next pull-up asks
        // for 3 again. A failed refresh goes to the else branch and turns off pull-up.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Cleared so a later load-more success appends rather than wiping the list.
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
        // Replaces the whole list with a fresh page 1.
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tiwen:
                // Without a login the user is sent to log in and the ask screen is not opened.
                if(!isLogin()){
                    ToastUtil.showShort(this,"请先登录");
                    loginFirst();
                    return;
                }
                Intent toAsk = new Intent(this,ActivityWenDaCardAskView.class);
                // Passes the kind under the same key this activity reads in initData.
                toAsk.putExtra("wendacard_kind",mWenDaCardKind);
                startActivity(toAsk);
                break;
               default:
                   break;
        }
    }
}
