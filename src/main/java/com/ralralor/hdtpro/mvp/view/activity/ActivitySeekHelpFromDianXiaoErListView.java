/*
 * Lists the user's complaints page by page, with pull-down refresh and pull-up loading. A
 * throttled button opens the complaint form, and tapping a row opens its detail. Three fields
 * drive paging: mPageIndex is the page being asked for, isRefresh marks a page-1 request whose
 * result replaces the list, and canLoad allows pull-up only after a full page arrived. The success
 * callback sets canLoad and the pull mode from the page's size; the error callback undoes a failed
 * load-more. Returning to the screen reloads page 1.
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
import com.ralralor.hdtpro.adapter.ListAdapterForSeekHelpFromDianXiaoEr;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SeekHelpFromDianXiaoErListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivitySeekHelpFromDianXiaoErListView extends MvpActivity<ISeekHelpFromDianXiaoErListPresenter> implements SeekHelpFromDianXiaoErListView, PullToRefreshBase.OnRefreshListener2 {
    private TextView tvSeekHelp;
    private PullToRefreshListView lv;
    private ListView originalLv;

    ListAdapterForSeekHelpFromDianXiaoEr mAdapter;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    List<SeekHelpFromDianXiaoErListItem> mList = new ArrayList<>();

    /**
     * mPageIndex is 1-based and holds the page of the request that is pending or was made last.
     */
    Integer mPageIndex;
    boolean isRefresh;
    boolean canLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxiaoer_seekhelp_listview);
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public ISeekHelpFromDianXiaoErListPresenter createPresenter() {
        return new SeekHelpFromDianXiaoErListPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvSeekHelp = (TextView) findViewById(R.id.tv_seek_help);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // The adapter and the click listener go on the inner ListView that PullToRefreshListView
        // wraps.
        originalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        initTitleBar(null, null, "争议处理", true, null);
        // throttleFirst lets through only the first tap in any one second, so a quick double tap
        // opens the form once.
        RxView.clicks(tvSeekHelp).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent toSeekHelp = new Intent(ActivitySeekHelpFromDianXiaoErListView.this, ActivitySeekHelpFromDianXiaoErAskView.class);
                startActivity(toSeekHelp);
            }
        });

        // Pull-up starts disabled and is switched on only after a full first page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);

        mAdapter = new ListAdapterForSeekHelpFromDianXiaoEr(mList, ActivitySeekHelpFromDianXiaoErListView.this);
        originalLv.setAdapter(mAdapter);
        originalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toDetail = new Intent(ActivitySeekHelpFromDianXiaoErListView.this,
                        ActivitySeekHelpFromDianXiaoErDetailView.class);
                // position is shifted down by one before indexing mList, so the first data row is
                // taken to sit at position 1 of the inner ListView.
                toDetail.putExtra("dianxiaoer_ques_id", mList.get(position - 1).getId());
                startActivity(toDetail);
            }
        });
    }

    /**
     * Restarts from page 1 and flags the reply to replace the current rows instead of appending to
     * them.
     */
    private void getOriginalList() {
        mPageIndex = 1;
        isRefresh = true;
        getQuesOfDianXiaoErList();
    }

    private void getMoreList() {
        // Without canLoad, a pull-up is ignored and the page index stays as it is.
        if (canLoad) {
            mPageIndex++;
            getQuesOfDianXiaoErList();
        }
    }

    @Override
    public void getQuesOfDianXiaoErList() {
        // The page number and the page size are both sent as strings.
        presenter.getQuesOfDianXiaoErList(mPageIndex.toString(),
                Config.DEFAULT_PAGE_SIZE.toString(),
                getUserId_2());
    }

    @Override
    public void onGetQuesOfDianXiaoErListSuccess(List<SeekHelpFromDianXiaoErListItem> list) {
        // The spinner is stopped first, whatever the result.
        lv.onRefreshComplete();
        if (isRefresh) {
            mList.clear();
            isRefresh = false;
        }

        if (list.size() > 0) {
            // If DEFAULT_PAGE_SIZE were 10, a reply of 10 items would turn on both pull directions
            // so the next page can be fetched. A reply of 7 would mean the end, leaving only
            // pull-down.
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
            // An empty first page shows the empty layout. An empty later page keeps the rows and
            // shows a two-second toast that all data has been loaded.
            if (mList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经获取全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetQuesOfDianXiaoErListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed refresh clears the list, shows the empty view and stops paging until the next
        // pull-down. A failed load-more steps mPageIndex back and keeps pull-up, so the same page
        // can be asked again.
        if (isRefresh) {
            mList.clear();
            lv.setEmptyView(emptylayout);
        }
        // For example, if loading page 3 fails, mPageIndex drops back to 2 and canLoad stays true,
        // so the next pull-up asks for page 3 again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The flag is cleared so that a later load-more is not treated as a refresh.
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
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreList();
    }

    /**
     * As on the search screen, the first onResume is skipped because onCreate already loads. After
     * returning from the form or a detail view, page 1 is reloaded, so a new complaint appears.
     */
    boolean mIsHide = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsHide) {
            getOriginalList();
            mIsHide = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsHide = true;
    }
}
