/*
 * Lists the user's commission records from recommended sellers, page by page, together with a
 * running total. getOriginalList resets to page 1 and marks a reload. getMoreList moves to the
 * next page, but only when canLoad allows it. Both send the same presenter request. The success
 * callback decides whether to replace or append rows and whether pull-up stays enabled. The error
 * callback undoes a failed page step. isRefresh, canLoad and mPageIndex are shared state that the
 * request methods and the callbacks must update together.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterForSalerFenRun;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.RecommendSalerFenRun;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyRecommendSalerFenRunListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyRecommendSalerFenRunListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyRecommendSalerFenRunListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyRecommendSalerFenRunListView extends MvpActivity<IMyRecommendSalerFenRunListPresenter> implements MyRecommendSalerFenRunListView, PullToRefreshBase.OnRefreshListener2 {
    private CircleImageView ivHead;

    private TextView tvAllFenrunValue;
    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    private ListView originalLv;
    private TextView emptytiptv;
    /**
     * This is a 1-based page number that is sent as a string. It resets to 1 on reload, goes up by
     * one per load-more and goes back by one when a load-more fails.
     */
    Integer mPageIndex = 1;
    List<RecommendSalerFenRun> mFenRunList = new ArrayList<>();

    ListAdapterForSalerFenRun mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommendsaler_fenrun_list);
        initTitleBar(null, null, "拓展商分润", true, null, null);
        initData();
        assignView();
        initView();
        getOriginalList();
    }


    @Override
    public IMyRecommendSalerFenRunListPresenter createPresenter() {
        return new MyRecommendSalerFenRunListPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        ivHead = (CircleImageView) findViewById(R.id.iv_head);

        tvAllFenrunValue = (TextView) findViewById(R.id.tv_all_fenrun_value);
        lv = (PullToRefreshListView)

                findViewById(R.id.lv);

        originalLv = lv.getRefreshableView();

        emptylayout = (RelativeLayout)

                findViewById(R.id.emptylayout);

        emptytiptv = (TextView)

                findViewById(R.id.emptytiptv);

    }

    @Override
    public void initView() {
        Picasso.with(this)
                .load("http://admin.example" + getHeadPic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(ivHead);

        // The list starts with pull-down only. The success callback turns on pull-up after a full
        // page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        // The adapter keeps mFenRunList itself, so every later change is made in place and
        // followed by notifyDataSetChanged.
        mAdapter = new ListAdapterForSalerFenRun(mFenRunList, this);
        originalLv.setAdapter(mAdapter);
    }


    /**
     * isRefresh is true from a reload request until its callback, and it tells the callbacks to
     * replace rows rather than append them.
     */
    boolean isRefresh;
    /**
     * canLoad is set only by the callbacks and is true only after the last page received was full.
     */
    boolean canLoad;

    private void getOriginalList() {
        isRefresh = true;
        mPageIndex = 1;
        getMyRecommendSalerFenRunList();
    }

    private void getMoreList() {
        // When canLoad is false, a pull-up sends no request and leaves mPageIndex unchanged.
        if (canLoad) {
            mPageIndex++;
            getMyRecommendSalerFenRunList();
        }
    }

    @Override
    public void getMyRecommendSalerFenRunList() {
        // The page index and page size both go to the presenter as strings. For example, after two
        // load-mores the request asks for page 3.
        presenter.getMyRecommendSalerFenRunList(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetMyRecommendSalerFenRunListSuccess(List<RecommendSalerFenRun> fenRunList,String totalFenRun) {
        // The total is rewritten on every success, including load-more pages.
        tvAllFenrunValue.setText(totalFenRun);
        lv.onRefreshComplete();
        // Old rows are cleared only when the reload's data arrives, so they stay visible while the
        // request is in flight.
        if (isRefresh) {
            mFenRunList.clear();
            isRefresh = false;
        }
        if (fenRunList.size() > 0) {
            // a full page means more data may follow, so allow pulling up to load more
            if (fenRunList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mFenRunList.addAll(fenRunList);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty page on a reload shows the empty view. An empty page after earlier rows
            // means the end was reached, so a toast appears instead.
            if (mFenRunList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经获取全部数据", 2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyRecommendSalerFenRunListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed reload drops all rows, shows the empty view and stops further loading. A failed
        // load-more keeps the shown rows, steps mPageIndex back and keeps pull-up, so the same
        // page can be asked again.
        if (isRefresh) {
            mFenRunList.clear();
            lv.setEmptyView(emptylayout);
        }
        if (!isRefresh && mPageIndex > 1) {
            // For example, if page 3 fails, this returns mPageIndex to 2, and the next pull-up
            // asks for page 3 again.
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // This is cleared here so that a later load-more failure is not mistaken for a failed
        // reload.
        isRefresh = false;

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
        // Pull-down always restarts from page 1.
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up goes through getMoreList and its canLoad check.
        getMoreList();
    }
}
