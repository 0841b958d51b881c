/*
 * Shows a paged list of sellers for a search keyword, with three filter bars (category, district
 * and ordering) that each open a popup list. On creation the activity reads the keyword, city and
 * position, then asks the presenter for the filter options and the first page; results come back
 * through the SalerListView callbacks. The page index, the refresh and load-more flags and the
 * filter fields are shared by the pull-to-refresh handlers, the popup click listener and those
 * callbacks. A pull-down or a filter choice sets isRefresh and resets to page one, so the reply
 * replaces the list; pull-up asks for the next page only after a full page. Each filter choice
 * also drops the search keyword before reloading.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.PoupRecycelViewAdapter;
import com.ralralor.hdtpro.adapter.SalerListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SalerListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SalerListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.ViewCommonUtil;
import com.ralralor.hdtpro.widget.DoubleStateRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding.view.RxView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves both as the presenter's view and as the refresh listener of the pull-to-refresh list, so
 * both directions of the paging flow meet in this class.
 */
public class ActivitySearchResult extends MvpActivity<ISalerListPresenter> implements SalerListView, PullToRefreshBase.OnRefreshListener2 {


    private RelativeLayout titlebar;
    private ImageView leftbackiv;
    private TextView searchkeywordtv;
    private LinearLayout salerfilterchooselayout;
    private DoubleStateRelativeLayout kindchooselayout;
    private DoubleStateRelativeLayout quxianchooselayout;
    private DoubleStateRelativeLayout orderchooselayout;

    private PullToRefreshListView salerlv;
    /**
     * The inner ListView of salerlv; the adapter and the item-click listener are attached here,
     * not on the wrapper.
     */
    private ListView mOriginalSalerLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    SalerListAdapter mAdapter;


    private OnLayoutClickListenerImpl layoutClickListener;
    private PoupRecycleViewClickListenerImpl poupRecycleViewClickListener;

    PopupWindow mKindPoup;
    RecyclerView mSecondKindRecycleView;
    PoupRecycelViewAdapter mFatherKindPoupAdatper, mSecondKindPoupAdatper;
    PopupWindow mQuXianPoup;
    PoupRecycelViewAdapter mQuXianKindPoupAdapter;
    PopupWindow mOrderPoup;
    PoupRecycelViewAdapter mOrderKindPoupAdapter;

    /**
     * Filter values passed straight to the presenter on every list request; the popups store null
     * here when an "all" entry is picked, except mClassType, which gets an empty string.
     */
    String mCity, mDistrict, mKeyWords, mBaiduPosition;
    String mClassType, mSecondClassType, mShowClassType, mOrderType, mRange;
    /**
     * Starts at 1; pull-down and filter changes reset it to 1, pull-up adds one, and a failed next
     * page subtracts one again.
     */
    Integer mPageIndex = 1;

    /**
     * Backs mAdapter and is only changed in place, so each change must be followed by
     * notifyDataSetChanged.
     */
    List<SalerItem> mSalerList = new ArrayList<SalerItem>();

    List<FilterKindItem> mFatherKindList = new ArrayList<FilterKindItem>();
    /**
     * Points at one entry of mAllSecondKindList (the sub-categories of the chosen top category)
     * rather than holding a copy.
     */
    List<FilterKindItem> mNowSecondKindList = new ArrayList<FilterKindItem>();
    /**
     * Indexed in parallel with mFatherKindList: entry i holds the sub-categories of top category
     * i.
     */
    List<List<FilterKindItem>> mAllSecondKindList = new ArrayList<List<FilterKindItem>>();
    List<FilterKindItem> mQuXianKindList = new ArrayList<FilterKindItem>();
    List<FilterKindItem> mOrderKindList = new ArrayList<FilterKindItem>();

