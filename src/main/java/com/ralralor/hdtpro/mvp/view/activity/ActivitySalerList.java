/*
 * Shows a paged, filterable list of sellers with pull-to-refresh, and opens a seller's detail page
 * when a row is tapped. onCreate reads the starting category from the intent, then asks the
 * presenter for the filter options and the first page. The presenter answers through the onGet...
 * callbacks, which fill the shared lists and tell the adapter to redraw. Three filter bars open
 * popups of choices, and picking a choice updates the matching filter field and restarts at page 1
 * through getOriginalSalerList. The pull handlers and the result callbacks share the paging state
 * (mPageIndex, isRefresh, canLoad), so each reply knows whether to replace rows or append them.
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
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.ViewCommonUtil;
import com.ralralor.hdtpro.widget.DoubleStateRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for both pull directions and for the back and
 * search icons in the title bar.
 */
public class ActivitySalerList extends MvpActivity<ISalerListPresenter> implements SalerListView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    private ImageView leftbackiv;
    private TextView titletv;
    private ImageView righteditiv;
    private LinearLayout salerfilterchooselayout;
    private DoubleStateRelativeLayout kindchooselayout;
    private DoubleStateRelativeLayout quxianchooselayout;
    private DoubleStateRelativeLayout orderchooselayout;
    private RelativeLayout titlebar;
    private PullToRefreshListView salerlv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    private ListView mOriginalSalerLv;
    /**
     * One listener instance is shared by all three filter bars, and one by every popup adapter;
     * both are created in initData before initView wires them up.
     */
    private OnLayoutClickListenerImpl layoutClickListener;
    private PoupRecycleViewClickListenerImpl poupRecycleViewClickListener;

    @Override
    public ISalerListPresenter createPresenter() {
        return new SalerListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_list);
        // initData must run before initView, which hands out the listeners and shows the
        // mClassType set here, and assignView must also run first so that the views exist.
        initData();
        assignView();
        initView();
        getData();
    }

    @Override
    public void initData() {
        // May be null when the caller passes no extra; it is sent as the category filter and shown
        // on the category bar.
        mClassType = getIntent().getStringExtra("classtype");
        mCity=getChoosedCity();
        mBaiduPosition=getBaiDuPosition();
        layoutClickListener = new OnLayoutClickListenerImpl();
        poupRecycleViewClickListener = new PoupRecycleViewClickListenerImpl();
    }

    @Override
    public void assignView() {
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titletv = (TextView) findViewById(R.id.titletv);
        righteditiv = (ImageView) findViewById(R.id.righteditiv);
        salerfilterchooselayout = (LinearLayout) findViewById(R.id.salerfilterchooselayout);
        kindchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.kindchooselayout);
        quxianchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.quxianchooselayout);
        orderchooselayout = (DoubleStateRelativeLayout) findViewById(R.id.orderchooselayout);
        salerlv = (PullToRefreshListView) findViewById(R.id.salerlv);
        // The adapter and item clicks attach to this inner ListView, while the wrapper handles the
        // pull gestures.
        mOriginalSalerLv = salerlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        titletv.setText("商家");
        righteditiv.setOnClickListener(this);
        leftbackiv.setOnClickListener(this);
        kindchooselayout.setInnerText(mClassType);
        kindchooselayout.setmOnLayoutClickListener(layoutClickListener);
        quxianchooselayout.setmOnLayoutClickListener(layoutClickListener);
        orderchooselayout.setmOnLayoutClickListener(layoutClickListener);
        // Starts with pull-down only; onGetSalerListSuccess turns pull-up on once a full page
        // arrives.
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        salerlv.setOnRefreshListener(this);

        // The adapter is built over mSalerList itself, so that list must be changed in place with
        // clear and addAll and then followed by notifyDataSetChanged, never reassigned.
        mAdapter = new SalerListAdapter(mSalerList, this);
        mOriginalSalerLv.setAdapter(mAdapter);
        mOriginalSalerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toSalerDetail=new Intent(ActivitySalerList.this,ActivityNewSalerDetail.class);
                // Positions in the inner list run one ahead of mSalerList, so tapping position 1
                // reads index 0.
                toSalerDetail.putExtra("businessno",mSalerList.get(position-1).getBusinessNo());
                startActivity(toSalerDetail);
            }
        });
    }

    private void getData() {
        // Both requests go out at once, and the filter options and the first page come back
        // through separate callbacks in either order.
        getSalerFilterKind();
        getSalerList();
    }

    /**
     * Every filter pick calls this: it goes back to page 1 with isRefresh set, so the next success
     * or empty reply clears the old rows before adding the new ones.
     */
    public void getOriginalSalerList() {
        isRefresh = true;
        mPageIndex = 1;
        getSalerList();
    }

    @Override
    public void getSalerFilterKind() {
        presenter.getSalerFilterKind(mCity);
    }


    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList, List<List<FilterKindItem>> allSecondKindList, List<FilterKindItem> quXianFilterKindList, List<FilterKindItem> orderFilterKindList) {
        // The lists are cleared and refilled rather than replaced, because the popup adapters and
        // mAllSecondKindList lookups read these same fields.
        isGetFilterKind = true;
        mFatherKindList.clear();
        mAllSecondKindList.clear();
        mQuXianKindList.clear();
        mOrderKindList.clear();
        mNowSecondKindList.clear();
        mFatherKindList.addAll(fatherKindList);
        mAllSecondKindList.addAll(allSecondKindList);
        // The child list starts as the children of the first father category, which is what the
        // category popup shows before any pick; this needs allSecondKindList to have at least one
        // entry, or get(0) throws.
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
        // Filters that are null or empty are passed on unchanged, and the page number and page
        // size are sent as strings.
        presenter.getSalerList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mClassType, mSecondClassType, mDistrict, mRange, mCity, mBaiduPosition, mOrderType, mKeyWords);
    }

    @Override
    public void onGetSalerListSuccess(List<SalerItem> salerItemList) {
        salerlv.onRefreshComplete();
        // A refresh reply replaces the shown rows, while a load-more reply appends to them.
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
        }
        if (salerItemList.size() > 0) {
            // A full page means more rows may exist. With a page size of 10, a reply of 10 rows
            // turns pull-up on, and a reply of 7 rows is treated as the last page and turns it
            // off.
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
            // An empty reply with nothing shown brings up the empty layout; after earlier pages it
            // only reports that everything has loaded.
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
        salerlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // On any other error the rows already shown stay, and paging is switched off until the
        // next refresh.
        canLoad = false;
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerListEmpty() {
        // Handled like a success with zero rows: a refresh still clears the old rows first, and
        // then paging stops.
        salerlv.onRefreshComplete();
        if (isRefresh) {
            mSalerList.clear();
            isRefresh = false;
        }
        canLoad = false;
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0) {
            salerlv.setEmptyView(emptylayout);
        } else {
            ToastUtil.show(this, "已经加载全部数据", 2000);
        }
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


    SalerListAdapter mAdapter;
    /**
     * Kept as an Integer because getSalerList sends it through toString; the first page is 1.
     */
    Integer mPageIndex = 1;

    /**
     * Set by a pull-down or a filter pick and cleared by the next success or empty reply; the
     * error handler also reads it to decide whether to step the page back.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;
    /**
     * True only after a full page has arrived, and it gates onPullUpToRefresh.
     */
    boolean canLoad = false;

    List<SalerItem> mSalerList = new ArrayList<>();

    String mClassType;//选中的大分类
    String mSecondClassType;//选中的小分类
    String mDistrict;//选中的区县
    String mRange;//选中的范围
    String mCity;//当前城市
    String mBaiduPosition;//位置
    String mOrderType;//排序方式
    String mKeyWords;//关键字
    /**
     * Holds the display text of the chosen father category, because mClassType is blanked for the
     * all-categories entry.
     */
    String mShowClassType;

    List<FilterKindItem> mFatherKindList = new ArrayList<>();
    /**
     * Points at one inner list of mAllSecondKindList, namely the children of the father category
     * currently chosen.
     */
    List<FilterKindItem> mNowSecondKindList = new ArrayList<>();
    List<List<FilterKindItem>> mAllSecondKindList = new ArrayList<>();
    List<FilterKindItem> mQuXianKindList = new ArrayList<>();
    List<FilterKindItem> mOrderKindList = new ArrayList<>();
    boolean isGetFilterKind = false;
    //分类第一个RecycleView的adapter
    PoupRecycelViewAdapter mFatherKindPoupAdatper;
    //分类第二个RecycleView的adapter
    PoupRecycelViewAdapter mSecondKindPoupAdatper;
    //区县RecycleView的adapter
    PoupRecycelViewAdapter mQuXianKindPoupAdapter;
    //排序RecyclerVew的adapter
    PoupRecycelViewAdapter mOrderKindPoupAdapter;
    PopupWindow mKindPoup;
    PopupWindow mQuXianPoup;
    PopupWindow mOrderPoup;
    RecyclerView mSecondKindRecycleView;

    /**
     * Builds a fresh popup and fresh adapters every time a bar is opened, over the option lists
     * filled by onGetSalerFilterKindSuccess; if those have not arrived yet, the popups open with
     * no choices.
     */
    public void showPopWindow(int clickLayoutId, View view) {

        View layout;
        if (clickLayoutId == R.id.kindchooselayout) {
            layout = getLayoutInflater().inflate(R.layout.poup_double_recycleview, null);
            mKindPoup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView fatherKindRycleView = (RecyclerView) layout.findViewById(R.id.fatherkindrecycleview);
            // Kept in a field so that the item-click listener can swap its adapter when a father
            // category is picked while the popup stays open.
            mSecondKindRecycleView = (RecyclerView) layout.findViewById(R.id.childkindrecycleview);
            mFatherKindPoupAdatper = new PoupRecycelViewAdapter(1, mFatherKindList);
            mFatherKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            fatherKindRycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            fatherKindRycleView.setLayoutManager(new LinearLayoutManager(this));
            fatherKindRycleView.setAdapter(mFatherKindPoupAdatper);
            // The child column is wired only when the current father category has children;
            // otherwise it stays empty.
            if (mNowSecondKindList.size() > 0) {
                mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
                mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(this));
                mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
            }
            ViewCommonUtil.initPoupWindow(mKindPoup, salerfilterchooselayout, kindchooselayout, this);
        } else if (clickLayoutId == R.id.quxianchooselayout) {
            layout = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mQuXianPoup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView quXianRecycleView = (RecyclerView) layout.findViewById(R.id.recycleview);
            mQuXianKindPoupAdapter = new PoupRecycelViewAdapter(2, mQuXianKindList);
            mQuXianKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            quXianRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            quXianRecycleView.setLayoutManager(new LinearLayoutManager(this));
            quXianRecycleView.setAdapter(mQuXianKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mQuXianPoup, salerfilterchooselayout, quxianchooselayout, this);
        } else if (clickLayoutId == R.id.orderchooselayout) {
            layout = getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mOrderPoup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView orderRecycleView = (RecyclerView) layout.findViewById(R.id.recycleview);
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
        // Pull-down always restarts at page 1 and marks the reply as a refresh.
        isRefresh = true;
        mPageIndex = 1;
        getSalerList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page only while canLoad is set. mPageIndex moves forward
        // before the request, and onGetSalerListError steps it back if that page fails.
        if (canLoad) {
            isLoadMore = true;
            mPageIndex++;
            getSalerList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbackiv:
                finish();
                break;

            case R.id.righteditiv:
                IntentUtil.startNewActivity(this, ActivitySearchView.class);
                break;
        }
    }

    class OnLayoutClickListenerImpl implements DoubleStateRelativeLayout.OnLayoutClickListener {
        @Override
        public void OnLayoutClick(int viewid, int toState, int position) {
            // Only a change to state 1 opens a popup, and the other two bars are set back to
            // normal state before it opens.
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

    class PoupRecycleViewClickListenerImpl implements PoupRecycelViewAdapter.PoupRecycleViewItemClickListener {

        @Override
        public void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter, int position, int listType) {

            Log.e("nowclickpos:", "" + position);
            // Marks only the tapped row as checked and clears every other row in the same adapter,
            // so each list has at most one checked entry.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i == position) {
                    adapter.getItem(i).setIsCheck(true);
                } else {
                    adapter.getItem(i).setIsCheck(false);
                }
                Log.e("pos:" + i, adapter.getItem(i).toString());
            }
            adapter.notifyDataSetChanged();


            // Finds which filter changed by comparing the adapter instance with the four adapter
            // fields that showPopWindow built.
            if (adapter == mQuXianKindPoupAdapter) {
                mDistrict = mQuXianKindPoupAdapter.getItem(position).getClassType();
                quxianchooselayout.setInnerText(mDistrict);
                // The bar keeps showing the picked text, but the "全城" entry is sent as a null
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
                // Likewise, the "智能排序" entry is shown on the bar but sent as a null order type.
                if (mOrderType.equals("智能排序")) {
                    mOrderType = null;
                }
                mOrderPoup.dismiss();
                getOriginalSalerList();
            }

            if (adapter == mFatherKindPoupAdatper) {
                // Picking a father category switches the child list to the same index of
                // mAllSecondKindList, so both lists must share order, and it drops any earlier
                // child choice.
                mNowSecondKindList = mAllSecondKindList.get(position);
                mSecondClassType = null;
                mClassType = mFatherKindPoupAdatper.getItem(position).getClassType();
                mShowClassType = mClassType;
                if (mClassType.equals("全部分类")) {
                    // The "全部分类" entry is sent as an empty string here, not as null.
                    mClassType = "";
                }
                // With children, the popup stays open and the child column is rebuilt for the new
                // list with no request yet. Without children, the popup closes and the list
                // reloads for the father category alone.
                if (mNowSecondKindList.size() > 0) {
                    kindchooselayout.setInnerText(mShowClassType);
                    mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                    mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                    mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(ActivitySalerList.this));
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
                // The "全部" child entry drops the child filter and shows the father's text again,
                // while any other child's text replaces it on the bar.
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

}
