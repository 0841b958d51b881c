/*
 * Shows a paged, filterable list of SalerItem records for the chosen city and opens
 * ActivitySubmitOrder for a tapped row. On start it asks the presenter for the filter options and
 * for page 1. The filter options are a father kind with sub-kinds, a district and a sort order.
 * The presenter answers through the success, empty and error callbacks, which merge results into
 * mSalerList and allow pull-up load-more only after a full page. Picks in the three filter popups,
 * a search, or a pull-down all restart from page 1 with the current keyword. Pull-up fetches the
 * next page.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IYouHuiSalerListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.YouHuiSalerListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.YouHuiSalerListView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.CommonUtil;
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
 * Serves as the presenter's view, so the presenter's list and filter replies arrive here, and it
 * also takes the list's pull events and the search click.
 */
public class ActivityYouHuiSalerList extends MvpActivity<IYouHuiSalerListPresenter> implements YouHuiSalerListView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private TextView searchtv;
    private EditText keywordet;
    private LinearLayout salerfilterchooselayout;
    private DoubleStateRelativeLayout kindchooselayout;
    private DoubleStateRelativeLayout quxianchooselayout;
    private DoubleStateRelativeLayout orderchooselayout;
    private PullToRefreshListView salerlv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    //poup needed
    PopupWindow mKindPoup;
    /**
     * Kept as a field because a father-kind pick swaps this list's adapter while the kind popup
     * stays open; each build of the kind popup replaces it.
     */
    RecyclerView mSecondKindRecycleView;
    PopupWindow mQuXianPoup;
    PopupWindow mOrderPoup;
    /**
     * These adapters are compared by identity in PoupRecycleViewClickListenerImpl to tell which
     * popup list was tapped.
     */
    PoupRecycelViewAdapter mFatherKindPoupAdatper;
    PoupRecycelViewAdapter mSecondKindPoupAdatper;
    PoupRecycelViewAdapter mQuXianKindPoupAdapter;
    PoupRecycelViewAdapter mOrderKindPoupAdapter;

    //listview
    private ListView mOriginalSalerLv;
    SalerListAdapter mAdapter;

    //data needed
    String mTodayTime;
    String mCity;
    String mBaiduPosition;
    /**
     * One-based page number: every restart sets it to 1, pull-up raises it, and a failed later
     * page lowers it again.
     */
    Integer mPageIndex = 1;
    /**
     * Starts from the "classtype" intent extra and becomes "" when 全部分类 is picked, while
     * mShowClassType keeps the label text for the header.
     */
    String mClassType;
    String mSecondClassType;
    String mShowClassType;

    /**
     * A null value sends no filter; the 全城 and 智能排序 entries map to null here.
     */
    String mDistrict;
    String mOrderType;
    String mKeyWords;
    String mRange;
    List<SalerItem> mSalerList = new ArrayList<>();
    //data
    List<FilterKindItem> mFatherKindList = new ArrayList<>();
    /**
     * Sub-kinds of the selected father kind; it is set to the list object held inside
     * mAllSecondKindList, not a copy.
     */
    List<FilterKindItem> mNowSecondKindList = new ArrayList<>();

    /**
     * Indexed in step with mFatherKindList: entry i holds the sub-kinds of father kind i, which
     * the father-kind click relies on.
     */
    List<List<FilterKindItem>> mAllSecondKindList = new ArrayList<>();
    List<FilterKindItem> mQuXianKindList = new ArrayList<>();
    List<FilterKindItem> mOrderKindList = new ArrayList<>();

    //tip loading needed
    boolean isRefresh = false;
    boolean isLoadMore = false;
    /**
     * True only after a full page arrives; onPullUpToRefresh does nothing while it is false.
     */
    boolean canLoad = false;

    //listener
    private OnLayoutClickListenerImpl layoutClickListener;
    private PoupRecycleViewClickListenerImpl poupRecycleViewClickListener;
    boolean isGetFilterKind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhui_saler_list);
        initTitleBar(null, null, "优惠商家", true, null);
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public IYouHuiSalerListPresenter createPresenter() {
        return new YouHuiSalerListPresenterImpl();
    }

    @Override
    public void initData() {
        mTodayTime = CalendarUtil.calendar2String(Calendar.getInstance());
        mClassType = getIntent().getStringExtra("classtype");
        mCity = getChoosedCity();
        LogUtil.e("choosecity:" + mCity);
        mBaiduPosition = getBaiDuPosition();
        layoutClickListener = new OnLayoutClickListenerImpl();
        poupRecycleViewClickListener = new PoupRecycleViewClickListenerImpl();
    }

    @Override
    public void assignView() {
        searchtv = (TextView) findViewById(R.id.searchtv);
        keywordet = (EditText) findViewById(R.id.keywordet);
        salerfilterchooselayout = (LinearLayout) findViewById(R.id.salerfilterchooselayout);
        kindchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.kindchooselayout);
        quxianchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.quxianchooselayout);
        orderchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.orderchooselayout);
        salerlv = (PullToRefreshListView) findViewById(R.id.salerlv);
        // The adapter and item clicks go on the inner ListView, while refresh mode and completion
        // go on the wrapper.
        mOriginalSalerLv = salerlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        searchtv.setOnClickListener(this);
        kindchooselayout.setmOnLayoutClickListener(layoutClickListener);
        quxianchooselayout.setmOnLayoutClickListener(layoutClickListener);
        orderchooselayout.setmOnLayoutClickListener(layoutClickListener);
        // Starts with pull-down only; pull-up is turned on once a full page has loaded.
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        salerlv.setOnRefreshListener(this);
        mAdapter = new SalerListAdapter(mSalerList, this);
        mOriginalSalerLv.setAdapter(mAdapter);
        mOriginalSalerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toSubmitOrder = new Intent(ActivityYouHuiSalerList.this, ActivitySubmitOrder.class);
                // Row positions in the inner ListView run one ahead of mSalerList, so tapping row
                // 1 opens element 0.
                toSubmitOrder.putExtra("salerinfo", mSalerList.get(position - 1));
                startActivity(toSubmitOrder);
            }
        });
    }

    /**
     * Sends the filter-option request and the first list request one after the other, without
     * waiting; their replies come back through separate callbacks.
     */
    private void getData() {
        getSalerFilterKind();
        // An empty keyword box becomes null, so no keyword filter is sent; the same conversion
        // recurs wherever a restart is triggered.
        getOriginalYouHuiSalerList(TextUtils.isEmpty(keywordet.getText().toString()) ? null : keywordet.getText().toString());
    }

    /**
     * Restart path: stores the keyword and resets to page 1. isRefresh makes the reply replace the
     * current rows.
     */
    public void getOriginalYouHuiSalerList(String keyWord) {
        mKeyWords = keyWord;
        isRefresh = true;
        mPageIndex = 1;
        getYouHuiSalerList();
    }

    @Override
    public void getYouHuiSalerList() {
        // Sends every filter field as it stands, with the page number and page size as strings;
        // unset fields go as null.
        presenter.getYouHuiSalerList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mCity, mBaiduPosition, mClassType, mSecondClassType, mDistrict, mOrderType, mKeyWords);
    }

    @Override
    public void onGetYouHuiSalerListSuccess(List<SalerItem> salerItemList) {
        // The refresh indicator is stopped first, whatever the reply holds.
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
        }
        if (salerItemList.size() > 0) {
            // A reply as large as Config.DEFAULT_PAGE_SIZE may have more behind it, so pull-up is
            // enabled. For example, with a page size of 10, a reply of 10 items turns on BOTH
            // mode, while 7 items leaves pull-down only.
            if (salerItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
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
            // The empty layout is shown only when nothing has loaded at all; if earlier pages are
            // on screen, a toast says everything is loaded.
            if (mSalerList.size() == 0) {
                salerlv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYouHuiSalerListError(String tip) {
        // The failure message is toasted first; the rest decides whether the failed page can be
        // retried.
        salerlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // A failed restart or first page turns load-more off and, when no rows exist, shows the
        // empty layout.
        canLoad = false;
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetYouHuiSalerListEmpty() {
        salerlv.onRefreshComplete();
        // Only a restart clears the rows and redraws; an empty later page keeps what is shown.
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
    public void getSalerFilterKind() {
        // Filter options are requested for the current city only.
        presenter.getSalerFilterKind(mCity);
    }

    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList, List<List<FilterKindItem>> allSecondKindList, List<FilterKindItem> quXianFilterKindList, List<FilterKindItem> orderFilterKindList) {
        // Every filter list is cleared and refilled, so a repeated reply replaces the options
        // instead of duplicating them.
        isGetFilterKind = true;
        mFatherKindList.clear();
        mAllSecondKindList.clear();
        mQuXianKindList.clear();
        mOrderKindList.clear();
        mNowSecondKindList.clear();
        mFatherKindList.addAll(fatherKindList);
        mAllSecondKindList.addAll(allSecondKindList);
        // The first father kind's sub-kinds are shown by default; this reads index 0 of the reply.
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
     * Builds a fresh popup on every call. Width -1 and height -2 are MATCH_PARENT and
     * WRAP_CONTENT, and true makes it focusable. It is then passed to
     * ViewCommonUtil.initPoupWindow with the filter bar and the tapped layout.
     */
    public void showPopWindow(int clickLayoutId, View view) {
        View popupWindowView;
        if (clickLayoutId == R.id.kindchooselayout) {
            popupWindowView = getLayoutInflater().inflate(R.layout.poup_double_recycleview, null);
            mKindPoup = new PopupWindow(popupWindowView, -1, -2, true);
            RecyclerView fatherKindRycleView = (RecyclerView) popupWindowView.findViewById(R.id.fatherkindrecycleview);
            mSecondKindRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.childkindrecycleview);
            mFatherKindPoupAdatper = new PoupRecycelViewAdapter(1, mFatherKindList);
            mFatherKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            fatherKindRycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            fatherKindRycleView.setLayoutManager(new LinearLayoutManager(this));
            fatherKindRycleView.setAdapter(mFatherKindPoupAdatper);
            // The sub-kind list gets an adapter only when there are sub-kinds. Otherwise its
            // adapter stays null, which the father-kind click checks before adding a divider.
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
            mQuXianPoup = new PopupWindow(popupWindowView, -1, -2, true);
            RecyclerView quXianRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.recycleview);
            mQuXianKindPoupAdapter = new PoupRecycelViewAdapter(2, mQuXianKindList);
            mQuXianKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            quXianRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            quXianRecycleView.setLayoutManager(new LinearLayoutManager(this));
            quXianRecycleView.setAdapter(mQuXianKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mQuXianPoup, salerfilterchooselayout, quxianchooselayout, this);

        } else if (clickLayoutId == R.id.orderchooselayout) {
            popupWindowView = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mOrderPoup = new PopupWindow(popupWindowView, -1, -2, true);
            RecyclerView orderRecycleView = (RecyclerView) popupWindowView.findViewById(R.id.recycleview);
            mOrderKindPoupAdapter = new PoupRecycelViewAdapter(2, mOrderKindList);
            mOrderKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            orderRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            orderRecycleView.setLayoutManager(new LinearLayoutManager(this));
            orderRecycleView.setAdapter(mOrderKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mOrderPoup, salerfilterchooselayout, orderchooselayout, this);
        }


    }


    //recycleview listener
    class PoupRecycleViewClickListenerImpl implements PoupRecycelViewAdapter.PoupRecycleViewItemClickListener {

        @Override
        public void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter, int position, int listType) {
            Log.e("nowclickpos:", position + "");
            // Radio-style selection: exactly the tapped row ends up checked and every other row in
            // that adapter is unchecked.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i == position) {
                    adapter.getItem(i).setIsCheck(true);
                } else {
                    adapter.getItem(i).setIsCheck(false);
                }
                Log.e("pos:" + i, adapter.getItem(i).toString());
            }
            adapter.notifyDataSetChanged();

            // The header shows the picked text, but 全城 is sent as no district filter; the popup
            // closes and the list restarts.
            if (adapter == mQuXianKindPoupAdapter) {
                mDistrict = mQuXianKindPoupAdapter.getItem(position).getClassType();
                quxianchooselayout.setInnerText(mDistrict);
                if (mDistrict.equals("全城")) {
                    mDistrict = null;
                }
                mQuXianPoup.dismiss();
                getOriginalYouHuiSalerList(TextUtils.isEmpty(keywordet.getText().toString()) ? null : keywordet.getText().toString());
            }
            if (adapter == mOrderKindPoupAdapter) {
                // Same pattern for sort order: 智能排序 shows as its label but sends no order.
                mOrderType = mOrderKindPoupAdapter.getItem(position).getClassType();
                orderchooselayout.setInnerText(mOrderType);
                if (mOrderType.equals("智能排序")) {
                    mOrderType = null;
                }
                mOrderPoup.dismiss();
                getOriginalYouHuiSalerList(TextUtils.isEmpty(keywordet.getText().toString()) ? null : keywordet.getText().toString());
            }
            if (adapter == mFatherKindPoupAdatper) {
                // Takes the sub-kinds at the same index as the tapped father kind, since the two
                // lists are parallel.
                mNowSecondKindList = mAllSecondKindList.get(position);
                mClassType = mFatherKindPoupAdatper.getItem(position).getClassType();
                mShowClassType = mClassType;
                if (mClassType.equals("全部分类")) {
                    mClassType = "";
                }
                // Any earlier sub-kind is dropped. With sub-kinds, the popup stays open for a
                // second pick. Without them, the father kind is applied at once.
                if (mNowSecondKindList.size() > 0) {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    // This new adapter replaces mSecondKindPoupAdatper, so the sub-kind identity
                    // check below cannot match the clicked father adapter in this same call.
                    mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                    mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                    // A divider is added only while the list has no adapter yet, because each
                    // addItemDecoration call stacks another divider.
                    if (mSecondKindRecycleView.getAdapter() == null) {
                        mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ActivityYouHuiSalerList.this).build());
                    }
                    mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(ActivityYouHuiSalerList.this));
                    mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
                } else {
                    mKindPoup.dismiss();
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    getOriginalYouHuiSalerList(TextUtils.isEmpty(keywordet.getText().toString()) ? null : keywordet.getText().toString());
                }
            }
            // A sub-kind pick closes the kind popup. 全部 sends no sub-kind and shows the father
            // label; any other pick shows its own text.
            if (adapter == mSecondKindPoupAdatper) {
                mKindPoup.dismiss();
                mSecondClassType = mSecondKindPoupAdatper.getItem(position).getClassType();
                if (mSecondClassType.equals("全部")) {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                } else {
                    kindchooselayout.setInnerText(mSecondClassType);
                }
                getOriginalYouHuiSalerList(!TextUtils.isEmpty(keywordet.getText().toString()) ? keywordet.getText().toString() : null);
            }
        }
    }


    //pulltorefreshlistview listener
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1 with the current keyword.
        getOriginalYouHuiSalerList(TextUtils.isEmpty(keywordet.getText().toString()) ? null : keywordet.getText().toString());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request, and onGetYouHuiSalerListError steps it
        // back if that page fails.
        if (canLoad) {
            isLoadMore = true;
            mPageIndex++;
            getYouHuiSalerList();
        }
    }

    //button listener
    @Override
    public void onClick(View v) {
        // Handles clicks by view id: the back icon finishes the screen, and searchtv runs a
        // search.
        switch (v.getId()) {
            case R.id.leftbackiv:
                finish();
                break;
            case R.id.searchtv:
                // The search runs only when isEditTextEmpty reports the box as not empty; unlike
                // other restarts, the keyword is passed as typed.
                if (!CommonUtil.isEditTextEmpty(keywordet, "请输入关键字")) {
                    getOriginalYouHuiSalerList(keywordet.getText().toString());
                }
                break;
        }
    }


    class OnLayoutClickListenerImpl implements DoubleStateRelativeLayout.OnLayoutClickListener {
        @Override
        public void OnLayoutClick(int viewid, int toState, int position) {
            // Only a switch into state 1 opens a popup; the other two headers are reset to normal
            // so one filter is active at a time. Other toState values are ignored here.
            if (toState == 1) {
                switch (viewid) {
                    case R.id.kindchooselayout:
                        quxianchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        showPopWindow(R.id.kindchooselayout, kindchooselayout);
                        break;
                    case R.id.quxianchooselayout:
                        kindchooselayout.changeToNormalState();
                        orderchooselayout.changeToNormalState();
                        showPopWindow(R.id.quxianchooselayout, quxianchooselayout);
                        break;
                    case R.id.orderchooselayout:
                        kindchooselayout.changeToNormalState();
                        quxianchooselayout.changeToNormalState();
                        showPopWindow(R.id.orderchooselayout, orderchooselayout);
                        break;
                }
            }

        }
    }

}
