/*
 * Lists the merchant's consume records page by page in a pull-to-refresh scroll view, and opens a
 * detail screen for a tapped row. onCreate binds the views, sets up the adapter and click handler,
 * reads the screen size, then requests page 1 through the presenter. The success, empty and error
 * callbacks merge rows into mConsumeRecordList and switch pull-up on or off depending on whether
 * the last page was full. Unlike a ListView empty view, the empty state here is made by hiding the
 * list and stretching emptylayout to the screen size read in initData. Pull-down restarts at page
 * 1; pull-up asks for the next page only while canLoad is set.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterOfConsumeRecord;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.ConsumeRecordItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IConsumeRecordListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ConsumeRecordListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ConsumeRecordListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyConsumeRecord extends MvpActivity<IConsumeRecordListPresenter> implements ConsumeRecordListView, PullToRefreshBase.OnRefreshListener2{
    private PullToRefreshScrollView scrollview;
    private TextView accounttv, searchstarttimetv, searchendtimetv;
    private ListViewForScrollView consumerecordlv;
    /**
     * Shared between the adapter and the click handler; a click position indexes this list, so it
     * must change only together with notifyDataSetChanged.
     */
    List<ConsumeRecordItem> mConsumeRecordList = new ArrayList<ConsumeRecordItem>();
    ListAdapterOfConsumeRecord mAdapter;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    int sysWidth, sysHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consume_record);
        initTitleBar(null, null, "商户消费记录", true, null);
        assignView();
        initView();
        // initData comes before getData because the empty and error callbacks size emptylayout
        // from sysWidth and sysHeight.
        initData();
        getData();
    }

    @Override
    public IConsumeRecordListPresenter createPresenter() {
        return new ConsumeRecordListPresenterImpl();
    }

    @Override
    public void assignView() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        accounttv = (TextView) findViewById(R.id.accounttv);
        searchstarttimetv = (TextView) findViewById(R.id.searchstarttimetv);
        searchendtimetv = (TextView) findViewById(R.id.searchendtimetv);
        consumerecordlv = (ListViewForScrollView) findViewById(R.id.consumerecordlv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull-down is on at first; pull-up is enabled after a reply of a full page.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollview.setOnRefreshListener(this);
        mAdapter = new ListAdapterOfConsumeRecord(mConsumeRecordList, this);
        consumerecordlv.setAdapter(mAdapter);
        consumerecordlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toConsumeRecordDetail = new Intent(ActivityMyConsumeRecord.this,ActivityConsumeRecordDetail.class);
                // The tapped row's item is put into the Intent under the key consumerecorditem for
                // ActivityConsumeRecordDetail.
                toConsumeRecordDetail.putExtra("consumerecorditem",mConsumeRecordList.get(position));
                startActivity(toConsumeRecordDetail);
            }
        });
    }

    @Override
    public void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Display sizes are in pixels and are copied straight into emptylayout's layout params.
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
    }

    boolean isRefresh = false;
    boolean canLoad = false;
    Integer mPageIndex = 1;

    private void getData(){
        getConsumeRecord();
    }

    @Override
    public void getConsumeRecord() {
        // Each request asks for page mPageIndex of DEFAULT_PAGE_SIZE rows for the current user,
        // with null for the last two arguments.
        presenter.getConsumeRecordList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), getUserId_2(), null, null);
    }

    @Override
    public void onGetConsumeRecordSuccess(List<ConsumeRecordItem> consumeRecordItemList) {
        scrollview.onRefreshComplete();
        // Clearing happens only when the reply comes, so a refresh keeps the old rows on screen
        // until new ones arrive.
        if (isRefresh) {
            mConsumeRecordList.clear();
            isRefresh = false;
        }
        if (consumeRecordItemList.size() > 0) {
            // A full page keeps pull-up on. For example, with a size of 10, 10 rows set canLoad,
            // while 4 rows end paging and leave only pull-down.
            if (consumeRecordItemList.size()>= Config.DEFAULT_PAGE_SIZE) {
                scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mConsumeRecordList.addAll(consumeRecordItemList);
            // A non-empty reply undoes an earlier empty or error state by showing the list and
            // hiding the empty layout.
            consumerecordlv.setVisibility(View.VISIBLE);
            emptylayout.setVisibility(View.GONE);
        } else {
            canLoad = false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mConsumeRecordList.size() == 0) {
                consumerecordlv.setVisibility(View.GONE);
                // The cast assumes emptylayout sits in a LinearLayout. It is stretched to the full
                // screen so the empty tip fills the scroll content.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptylayout.getLayoutParams();
                layoutParams.height = sysHeight;
                layoutParams.width = sysWidth;
                emptylayout.setLayoutParams(layoutParams);
                emptylayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetConsumeRecordError(String tip) {
        scrollview.onRefreshComplete();
        if (isRefresh) {
            isRefresh = false;
            // A failed refresh sets the page to the full pages already held, with 1 as the
            // minimum. For example, 30 rows with a size of 10 give 3, and 0 rows give 1.
            mPageIndex = Math.max(1, mConsumeRecordList.size() / Config.DEFAULT_PAGE_SIZE);
        } else if (mPageIndex > 1) {
            mPageIndex--;
            // onPullUpToRefresh cleared canLoad when it sent the request, so a failed load-more
            // sets it back after stepping to the previous page, and the same page can be asked
            // again.
            canLoad = true;
        }
        ToastUtil.showShort(this, tip);
        // Any error hides the list, even with earlier pages loaded, until a later non-empty reply
        // shows it again.
        consumerecordlv.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptylayout.getLayoutParams();
        layoutParams.height = sysHeight;
        layoutParams.width = sysWidth;
        emptylayout.setLayoutParams(layoutParams);
        emptylayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetConsumeRecordEmpty() {
        scrollview.onRefreshComplete();
        if (isRefresh) {
            mConsumeRecordList.clear();
            isRefresh = false;
            // The adapter is told only when the list was cleared; otherwise the list is unchanged
            // here.
            mAdapter.notifyDataSetChanged();
        }
        canLoad = false;
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With no rows at all the screen-sized empty layout replaces the list; with rows already
        // shown, a toast says everything is loaded.
        if (mConsumeRecordList.size() == 0) {
            consumerecordlv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptylayout.getLayoutParams();
            layoutParams.height = sysHeight;
            layoutParams.width = sysWidth;
            emptylayout.setLayoutParams(layoutParams);
            emptylayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show(this, "已经加载全部数据", 2000);
        }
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
        // Pull-down restarts at page 1, and isRefresh makes the reply replace the list.
        isRefresh = true;
        mPageIndex = 1;
        getConsumeRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad){
            mPageIndex++;
            getConsumeRecord();
            // canLoad is cleared as soon as the request goes out, so a second pull-up before the
            // reply cannot ask for yet another page; the success or error callback sets it again.
            canLoad = false;
        }
    }
}
