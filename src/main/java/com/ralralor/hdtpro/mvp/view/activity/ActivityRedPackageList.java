/*
 * Lists red packets page by page in a pull-to-refresh list, and lets a logged-in user grab one by
 * tapping it. The request methods and the callbacks share three fields: mPageIndex, isRefresh and
 * canLoad. A pull-down or a reload resets to page 1 and sets isRefresh, so the next result clears
 * the list. A pull-up moves to the next page only while canLoad is true. Each successful page
 * decides from its size whether more pages may exist, and sets the list mode to match. Any grab
 * result, success or error, reloads page 1. A successful grab also opens the result screen with a
 * message chosen from the state code.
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
import com.ralralor.hdtpro.adapter.RedPackageListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRedPackageListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.RedPackageListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.RedPackageListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

//红包大厅
public class ActivityRedPackageList extends MvpActivity<IRedPackageListPresenter> implements RedPackageListView, PullToRefreshBase.OnRefreshListener2 {
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    private TextView redpackagenumtv;
    private PullToRefreshListView redpackagelv;
    private ListView mRedPackageOriginalLv;

    /**
     * Backing list shared with the adapter; callbacks change it in place and then notify the
     * adapter.
     */
    List<RedPackageItem> mRedPackageList = new ArrayList<RedPackageItem>();
    RedPackageListAdapter mAdapter;
    /**
     * When true, the city argument of the list request is passed as null.
     */
    boolean isQuanGuoHB;
    /**
     * Starts false because the first load fills an already empty list, so there is nothing to
     * clear.
     */
    boolean isRefresh = false;
    /**
     * Set only by a result that filled a whole page; it gates the pull-up handler.
     */
    boolean canLoad = false;
    /**
     * The page number is 1-based and is sent as a string.
     */
    Integer mPageIndex = 1;
    String mRange;
    //要抢的红包信息
    RedPackageItem mToGrabRedPackageItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_list);
        initTitleBar(null, null, "红包大厅", true, null);
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IRedPackageListPresenter createPresenter() {
        return new RedPackageListPresenterImpl();
    }

    @Override
    public void initData() {
        isQuanGuoHB = getIntent().getBooleanExtra("isquanguohb", false);
    }

    @Override
    public void assignView() {
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
        redpackagenumtv = (TextView) findViewById(R.id.redpackagenumtv);

        redpackagelv = (PullToRefreshListView) findViewById(R.id.redpackagelv);
        // The click listener and the adapter go on the inner ListView that the pull-to-refresh
        // wrapper holds.
        mRedPackageOriginalLv = redpackagelv.getRefreshableView();
    }

    @Override
    public void initView() {
        // Both gestures are on at the start, but a pull-up does nothing until a full page has set
        // canLoad.
        redpackagelv.setMode(PullToRefreshBase.Mode.BOTH);
        redpackagelv.setOnRefreshListener(this);
        mRedPackageOriginalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The wrapper's loading header takes position 0 of the inner list, so tapping the
                // first packet gives position 1 and index 0. The item is stored before the login
                // check so that grabRedPackage can read it.
                mToGrabRedPackageItem = mRedPackageList.get(position - 1);
                if (!isLogin()) {
                    ToastUtil.showShort(ActivityRedPackageList.this, "请先登录");
                    //跳转登录页面
                    Intent toLogin = new Intent(ActivityRedPackageList.this, ActivityLogin.class);
                    startActivity(toLogin);
                } else {
                    if (isLogin()) {
                        grabRedPackage();
                    }
                }
            }
        });
        mAdapter = new RedPackageListAdapter(mRedPackageList, this);
        mRedPackageOriginalLv.setAdapter(mAdapter);
    }

    //获取数据
    private void getData() {
        getRedPackageList();
    }

    //获取红包列表 并刷新列表
    public void getOriginalRedPackageList() {
        // This is used after a grab, so that the counts and states shown match the server.
        mPageIndex = 1;
        isRefresh = true;
        getRedPackageList();
    }

    @Override
    public void getRedPackageList() {
        // The page number and page size go as strings. The city filter is dropped for the
        // nationwide list.
        presenter.getRedPackageList(isQuanGuoHB, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), null, isQuanGuoHB ? null : getChoosedCity(), getBaiDuPosition(), getUserId_2());
    }

    @Override
    public void onGetRedPackageListSuccess(String todayCount, List<RedPackageItem> redPackageItemList) {
        redpackagenumtv.setText("今天一共发红包" + todayCount + "个");
        redpackagelv.onRefreshComplete();
        if (isRefresh) {
            mRedPackageList.clear();
            isRefresh = false;
        }
        if (redPackageItemList.size() > 0) {
            // A full page means more may follow. For example, with a page size of 10, a result of
            // 7 items ends paging and leaves only pull-down.
            if (redPackageItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                redpackagelv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                redpackagelv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mRedPackageList.addAll(redPackageItemList);
        } else {
            canLoad = false;
            redpackagelv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty page on an empty list shows the empty layout. An empty page after earlier
            // pages only tells the user that everything is loaded.
            if (mRedPackageList.size() == 0) {
                emptytiptv.setText("没有获取到相关数据");
                redpackagelv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(ActivityRedPackageList.this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRedPackageListError(String tip) {
        // A failed load also resets the day's count shown to zero.
        redpackagenumtv.setText("今天一共发红包0个");
        redpackagelv.onRefreshComplete();
        ToastUtil.showShort(ActivityRedPackageList.this, tip);
        // A failed load-more steps the page back and turns pull-up on again, so the same page can
        // be asked again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            canLoad = true;
        } else {
            canLoad = false;
            redpackagelv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onGetRedPackageListEmpty() {
        redpackagenumtv.setText("今天一共发红包0个");
        redpackagelv.onRefreshComplete();
        // Old items are dropped only on a refresh. After a load-more the list keeps its items, and
        // the empty view appears only when the adapter holds nothing.
        if (isRefresh) {
            mRedPackageList.clear();
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
        }
        canLoad = false;
        redpackagelv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptytiptv.setText("没有获取到相关数据");
        redpackagelv.setEmptyView(emptylayout);
    }

    @Override
    public void grabRedPackage() {
        presenter.grabRedPackage(mToGrabRedPackageItem.getId(), getUserId_2());
    }

    @Override
    public void onGrabRedPackageSuccess(String grabMoney, int grabMoneyState) {
        // State codes 0 to 3 each map to a message; any other code leaves the string null in the
        // extra.
        String grabResultStr = null;
        if (grabMoneyState == 1) {
            grabResultStr = " 很遗憾\n没抢到红包";
        } else if (grabMoneyState == 2) {
            grabResultStr = "恭喜您\n抢到" + grabMoney + "元红包";
        } else if (grabMoneyState == 0) {
            grabResultStr = "您已经抢过该红包\n共" + grabMoney + "元";
        } else if (grabMoneyState == 3) {
            grabResultStr = "系统异常";
        }
        //刷新红包列表
        getOriginalRedPackageList();
        //显示抢红包结果
        Intent toGrabResult = new Intent(this, ActivityGrabRedPackageResult.class);
        toGrabResult.putExtra("grabresult", grabResultStr);
        // The grabbed item goes along so that the result screen can show its details.
        toGrabResult.putExtra("tograbredpackageitem", mToGrabRedPackageItem);
        startActivity(toGrabResult);
    }

    @Override
    public void onGrabRedPackageError(String tip) {
        ToastUtil.showShort(ActivityRedPackageList.this, tip);
        // A failed grab also reloads, because the packet's state may have changed on the server.
        getOriginalRedPackageList();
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
        // Same steps as getOriginalRedPackageList: back to page 1, with the next result replacing
        // the list.
        mPageIndex = 1;
        isRefresh = true;
        getRedPackageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (canLoad) {
            mPageIndex += 1;
            // Cleared before the request so repeated pull-ups cannot request the same next page
            // twice; only a full page or a failed load-more turns it back on.
            canLoad = false;
            getRedPackageList();
        } else {
            // With no further page, the spinner must still be ended, or it would stay visible.
            redpackagelv.onRefreshComplete();
        }
    }
}
