/*
 * Shows today's recommended sellers in a pull-to-refresh list, with three filter buttons that open
 * popup lists: a two-level category picker, a district picker and a sort picker. onCreate runs
 * initData, assignView, initView and getData in that order, and getData asks the presenter for the
 * filter options and the first page. The request parameters live in fields. Each filter pick
 * updates one of them and calls getOriginalRecommendSalerList, which reloads from page 1. The
 * presenter's callbacks either replace or extend mSalerList, and they enable pull-up paging only
 * after a full page arrives. The popups are rebuilt on each button press from the lists that
 * onGetSalerFilterKindSuccess fills.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITodayRecommendSalerPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.TodayRecommendSalerPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.TodayRecommendSalerView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.ViewCommonUtil;
import com.ralralor.hdtpro.widget.DoubleStateRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the view for the presenter built in createPresenter and as the refresh listener of its
 * own list, so list loading, filter changes and paging all go through the same request fields.
 */
public class ActivityTodayRecommendSalerList extends MvpActivity<ITodayRecommendSalerPresenter>
        implements TodayRecommendSalerView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    //Filterchooselayout
    private LinearLayout salerfilterchooselayout;
    //first-------kindchooselayout
    private DoubleStateRelativeLayout kindchooselayout;
    // second-------quxianchooselayout
    private DoubleStateRelativeLayout quxianchooselayout;
    // third-------orderchooselayout
    private DoubleStateRelativeLayout orderchooselayout;
    /**
     * One listener is shared by the three filter buttons, and it branches on the view id it
     * receives.
     */
    private OnLayoutClickListenerImpl layoutClickListener;
    //salerlv
    private PullToRefreshListView salerlv;
    /**
     * Inner ListView of the pull-to-refresh widget; the adapter and item clicks attach here, not
     * to the wrapper.
     */
    private ListView mOriginalSalerLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    //poupwindow
    PopupWindow mKindPoup;
    PopupWindow mQuXianPoup;
    PopupWindow mOrderPoup;
    //poupkindrecycleview
    RecyclerView mSecondKindRecycleView;//二级分类recycleview
    PoupRecycelViewAdapter mFatherKindPoupAdatper;//一级分类adapter
    PoupRecycelViewAdapter mSecondKindPoupAdatper;//二级分类adapter
    /**
     * These lists are filled by onGetSalerFilterKindSuccess. mAllSecondKindList runs parallel to
     * mFatherKindList, so entry i holds the subcategories of parent i. mNowSecondKindList is the
     * entry for the parent picked last, and entry 0 before any pick.
     */
    List<FilterKindItem> mFatherKindList = new ArrayList<>();
    List<FilterKindItem> mNowSecondKindList = new ArrayList<>();
    List<List<FilterKindItem>> mAllSecondKindList = new ArrayList<>();


    //poupquxianrecycleview
    PoupRecycelViewAdapter mQuXianKindPoupAdapter; //区县名称adapter
    List<FilterKindItem> mQuXianKindList = new ArrayList<>();

    //pouporderrecycleview
    PoupRecycelViewAdapter mOrderKindPoupAdapter; //排序名称adapter
    List<FilterKindItem> mOrderKindList = new ArrayList<>();

    /**
     * One instance serves all four popup adapters and tells them apart by reference, so the
     * adapter fields must point at the adapters currently shown.
     */
    private PoupRecycleViewClickListenerImpl poupRecycleViewClickListener;
    //数据加载
    Integer mPageIndex = 1;
    SalerListAdapter mAdapter;
    List<SalerItem> mSalerList = new ArrayList<>();
    /**
     * isRefresh makes the next success or empty callback replace mSalerList instead of appending
     * to it. canLoad gates pull-up paging and is set true only when a page came back with at least
     * Config.DEFAULT_PAGE_SIZE items.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;
    boolean canLoad = false;
    boolean isGetFilterKind = false;

    /**
     * 网络请求参数
     */
    String mTodayTime;
    /**
     * These are passed as they stand to the presenter on every list request. The popup handler
     * sets a field back to null, or mClassType to an empty string, when the matching "all" entry
     * is picked.
     */
    String mClassType;// 分类(父类)
    String mSecondClassType;// 二级类目
    String mCity;// 城市
    String mDistrict;// 县区
    String mBaiduPosition;// 百度位置
    String mOrderType;// 排序
    String mKeyWords;// 搜索关键字

    /**
     * Keeps the parent category's label even after mClassType is blanked for 全部分类, so the button
     * can fall back to it when the subcategory 全部 is chosen.
     */
    String mShowClassType;//要显示在全部类目Button上的文字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_recommend_saler);
        initTitleBar(null, null, "今日推荐", true, null);
        // The order matters: initData creates the listeners that initView attaches, and assignView
        // must look up the views before initView touches them. getData runs last because its
        // callbacks use the list and adapter.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public void initData() {
        mTodayTime = CalendarUtil.calendar2String(Calendar.getInstance());//默认获取当天数据
        //获取intent数据
        mClassType = getIntent().getStringExtra("classtype");
        // City and position are read once here, and every later list request and the filter-kind
        // request reuse them.
        mCity = getChoosedCity();
        LogUtil.e("choosecity:" + mCity);
        mBaiduPosition = getBaiDuPosition();

        layoutClickListener = new OnLayoutClickListenerImpl();
        poupRecycleViewClickListener = new PoupRecycleViewClickListenerImpl();
    }

    @Override
    public void assignView() {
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
        //设置选择按钮的点击监听,选中颜色等状态
        kindchooselayout.setmOnLayoutClickListener(layoutClickListener);
        quxianchooselayout.setmOnLayoutClickListener(layoutClickListener);
        orderchooselayout.setmOnLayoutClickListener(layoutClickListener);
        //设置salerlv的刷新,和加载更多监听
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        salerlv.setOnRefreshListener(this);
        // Callbacks change mSalerList in place and then call notifyDataSetChanged on this adapter.
        mAdapter = new SalerListAdapter(mSalerList, this);
        mOriginalSalerLv.setAdapter(mAdapter);
        mOriginalSalerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toSalerDetail = new Intent(ActivityTodayRecommendSalerList.this, ActivityNewSalerDetail.class);
                // The click position is reduced by one before indexing mSalerList, because row 0
                // of the inner list comes ahead of the sellers.
                toSalerDetail.putExtra("businessno", mSalerList.get(position - 1).getBusinessNo());
                startActivity(toSalerDetail);
            }
        });

    }

    /**
     * Both requests are started here; the filter popups show the lists that the filter callback
     * fills.
     */
    private void getData() {
        getSalerFilterKind();
        getOriginalRecommendSalerList();
    }

    /**
     * 获取今日推荐所有商家
     */
    public void getOriginalRecommendSalerList() {
        // Every fresh load goes through here. Setting isRefresh and resetting the page to 1 means
        // a filter change or pull-down replaces the old rows rather than appending to them.
        isRefresh = true;
        mPageIndex = 1;
        getTodayRecommentSaler();
    }

    @Override
    public ITodayRecommendSalerPresenter createPresenter() {
        return new TodayRecommendSalerPresenterImpl();
    }

    @Override
    public void getTodayRecommentSaler() {
        // The page index and page size are sent as strings. Every filter field is sent on each
        // call, so a later page keeps the same filters as page 1.
        presenter.getTodayRecommendSalerList(mTodayTime, mPageIndex + "", Config.DEFAULT_PAGE_SIZE + "",
                mClassType, mSecondClassType, mCity, mDistrict, mBaiduPosition, mOrderType, mKeyWords);
    }



    /**
     * Called when a request yields no rows. On a refresh the old rows are cleared first, so an
     * empty filter result shows the empty layout. On a later page the existing rows stay, and a
     * toast reports that everything is loaded.
     */
    @Override
    public void onGetTodayRecommendSalerEmpty() {
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            mAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        canLoad = false; //没有更多数据了,上拉加载去掉
        // Pull-up is turned off: canLoad is false and the mode falls back to pull-down only.
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
        } else {
            ToastUtil.show(this, "已经加载全部数据", 2000);
        }

    }

    /**
     * 获取到列表
     *
     * @param salerItemList
     */
    @Override
    public void onGetTodayRecommentSalerSuccess(List<SalerItem> salerItemList) {
        // The refresh spinner is stopped before anything else, on every path through this method.
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
        }
        if (salerItemList.size() > 0) {

            // A page is treated as possibly not the last only when it is full. If the page size
            // were 10, a page of 10 items turns on Mode.BOTH and canLoad, while a page of 7 ends
            // paging. A last page of exactly 10 items therefore costs one more pull-up, which
            // lands in the empty branch below or in onGetTodayRecommendSalerEmpty.
            if (salerItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                salerlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true; //有更多数据
            } else {
                canLoad = false; //没有更多数据了
                salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mSalerList.addAll(salerItemList);

        } else {
            // Same handling as onGetTodayRecommendSalerEmpty, but for a success that carries no
            // items.
            canLoad = false; //没有更多数据了
            salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mSalerList.size() == 0) {
                salerlv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }

        }
        // Redraws in every case, including after a refresh that cleared the rows.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetTodayRecommentSalerError(String tip) {
        salerlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // A failed first page or refresh ends paging and shows the empty layout if nothing is
        // listed; rows kept from earlier loads remain on screen.
        canLoad = false; //没有更多数据了
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void getSalerFilterKind() {
        // The categories, districts and sort options are all fetched for the chosen city.
        presenter.getSalerFilterKind(mCity);
    }

    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList, List<List<FilterKindItem>>
            allSecondKindList, List<FilterKindItem> quXianFilterKindList, List<FilterKindItem> orderFilterKindList) {
        isGetFilterKind = true;
        // Clearing all five lists first means a repeated call replaces the options instead of
        // adding to them.
        mFatherKindList.clear();
        mAllSecondKindList.clear();
        mQuXianKindList.clear();
        mOrderKindList.clear();
        mNowSecondKindList.clear();
        //获取一级分类列表
        mFatherKindList.addAll(fatherKindList);
        //获取所有二级分类列表
        mAllSecondKindList.addAll(allSecondKindList);
        //获取默认显示的二级分类列表
        mNowSecondKindList = mAllSecondKindList.get(0);
        //获取区县筛选分类列表
        mQuXianKindList.addAll(quXianFilterKindList);
        //获取排序分类列表
        mOrderKindList.addAll(orderFilterKindList);
        LogUtil.e("getFilterKindSuccess");

    }

    @Override
    public void onGetSalerFilterKindError(String tip) {
        // The option lists keep their previous contents, which are empty on the first load, so the
        // popups open with nothing to pick.
        ToastUtil.showShort(this, tip);
        LogUtil.e("getFilterKindError");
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
     * @param clickLayoutId 点击ViewId
     * @param view          高亮Layout
     */
    public void showPopWindow(int clickLayoutId, View view) {

        // Each branch inflates a new content view and builds a focusable PopupWindow (the last
        // constructor argument is true) at full width and wrapped height. It then hands the popup
        // to ViewCommonUtil.initPoupWindow together with the filter bar and the pressed button.
        // The adapters wrap the activity's option lists, so they show whatever
        // onGetSalerFilterKindSuccess last stored.
        if (clickLayoutId == R.id.kindchooselayout) {
            View contenView = getLayoutInflater().inflate(R.layout.poup_double_recycleview, null);
            mKindPoup = new PopupWindow(contenView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            //设置父类recyleview
            RecyclerView fatherKindRycleView = (RecyclerView) contenView.findViewById(R.id.fatherkindrecycleview);
            mSecondKindRecycleView = (RecyclerView) contenView.findViewById(R.id.childkindrecycleview);
            //设置父类Adapter
            mFatherKindPoupAdatper = new PoupRecycelViewAdapter(1, mFatherKindList);
            mFatherKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            fatherKindRycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            fatherKindRycleView.setLayoutManager(new LinearLayoutManager(this));
            fatherKindRycleView.setAdapter(mFatherKindPoupAdatper);
            //设置二级recycle
            if (mNowSecondKindList.size() > 0) {
                mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
                mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(this));
                mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
            }
            ViewCommonUtil.initPoupWindow(mKindPoup, salerfilterchooselayout, kindchooselayout, this);
        } else if (clickLayoutId == R.id.quxianchooselayout) {
            View contenView = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mQuXianPoup = new PopupWindow(contenView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            //设置区县recyleview
            RecyclerView quXianRecycleView = (RecyclerView) contenView.findViewById(R.id.recycleview);
            //设置rycleview的适配器
            mQuXianKindPoupAdapter = new PoupRecycelViewAdapter(2, mQuXianKindList);
            mQuXianKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            quXianRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            quXianRecycleView.setLayoutManager(new LinearLayoutManager(this));
            quXianRecycleView.setAdapter(mQuXianKindPoupAdapter);
            // The district and sort popups are built the same way, each from its own option list.
            ViewCommonUtil.initPoupWindow(mQuXianPoup, salerfilterchooselayout, quxianchooselayout, this);

        } else if (clickLayoutId == R.id.orderchooselayout) {
            View contenView = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mOrderPoup = new PopupWindow(contenView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            //设置排序recyleview
            RecyclerView orderRecycleView = (RecyclerView) contenView.findViewById(R.id.recycleview);
            //设置rycleview的适配器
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
        //重新获取原始数据
        getOriginalRecommendSalerList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up is ignored unless the last page was full. mPageIndex moves forward before the
        // request, and onGetTodayRecommentSalerError moves it back if that page fails. For
        // example, with pages 1 and 2 shown, a pull-up asks for page 3; if that fails, the index
        // returns to 2, so the next pull-up asks for page 3 again.
        if (canLoad) {
            isLoadMore = true;
            mPageIndex++;
            getTodayRecommentSaler();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on leftbackiv closes the screen.
            case R.id.leftbackiv:
                finish();
                break;
        }
    }

    class PoupRecycleViewClickListenerImpl implements PoupRecycelViewAdapter.PoupRecycleViewItemClickListener {

        @Override
        public void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter, int position, int listType) {
            Log.e("nowclickpos:", position + "");
            // Single choice: only the clicked row of that adapter ends up checked, and then the
            // whole popup list redraws.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i == position) {
                    adapter.getItem(i).setIsCheck(true);
                } else {
                    adapter.getItem(i).setIsCheck(false);
                }
                Log.e("pos:" + i, adapter.getItem(i).toString());
            }
            adapter.notifyDataSetChanged();
            //根据适配器获取点击具体内容
            if (adapter == mQuXianKindPoupAdapter) {
                //获取名称去查询
                mDistrict = mQuXianKindPoupAdapter.getItem(position).getClassType();
                // The button shows the picked name even for 全城, but the query field is cleared
                // right after, so the requests drop the district filter.
                quxianchooselayout.setInnerText(mDistrict);
                //全城则不按县区筛选
                if (mDistrict.equals("全城")) {
                    mDistrict = null;
                }
                // The popup is dismissed first, then the list reloads from page 1 with the new
                // district.
                mQuXianPoup.dismiss();
                getOriginalRecommendSalerList();
            }
            // The sort pick works like the district pick: the button keeps the label, and 智能排序
            // sends no sort value.
            if (adapter == mOrderKindPoupAdapter) {
                //获取名称去查询
                mOrderType = mOrderKindPoupAdapter.getItem(position).getClassType();
                orderchooselayout.setInnerText(mOrderType);
                //智能排序则不传排序参数
                if (mOrderType.equals("智能排序")) {
                    mOrderType = null;
                }
                mOrderPoup.dismiss();
                getOriginalRecommendSalerList();
            }
            // Picking a parent switches the right-hand list to the sublist at the same index in
            // mAllSecondKindList and clears any subcategory choice. If the parent has
            // subcategories, the popup stays open and waits for a second pick before any request.
            // Otherwise it closes and reloads at once: picking index 2 with an empty sublist
            // requests page 1 for that category alone.
            if (adapter == mFatherKindPoupAdatper) {
                //获取一级分类
                //改变当前显示的二次分类列表
                mNowSecondKindList = mAllSecondKindList.get(position);
                // 获取改分类名称
                mClassType = mFatherKindPoupAdatper.getItem(position).getClassType();
                mShowClassType = mClassType;
                //全部分类则不按分类筛选
                if (mClassType.equals("全部分类")) {
                    // 全部分类 becomes an empty string, unlike the other "all" choices, which become
                    // null; mShowClassType still keeps the label.
                    mClassType = "";
                }
                //获取该一级分类下的二次菜单
                if (mNowSecondKindList.size() > 0) {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    //设置adapter的点击监听
                    mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                    mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                    // The divider is added only the first time the right-hand list gets an
                    // adapter, so repeated parent picks don't add it again.
                    if (mSecondKindRecycleView.getAdapter() == null) {
                        mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ActivityTodayRecommendSalerList.this).build());
                    }
                    mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(ActivityTodayRecommendSalerList.this));
                    mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);

                } else {
                    //没有二次菜单就把popupWindow隐藏
                    mKindPoup.dismiss();
                    mSecondClassType = null;
                    //设置Button上内容
                    kindchooselayout.setInnerText(mShowClassType);
                    //网络请求
                    getOriginalRecommendSalerList();
                }
            }

            // A subcategory pick always closes the popup and reloads. Picking 全部 keeps the parent
            // filter, drops the subcategory filter and puts the parent's label back on the button.
            if (adapter == mSecondKindPoupAdatper) {
                mKindPoup.dismiss();
                mSecondClassType = mSecondKindPoupAdatper.getItem(position).getClassType();
                //如果选择的是"全部"就把ShowClassType赋给Button
                if (mSecondClassType.equals("全部")) {
                    mSecondClassType = null;
                    //设置Button上内容
                    kindchooselayout.setInnerText(mShowClassType);
                } else { //否则把二级分类显示在Button上
                    kindchooselayout.setInnerText(mSecondClassType);

                }
                getOriginalRecommendSalerList();

            }
        }
    }

    /**
     * Only a change to state 1 triggers anything. The listener resets the other two buttons to
     * their normal state and then opens the popup for the pressed one, so at most one button is
     * left in state 1.
     */
    class OnLayoutClickListenerImpl implements DoubleStateRelativeLayout.OnLayoutClickListener {

        @Override
        public void OnLayoutClick(int viewid, int toState, int position) {

            if (toState == 1) {
                switch (viewid) {
                    case R.id.kindchooselayout:
                        //显示popupWindow,其他两个恢复普通状态
                        quxianchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        showPopWindow(R.id.kindchooselayout, kindchooselayout);
                        break;

                    case R.id.quxianchooselayout:
                        kindchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        //显示popupWindow,其他两个恢复普通状态
                        showPopWindow(R.id.quxianchooselayout, quxianchooselayout);

                        break;
                    case R.id.orderchooselayout:

                        kindchooselayout.changeToNormalState();
                        quxianchooselayout.changeToNormalState();
                        //显示popupWindow,其他两个恢复普通状态
                        showPopWindow(R.id.orderchooselayout, orderchooselayout);
                        break;

                }
            }

        }
    }


}