    /**
     * Set before a page-one request so that its reply, success or failure, replaces the current
     * rows instead of being appended.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;
    /**
     * True exactly when the list is in BOTH mode; every place that changes one changes the other.
     */
    boolean canLoad = false;
    boolean isGetFilterKind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // initData must run first because initView shows mKeyWords, and initView must run before
        // getData because the reply callbacks use salerlv and mAdapter.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public ISalerListPresenter createPresenter() {
        return new SalerListPresenterImpl();
    }

    @Override
    public void initData() {
        // getStringExtra gives null if the launching intent has no "keyword" extra, which the list
        // request then sends as no keyword.
        mKeyWords = getIntent().getStringExtra("keyword");
        mCity = getChoosedCity();
        mBaiduPosition = getBaiDuPosition();
        layoutClickListener = new OnLayoutClickListenerImpl();
        poupRecycleViewClickListener = new PoupRecycleViewClickListenerImpl();
    }

    @Override
    public void assignView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        searchkeywordtv = (TextView) findViewById(R.id.searchkeywordtv);

        salerfilterchooselayout = (LinearLayout) findViewById(R.id.salerfilterchooselayout);
        kindchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.kindchooselayout);

        quxianchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.quxianchooselayout);
        orderchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.orderchooselayout);

        salerlv = (PullToRefreshListView) findViewById(R.id.salerlv);
        mOriginalSalerLv = salerlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        searchkeywordtv.setText(mKeyWords);
        /**
         *返回上级
         */
        RxView.clicks(leftbackiv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        /**
         *点击搜索框
         */
        RxView.clicks(searchkeywordtv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Tapping the keyword also just closes this screen, returning to whichever screen
                // started it.
                finish();
            }
        });

        kindchooselayout.setmOnLayoutClickListener(layoutClickListener);
        quxianchooselayout.setmOnLayoutClickListener(layoutClickListener);
        orderchooselayout.setmOnLayoutClickListener(layoutClickListener);

        // Only pull-down is allowed at first; pull-up is switched on after a full page arrives.
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        salerlv.setOnRefreshListener(this);
        mAdapter = new SalerListAdapter(mSalerList, this);
        mOriginalSalerLv.setAdapter(mAdapter);
        mOriginalSalerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toSalerDetail = new Intent(ActivitySearchResult.this, ActivityNewSalerDetail.class);
                // One is subtracted from the click position before indexing mSalerList, since the
                // pull-to-refresh ListView counts its header row as position 0.
                toSalerDetail.putExtra("businessno", mSalerList.get(position - 1).getBusinessNo());
                startActivity(toSalerDetail);
            }
        });
    }

    /**
     * Two separate requests are fired; nothing here orders their replies, and the popup lists stay
     * empty until the filter request succeeds.
     */
    private void getData() {
        getSalerFilterKind();
        getSalerList();
    }

    /**
     * 清除关键字 从第一页重新加载列表
     */
    public void getOriginalSalerList() {
        // A filter change reloads from page one and drops the search keyword, so later results are
        // filtered only by the popup choices.
        isRefresh = true;
        mPageIndex = 1;
        mKeyWords = null;
        getSalerList();
    }

    @Override
    public void getSalerFilterKind() {
        presenter.getSalerFilterKind(mCity);
    }

    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList, List<List<FilterKindItem>> allSecondKindList,
                                            List<FilterKindItem> quXianFilterKindList, List<FilterKindItem> orderFilterKindList) {
        isGetFilterKind = true;
        mFatherKindList.clear();
        mAllSecondKindList.clear();
        mQuXianKindList.clear();
        mOrderKindList.clear();
        mNowSecondKindList.clear();
        mFatherKindList.addAll(fatherKindList);
        mAllSecondKindList.addAll(allSecondKindList);
        // The reply must contain at least one sub-list, as get(0) throws on an empty list; the
        // field is repointed at the reply's first sub-list, matching the first top category.
        mNowSecondKindList = mAllSecondKindList.get(0);
        mQuXianKindList.addAll(quXianFilterKindList);
        mOrderKindList.addAll(orderFilterKindList);
        LogUtil.e("getFilterKindSuccess");
    }

    @Override
    public void onGetSalerFilterKindError(String tip) {
        ToastUtil.showShort(this, tip);
        LogUtil.e("getFilterKindError");
    }

    @Override
    public void getSalerList() {
        LogUtil.e("mClassType:" + mClassType);
        LogUtil.e("mSecondClassType:" + mSecondClassType);
        LogUtil.e("mDistrict:" + mDistrict);
        LogUtil.e("mOrderType:" + mOrderType);
        LogUtil.e("mCity:" + mCity);
        LogUtil.e("mBaiduPosition:" + mBaiduPosition);
        // Page index and page size travel as strings; the filter fields go as they are, nulls
        // included.
        presenter.getSalerList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mClassType, mSecondClassType, mDistrict, mRange, mCity, mBaiduPosition, mOrderType, mKeyWords);
    }

    @Override
    public void onGetSalerListSuccess(List<SalerItem> salerItemList) {
        // Ends the spinner for both pull-down and pull-up before the rows change.
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
        }
        // With page size N, a reply of N items turns pull-up on because another page may exist; a
        // reply of, say, N - 3 items is the last page and turns it off.
        if (salerItemList.size() > 0) {
            if (salerItemList.size() >= Config.DEFAULT_PAGE_SIZE.intValue()) {
                salerlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mSalerList.addAll(salerItemList);
        } else {
            canLoad = false;
            salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty reply shows the empty layout only if nothing has been loaded; otherwise it
            // means paging ran past the last page, and a toast saying all data is loaded appears.
            if (mSalerList.size() == 0) {
                salerlv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerListError(String tip) {
        // An error with nothing loaded ends paging in the same way as an empty reply. A failed
        // next page keeps pull-up on, so that page can be requested again.
        salerlv.onRefreshComplete();
        // A failed refresh still drops the old rows, so results of an earlier filter or keyword
        // never stay on screen.
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
        }
        ToastUtil.showShort(this, tip);
        if (mSalerList.size() == 0) {
            canLoad = false;
            salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            salerlv.setEmptyView(emptylayout);
        } else {
            // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
            // same page number.
            mPageIndex--;
        }
    }

    @Override
    public void onGetSalerListEmpty() {
        // Handled like a successful but empty reply: the refresh is finished, pull-up is turned
        // off, and either the empty layout or the all-loaded toast follows.
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
        }
        canLoad = false;
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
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


    /**
     * Every call inflates a new layout, builds a new PopupWindow and new adapters over the
     * activity's filter lists, and keeps them in fields so the click listener can tell the
     * adapters apart and dismiss the right popup.
     */
    public void showPopWindow(int clickLayoutId, View view) {
        View popupWindowView;
        if (clickLayoutId == R.id.kindchooselayout) {
            popupWindowView = getLayoutInflater().inflate(R.layout.poup_double_recycleview, null);
            mKindPoup = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView fatherKindRycleView = (RecyclerView) popupWindowView.findViewById(R.id.fatherkindrecycleview);
            mSecondKindRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.childkindrecycleview);
            //显示一级分类
            mFatherKindPoupAdatper = new PoupRecycelViewAdapter(1, mFatherKindList);
            mFatherKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            fatherKindRycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            fatherKindRycleView.setLayoutManager(new LinearLayoutManager(this));
            fatherKindRycleView.setAdapter(mFatherKindPoupAdatper);
            //显示二级分类
            if (mNowSecondKindList.size() > 0) {
                mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
                mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(this));
                mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
            }
            ViewCommonUtil.initPoupWindow(mKindPoup, salerfilterchooselayout, kindchooselayout, this);
        } else if (clickLayoutId == R.id.quxianchooselayout) {
            popupWindowView = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mQuXianPoup = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView quXianRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.recycleview);
            mQuXianKindPoupAdapter = new PoupRecycelViewAdapter(2, mQuXianKindList);
            mQuXianKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            quXianRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            quXianRecycleView.setLayoutManager(new LinearLayoutManager(this));
            quXianRecycleView.setAdapter(mQuXianKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mQuXianPoup, salerfilterchooselayout, quxianchooselayout, this);
        } else if (clickLayoutId == R.id.orderchooselayout) {
            popupWindowView = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mOrderPoup = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView orderRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.recycleview);
            mOrderKindPoupAdapter = new PoupRecycelViewAdapter(2, mOrderKindList);
            mOrderKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            orderRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            orderRecycleView.setLayoutManager(new LinearLayoutManager(this));
            orderRecycleView.setAdapter(mOrderKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mOrderPoup, salerfilterchooselayout, orderchooselayout, this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to page one with isRefresh set, so the reply replaces the list; keyword and filters
        // are kept.
        isRefresh = true;
        mPageIndex = 1;
        getSalerList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up is only reachable in BOTH mode, where canLoad is true; the check guards the page
        // increment all the same.
        if (canLoad) {
            isLoadMore = true;
            mPageIndex++;
            getSalerList();
        }
    }

    /**
     * 建立建立各个recycleview的itemclick的监听
     * 根据adapter辨别哪个recycleview
     * 对穿进的position进行判断
     */
    class PoupRecycleViewClickListenerImpl implements PoupRecycelViewAdapter.PoupRecycleViewItemClickListener {

        @Override
        public void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter, int position, int listType) {
            //为该recycleView中的item设置选中状态 并刷新
            Log.e("nowclickpos:", position + "");
            // Single choice: the clicked row is checked and every other row in the same adapter is
            // unchecked.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i == position) {
                    adapter.getItem(i).setIsCheck(true);
                } else {
                    adapter.getItem(i).setIsCheck(false);
                }
                Log.e("pos:" + i, adapter.getItem(i).toString());
            }
            adapter.notifyDataSetChanged();
            // The adapter that was clicked is found by identity against the adapters kept by
            // showPopWindow.
            if (adapter == mQuXianKindPoupAdapter) {
                mDistrict = mQuXianKindPoupAdapter.getItem(position).getClassType();
                quxianchooselayout.setInnerText(mDistrict);
                // The label keeps the item text, but the whole-city entry is sent as a null
                // district.
                if (mDistrict.equals("全城")) {
                    mDistrict = null;
                }
                mQuXianPoup.dismiss();
                getOriginalSalerList();
            }
            if (adapter == mOrderKindPoupAdapter) {
                mOrderType = mOrderKindPoupAdapter.getItem(position).getClassType();
                orderchooselayout.setInnerText(mOrderType);
                // The smart-ordering entry is likewise shown but sent as a null order type.
                if (mOrderType.equals("智能排序")) {
                    mOrderType = null;
                }
                mOrderPoup.dismiss();
                getOriginalSalerList();
            }
            if (adapter == mFatherKindPoupAdatper) {
                // The same position picks the category and its sub-list, relying on both lists
                // being in the same order.
                mNowSecondKindList = mAllSecondKindList.get(position);
                mClassType = mFatherKindPoupAdatper.getItem(position).getClassType();
                mShowClassType = mClassType;
                // The all-categories entry is shown by name but sent as an empty class type.
                if (mClassType.equals("全部分类")) {
                    mClassType = "";
                }
                // Any earlier sub-category is cleared. If the category has sub-categories, the
                // popup stays open and its right-hand list is swapped; otherwise the choice
                // applies at once.
                if (mNowSecondKindList.size() > 0) {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                    mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                    // A null adapter means the sub-list was never filled when the popup opened, so
                    // its divider is still missing.
                    if (mSecondKindRecycleView.getAdapter() == null) {
                        mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ActivitySearchResult.this).build());
                    }
                    mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(ActivitySearchResult.this));
                    mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
                } else {
                    mKindPoup.dismiss();
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    getOriginalSalerList();
                }
            }
            if (adapter == mSecondKindPoupAdatper) {
                mKindPoup.dismiss();
                mSecondClassType = mSecondKindPoupAdatper.getItem(position).getClassType();
                // Picking the "all" sub-entry clears the sub-category and shows the top category
                // name; any other sub-entry replaces the label with its own name.
                if (mSecondClassType.equals("全部")) {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                } else {
                    kindchooselayout.setInnerText(mSecondClassType);
                }
                getOriginalSalerList();
            }
        }
    }

    /**
     * 建立一个监听 监听所有三个标题栏的状态后的点击 点击后显示相应的pupwindow 并根据
     * 不同的view进行初始化
     */
    class OnLayoutClickListenerImpl implements DoubleStateRelativeLayout.OnLayoutClickListener {

        @Override
        public void OnLayoutClick(int viewid, int toState, int position) {
            // Only a switch to state 1 opens a popup; other target states do nothing here.
            if (toState == 1) {
                switch (viewid) {
                    case R.id.kindchooselayout: {
                        // The other two bars are reset to their normal state so only one filter
                        // bar looks active at a time.
                        quxianchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        showPopWindow(R.id.kindchooselayout, kindchooselayout);
                    }
                    break;
                    case R.id.quxianchooselayout: {
                        kindchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        showPopWindow(R.id.quxianchooselayout, quxianchooselayout);
                    }
                    break;
                    case R.id.orderchooselayout: {
                        kindchooselayout.changeToNormalState();
                        quxianchooselayout.changeToNormalState();
                        showPopWindow(R.id.orderchooselayout, orderchooselayout);
                    }
                    break;
                    default:
                        break;

                }
            }
        }
    }
}
