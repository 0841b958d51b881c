/*
 * Shows the current user's "other rebate" records as a paged pull-to-refresh list, with a header
 * avatar and a total value above it. onCreate finds the views, wires the list to its adapter and
 * requests page 1. Pull-down restarts from page 1 and pull-up asks for the next page. Results come
 * back from the presenter through the success and error callbacks, which update the shared row
 * list, the page counter and which pull directions are allowed.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterForOtherFanLi;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.OtherFanLiItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IOtherFanLiPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.OtherFanLiPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.OtherFanliView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityOtherFanLi extends MvpActivity<IOtherFanLiPresenter> implements OtherFanliView, PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView lvFanli;

    /**
     * Backs the adapter; the callbacks clear or append to this list in place and then notify the
     * adapter.
     */
    List<OtherFanLiItem> mOtherFanLiItemList = new ArrayList<>();
    ListAdapterForOtherFanLi mAdapter;

    /**
     * One-based page sent to the presenter; getOriginalList resets it to 1, getMoreList increments
     * it, and a failed load-more steps it back.
     */
    Integer mPageIndex = 1;

    private RelativeLayout emptylayout;

    private TextView emptytiptv;

    //列表
    private ListView originalLv;

    /**
     * While true, the next successful response replaces the rows instead of appending to them.
     */
    boolean isRefresh;//是否刷新中
    boolean canLoad;//是否可以加载更多
    private CircleImageView headiv;
    private TextView otherfanxianvaluetv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fanli);
        initTitleBar(null, null, "其他返利", true, null);
        // assignView must run before initView, which uses the views it finds, and the first
        // request comes last so its rows land in an adapter that already exists.
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public IOtherFanLiPresenter createPresenter() {
        return new OtherFanLiPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        lvFanli = (PullToRefreshListView) findViewById(R.id.lv_fanli);
        originalLv = lvFanli.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
        headiv = (CircleImageView) findViewById(R.id.headiv);
        otherfanxianvaluetv = (TextView) findViewById(R.id.otherfanxianvaluetv);
    }

    @Override
    public void initView() {
        // The default head drawable is shown while loading and also when the image fails to load.
        Picasso.with(this).load("http://admin.shop.example" + getHeadPic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(headiv);
        // Pull-up starts disabled and is enabled only after a full page arrives.
        lvFanli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvFanli.setOnRefreshListener(this);

        mAdapter = new ListAdapterForOtherFanLi(ActivityOtherFanLi.this, mOtherFanLiItemList);
        originalLv.setAdapter(mAdapter);
    }


    //原始列表
    private void getOriginalList() {
        isRefresh = true;
        mPageIndex = 1;
        getOtherFanLiList();
    }

    //更多
    private void getMoreList() {
        if (canLoad) {
            mPageIndex++;
            getOtherFanLiList();
        }
    }

    @Override
    public void getSignInFanLiList() {
        // Uses the same paging as the rebate list, but this screen's sign-in callbacks do nothing.
        presenter.getSignInFanLiList(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetSignInFanLiListSuccess() {

    }

    @Override
    public void onGetSignInFanLiListError(String tip) {

    }

    @Override
    public void getOtherFanLiList() {
        presenter.getOtherFanLiList(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetOtherFanLiListSuccess(List<OtherFanLiItem> otherFanLiItemList, String otherFanLiValue) {
        otherfanxianvaluetv.setText(otherFanLiValue);
        // The refresh indicator is stopped before anything else, whatever the page holds.
        lvFanli.onRefreshComplete();
        if (isRefresh) {
            mOtherFanLiItemList.clear();
            isRefresh = false;
        }

        if (otherFanLiItemList.size() > 0) {
            // A page exactly as large as the page size may have more behind it; with a page size
            // of 10, ten rows enable pull-up, while seven rows mark the last page and disable it.
            if (otherFanLiItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lvFanli.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lvFanli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mOtherFanLiItemList.addAll(otherFanLiItemList);
        } else {
            canLoad = false;
            lvFanli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty reply with no rows loaded shows the empty layout; with rows already loaded
            // it means the end of the data was reached.
            if (mOtherFanLiItemList.size() == 0) {
                lvFanli.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(ActivityOtherFanLi.this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetOtherFanLiListError(String tip) {
        lvFanli.onRefreshComplete();
        ToastUtil.showShort(ActivityOtherFanLi.this, tip);
        // A failed load-more steps mPageIndex back and keeps pull-up, so the same page can be asked
        // again. Any other failed load disables pull-up until a pull-down refresh resets the page
        // to 1.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
        } else {
            canLoad = false;
            lvFanli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The empty layout is shown only when no rows are loaded at all; otherwise the rows
        // already shown stay in place.
        if (mOtherFanLiItemList.size() == 0) {
            lvFanli.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Shows the progress dialog with false as the first argument and no message.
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
        // Pull-down always restarts from the first page.
        getOriginalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the next page only when canLoad is set.
        getMoreList();
    }
}
