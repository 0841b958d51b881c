/*
 * Shows the user's red packets: a round head picture, the packet count and total amount, and a
 * paged list in a pull-to-refresh scroll view. onCreate binds the views, sets up the adapter over
 * mHongBaoList and requests page 1 through the presenter. The success, empty and error callbacks
 * merge the reply into the shared list and decide from the page length whether pull-up may load
 * more. Pull-down resets to page 1 and marks the next reply as a replacement, while pull-up
 * advances the page only while canLoad is set. Only the error callback attaches the empty layout,
 * through the ListView's empty view.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyHongBaoListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.HongBaoListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyHongBaoListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyHongBaoListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyHongBaoListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyHongBao extends MvpActivity<IMyHongBaoListPresenter> implements MyHongBaoListView,PullToRefreshBase.OnRefreshListener2 {
    private ListViewForScrollView lv;
    private PullToRefreshScrollView scrollview;
    private CircleImageView headiv;
    private TextView allhongbaovaluetv, hongbaonumtv;
    /**
     * Backing list handed to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    List<HongBaoListItem> mHongBaoList = new ArrayList<HongBaoListItem>();
    MyHongBaoListAdapter mAdapter;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    int sysWidth, sysHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hongbao);
        initTitleBar(null, null, "我的红包", true, null);
        assignView();
        initView();
        initData();
        getData();
    }

    @Override
    public IMyHongBaoListPresenter createPresenter() {
        return new MyHongBaoListPresenterImpl();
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
        Picasso.with(this).load("http://img.example" + getHeadPic()).transform(new BitmapTransformation2(
                this, R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(headiv);
        // Pull-up is allowed before the first reply, but canLoad is still false then, so it
        // requests nothing and only puts the indicator away.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
        lv.setFocusable(false);
        mAdapter = new MyHongBaoListAdapter(mHongBaoList, this);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
    }

    boolean isRefresh = false, canLoad = false;
    Integer mPageIndex = 1;
    private void getData() {
        getMyHongBaoList();
    }

    @Override
    public void getMyHongBaoList() {
        // The page index and page size go out as strings with the user id from the base class.
        presenter.getMyHongBaoList(mPageIndex.toString(),Config.DEFAULT_PAGE_SIZE.toString(),getUserId_2());
    }

    @Override
    public void onGetMyHongBaoSuccess(String hongBaoNum,String allMoney,List<HongBaoListItem> hongBaoListItemList) {
        // The header count and total are rewritten on every successful reply, load-more pages
        // included, so they show the latest reply's values.
        hongbaonumtv.setText("一共抢到"+hongBaoNum+"个红包");
        allhongbaovaluetv.setText(allMoney);
        scrollview.onRefreshComplete();
        // Clearing on reply rather than on pull keeps the old rows visible during a refresh.
        if (isRefresh) {
            mHongBaoList.clear();
            isRefresh = false;
        }
        if (hongBaoListItemList.size() > 0) {
            // A full page keeps pull-up on. For example, with a size of 10, 10 rows set canLoad,
            // while 6 rows end paging and leave only pull-down.
            if (hongBaoListItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mHongBaoList.addAll(hongBaoListItemList);
        } else {
            canLoad = false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // With no rows loaded nothing further is shown here; the toast appears only when
            // earlier rows exist.
            if (mHongBaoList.size() != 0) {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyHongBaoEmpty() {
        scrollview.onRefreshComplete();
        if (isRefresh) {
            mHongBaoList.clear();
            isRefresh = false;
            // The adapter needs a notify only when the list was cleared; otherwise its contents
            // did not change.
            mAdapter.notifyDataSetChanged();
        }
        canLoad = false;
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mHongBaoList.size() != 0) {
            ToastUtil.show(this, "已经加载全部数据", 2000);
        }
    }

    @Override
    public void onGetMyHongBaoError(String tip) {
        ToastUtil.showShort(this, tip);
        scrollview.onRefreshComplete();
        // A failed load-more steps mPageIndex back and keeps pull-up, so the same page can be asked
        // again.
        if (!isRefresh && mPageIndex > 1) {
            // For example, a failed request for page 3 leaves mPageIndex at 2, canLoad true and
            // both modes on, so the next pull-up asks for page 3 again.
            mPageIndex--;
        } else {
            // A failed refresh, or a failure on page 1, turns pull-up off; mPageIndex is left as
            // it is, which after pull-down is already 1.
            canLoad = false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // With no rows the empty layout is attached as the ListView's empty view. With rows, the
        // toast shows only when pull-up was turned off above, so a failed load-more shows no
        // toast.
        if (mHongBaoList.size() == 0) {
            lv.setEmptyView(emptylayout);
            mAdapter.notifyDataSetChanged();
        } else if (!canLoad) {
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
        // Pull-down restarts at page 1, and isRefresh makes the reply replace the list instead of
        // appending to it.
        isRefresh = true;
        mPageIndex = 1;
        getMyHongBaoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // canLoad stays set while the request runs, so another pull-up before the reply advances
        // mPageIndex again.
        if (canLoad){
            mPageIndex++;
            getMyHongBaoList();
        } else {
            scrollview.onRefreshComplete();
        }
    }
}
