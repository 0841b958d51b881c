/*
 * Shows a paged, pull-to-refresh list of merchants with three header filters: category with
 * subcategories, district, and sort order. Tapping a merchant opens its detail screen, and the
 * title-bar icon opens search. Loading is driven by visibility: each time the fragment becomes
 * visible it records the position, compares the chosen city with the one last used, and requests
 * filter options and page 1 as needed. getSalerList builds every request from shared fields, and
 * the presenter answers through the success, error and empty callbacks, which use isRefresh and
 * canLoad to replace or append rows and to toggle pull-up.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SalerListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySearchView;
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
 * Serves as the presenter's SalerListView, the list's two-way refresh listener and the click
 * listener for the search icon; the presenter comes from createPresenter and is reached through
 * the inherited presenter field.
 */
public class FragmentNewSalerList extends MvpFragment<ISalerListPresenter> implements SalerListView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener
{
    /**
     * Bundle key under which getInstance stores the argument and onCreate reads it back.
     */
    public static final String ARGUMENT = "argument";
    /**
     * Set in onCreate only when arguments exist; otherwise it stays null.
     */
    private String mArgument;
    private ImageView leftbackiv;
    private RelativeLayout titlebar1;
    private TextView titletv;
    private ImageView righteditiv;

    //筛选布局
    private LinearLayout salerfilterchooselayout;
    /**
     * The three filter headers share one OnLayoutClickListenerImpl, which tells them apart by view
     * id and resets the other two when one opens.
     */
    private DoubleStateRelativeLayout kindchooselayout;
    private DoubleStateRelativeLayout quxianchooselayout;
    private DoubleStateRelativeLayout orderchooselayout;
    //商家列表
    private PullToRefreshListView salerlv;
    /**
     * The ListView wrapped by salerlv; the adapter and the item-click listener are attached to it
     * rather than to the wrapper.
     */
    private ListView mOriginalSalerLv;
    //商家列表为空提示布局
    private RelativeLayout emptylayout;
    //商家列表为空时，提示文字
    private TextView emptytiptv;

    //分类弹窗的相关RecycleView
    RecyclerView mSecondKindRecycleView;
    //上拉下拉加载的adapter
    SalerListAdapter mAdapter;

    //三个布局点击事件
    private OnLayoutClickListenerImpl layoutClickListener;
    //分类弹窗的RecycleView点击事件
    private PoupRecycleViewClickListenerImpl poupRecycleViewClickListener;

    //三种相关popupwindow
    PopupWindow mKindPoup;
    PopupWindow mQuXianPoup;
    PopupWindow mOrderPoup;

    //弹窗中Recycleview的适配器
    PoupRecycelViewAdapter mFatherKindPoupAdatper;
    /**
     * Adapters are rebuilt each time a popup opens; the item-click handler decides which filter
     * was tapped by comparing the firing adapter with these fields, so they must point at the
     * adapters currently shown.
     */
    PoupRecycelViewAdapter mSecondKindPoupAdatper;
    PoupRecycelViewAdapter mQuXianKindPoupAdapter;
    PoupRecycelViewAdapter mOrderKindPoupAdapter;

    /**
     * view列表中的条件查询参数
     */
    //当前加载到的页码
    Integer mPageIndex = 1;
    //商家列表
    List<SalerItem> mSalerList = new ArrayList<SalerItem>();
    //父分类list
    List<FilterKindItem> mFatherKindList = new ArrayList<FilterKindItem>();
    //二级分类list
    List<FilterKindItem> mNowSecondKindList = new ArrayList<FilterKindItem>();
    //所有二级分类list
    List<List<FilterKindItem>> mAllSecondKindList = new ArrayList<List<FilterKindItem>>();
    //区县分类list
    List<FilterKindItem> mQuXianKindList = new ArrayList<FilterKindItem>();
    //排序规则list
    List<FilterKindItem> mOrderKindList = new ArrayList<FilterKindItem>();

    //分类查询条件：父级分类
    String mClassType;
    //分类查询条件：二级分类
    String mSecondClassType;
    //父级分类选择后，重新显示的父级分类
    String mShowClassType;
    //区县查询条件：
    String mDistrict;
    //范围查询条件：
    String mRange;
    //城市查询条件
    String mCity;
    //百度定位位置
    String mBaiduPosition;
    //关键词条件
    String mKeyWords;
    //排序条件：
    String mOrderType;

    //是一次刷新
    boolean isRefresh = false;
    //是一次加载
    boolean isLoadMore = false;
    //可加载更多
    boolean canLoad = false;
    //已经获取筛选条件
    boolean isGetFilterKind = false;
    //已经获取数据
    boolean isGetSalerList = false;
    //当前fragment是否是刚加载的
    boolean isFirstUsed = true;

    /**
     * The argument travels in the Fragment arguments Bundle, which the framework restores when it
     * recreates the fragment, unlike a constructor parameter.
     */
    public static FragmentNewSalerList getInstance(String argument)
    {
        Bundle b = new Bundle();
        b.putString(ARGUMENT, argument);
        FragmentNewSalerList mFragment = new FragmentNewSalerList();
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not created through getInstance, hence the
        // check.
        Bundle b = getArguments();
        if (b != null)
            mArgument = b.getString(ARGUMENT);
    }

    @Override
    public ISalerListPresenter createPresenter()
    {
        // Supplies the presenter implementation used through the inherited presenter field.
        return new SalerListPresenterImpl();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout parameters on the layout's root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_new_saler_list_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners must exist before initView hands them to the filter headers, and views must be
        // looked up before initView uses them, so this order has to be kept.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        //第一次加载的时候，如果是显示的fragment，就增加额外的正确调用，其它时候不管
        if (getUserVisibleHint())
        {
            // onViewCreated has already run at this point, so the views exist and the replayed
            // setUserVisibleHint(true) can load data; isFirstUsed is cleared first so that call
            // passes its own guard.
            if (isFirstUsed)
            {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        }
        //第一次加载的时候，隐藏的fragment，就只是记为第一次加载了
        else
        {

            // A hidden fragment loads nothing now; clearing the flag lets its first real
            // visibility change trigger the load.
            isFirstUsed = false;
        }
    }

    /**
     * Can be called before the views exist; isFirstUsed stays true until onActivityCreated, so
     * such early calls only log. On each visible call the position is refreshed, then: with no
     * saved city, filters and page 1 load for the current city; with a changed city, district and
     * category are reset and both reload; with the same city, only what has not yet succeeded is
     * retried, as tracked by isGetSalerList and isGetFilterKind.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint())
        {
            //方便调试
            LogUtil.e("SalerListVisible");
            //不是第一次加载，才去去判断
            if (!isFirstUsed)
            {
                //更新定位信息
                initUserLongitudeAndLatitude();
                //如果之前保存了城市信息
                if (mCity != null)
                {
                    //判断现在的城市是否发生改变,发生改变，则更改成新城市，并且获取分类筛选条件和列表数据
                    if (!getChoosedCity().equals(mCity))
                    {
                        // Sort order and keywords survive a city change; only district and
                        // category, whose options are fetched per city, are reset along with their
                        // header labels.
                        LogUtil.e("getSalerListByNewCity");
                        mCity = getChoosedCity();
                        mDistrict = null;
                        mClassType = null;
                        mSecondClassType = null;
                        mShowClassType = null;
                        quxianchooselayout.setInnerText("全部区县");
                        kindchooselayout.setInnerText("全部分类");
                        // mCity is updated before these calls because both requests read it.
                        getOriginalSalerList();
                        getSalerFilterKind();
                    }
                    //没发生改变
                    else
                    {
                        //如果没数据的话，就去获取列表数据
                        if (!isGetSalerList)
                        {
                            LogUtil.e("getSalerListByNoData");
                            getOriginalSalerList();
                        }
                        //如果之前没获取到筛选条件，就去获取一下
                        if (!isGetFilterKind)
                        {
                            getSalerFilterKind();
                        }
                    }
                }
                //没记录城市信息
                else
                {
                    LogUtil.e("getSalerListByNoCity");
                    //把现在的城市复制到记录城市的
                    mCity = getChoosedCity();
                    //根据当前城市，获取列表数据和分类筛选信息
                    getOriginalSalerList();
                    getSalerFilterKind();
                }
            }
        }
        //看不到，方便调试，记录到这个部分就行了
        else
        {
            LogUtil.e("CourseListGone");
        }

    }

    /**
     * Stores the inherited getBaiDuPosition() value, which getSalerList sends with every list
     * request.
     */
    public void initUserLongitudeAndLatitude()
    {
        mBaiduPosition = getBaiDuPosition();
    }

    public void initData()
    {
        layoutClickListener = new OnLayoutClickListenerImpl();
        poupRecycleViewClickListener = new PoupRecycleViewClickListenerImpl();
    }

    public void assignView(View view)
    {
        leftbackiv = (ImageView) view.findViewById(R.id.leftbackiv);
        titlebar1 = (RelativeLayout) view.findViewById(R.id.titlebar1);
        titletv = (TextView) view.findViewById(R.id.titletv);
        righteditiv = (ImageView) view.findViewById(R.id.righteditiv);

        salerfilterchooselayout = (LinearLayout) view.findViewById(R.id.salerfilterchooselayout);
        kindchooselayout = (DoubleStateRelativeLayout) view.findViewById(R.id.kindchooselayout);
        quxianchooselayout = (DoubleStateRelativeLayout) view.findViewById(R.id.quxianchooselayout);
        orderchooselayout = (DoubleStateRelativeLayout) view.findViewById(R.id.orderchooselayout);

        salerlv = (PullToRefreshListView) view.findViewById(R.id.salerlv);
        mOriginalSalerLv = salerlv.getRefreshableView();
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    public void initView()
    {
        titletv.setText("商家");
        righteditiv.setOnClickListener(this);
        //隐藏返回按钮
        leftbackiv.setVisibility(View.GONE);

        kindchooselayout.setmOnLayoutClickListener(layoutClickListener);
        quxianchooselayout.setmOnLayoutClickListener(layoutClickListener);
        orderchooselayout.setmOnLayoutClickListener(layoutClickListener);

        // Starts with pull-down only; onGetSalerListSuccess switches to both directions once a
        // full page arrives.
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        salerlv.setOnRefreshListener(this);
        // mSalerList is handed to the adapter once here; the callbacks only modify that list in
        // place and then call notifyDataSetChanged.
        mAdapter = new SalerListAdapter(mSalerList, getActivity());
        mOriginalSalerLv.setAdapter(mAdapter);
        mOriginalSalerLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent toSalerDetail = new Intent(getActivity(), ActivityNewSalerDetail.class);
                // Positions reported by this ListView are one ahead of mSalerList indices, so
                // position 1 maps to the first merchant.
                toSalerDetail.putExtra("businessno", mSalerList.get(position - 1).getBusinessNo());
                startActivity(toSalerDetail);
            }
        });

    }

    @Override
    public void getData()
    {
        //数据在fragment可见时获取
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.righteditiv:
                // The search icon is the only view registered with this listener, in initView.
                IntentUtil.startNewActivity(getActivity(), ActivitySearchView.class);
                break;
            default:
                break;
        }
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // Pull-down restarts at page 1 with isRefresh set, so the success callback clears the old
        // rows before adding the new page.
        isRefresh = true;
        mPageIndex = 1;
        getSalerList();
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        //只有判断是否能加载更多
        if (canLoad)
        {
            // Example: after page 1 returned a full page, mPageIndex goes from 1 to 2 and page 2
            // is requested with the same filters; because isRefresh stays false, its rows are
            // appended.
            isLoadMore = true;
            //把保存列表的下一页的页码，拿来获取条件查询的列表
            mPageIndex++;
            getSalerList();
        }
    }

    //获取分类筛选条件
    @Override
    public void getSalerFilterKind()
    {
        // Options are fetched for mCity, so it must be set first; the results arrive in
        // onGetSalerFilterKindSuccess or onGetSalerFilterKindError.
        presenter.getSalerFilterKind(mCity);
    }

    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList,
                                            List<List<FilterKindItem>> allSecondKindList, List<FilterKindItem>
                                                    quXianFilterKindList, List<FilterKindItem> orderFilterKindList)
    {
        // Marked first so later visibility changes skip refetching the filter options.
        isGetFilterKind = true;
        //清空所有分类的list
        mFatherKindList.clear();
        // The lists are cleared and refilled in place, so later popups build their adapters over
        // these same list objects.
        mAllSecondKindList.clear();
        mQuXianKindList.clear();
        mOrderKindList.clear();
        mNowSecondKindList.clear();

        //给所有分类添加值
        mFatherKindList.addAll(fatherKindList);
        mAllSecondKindList.addAll(allSecondKindList);
        // mNowSecondKindList is pointed at the first parent's child list rather than filled, so
        // the category popup opens on the first parent's subcategories; the parent list and
        // allSecondKindList must stay index-aligned, which the parent click handler also relies
        // on.
        mNowSecondKindList = mAllSecondKindList.get(0);
        mQuXianKindList.addAll(quXianFilterKindList);
        mOrderKindList.addAll(orderFilterKindList);

        LogUtil.e("getFilterKindSuccess");
    }

    @Override
    public void onGetSalerFilterKindError(String tip)
    {
        // isGetFilterKind stays false, so the options are requested again the next time the
        // fragment becomes visible.
        ToastUtil.showShort(getActivity(), tip);
        LogUtil.e("getFilterKindError");
    }

    //获取商家列表
    @Override
    public void getSalerList()
    {
        LogUtil.e("mClassType:" + mClassType);
        LogUtil.e("mSecondClassType:" + mSecondClassType);
        LogUtil.e("mDistrict:" + mDistrict);
        LogUtil.e("mOrderType:" + mOrderType);
        LogUtil.e("mCity:" + mCity);
        LogUtil.e("mBaiduPosition:" + mBaiduPosition);
        // Page index and page size are sent as strings; a null filter field means that condition
        // is unset, which is how the popup handler clears the district, sort and subcategory
        // choices.
        presenter.getSalerList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mClassType,
                mSecondClassType, mDistrict, mRange, mCity, mBaiduPosition, mOrderType, mKeyWords);
    }

    @Override
    public void onGetSalerListSuccess(List<SalerItem> salerItemList)
    {
        isGetSalerList = true;
        //成功加载后停止刷新状态
        salerlv.onRefreshComplete();
        //如果是正常刷新就清空原List
        if (isRefresh)
        {
            // Old rows are cleared only once the new page has arrived, so they stay visible while
            // the request runs.
            mSalerList.clear();
            isRefresh = false;
        }
        //判断是否可以加载更多
        if (salerItemList.size() > 0)
        {
            //获取了数据
            //判断是否加载完成，包括刚好默认页大小的数据量
            if (salerItemList.size() >= Config.DEFAULT_PAGE_SIZE)
            {
                // Example: with page size P, a reply of exactly P rows turns pull-up on even if it
                // was the last page; the next pull gets zero rows and lands in the else branch
                // below, which turns pull-up off and shows the all-loaded toast. A reply of fewer
                // than P rows turns pull-up off at once.
                salerlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            }
            //新增的数据少于默认每页数量
            else
            {
                //不满足加载标准就不可加载更多
                canLoad = false;
                salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            //保存新获取的列表到原list中
            mSalerList.addAll(salerItemList);
        }
        //获取到数据为0条数据,不可加载更多
        else
        {
            //没有更多
            canLoad = false;
            salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            //当前列表没有记录
            if (mSalerList.size() == 0)
            {
                // An AdapterView shows its empty view only while the adapter has no rows, so
                // emptylayout hides itself once later loads add merchants.
                salerlv.setEmptyView(emptylayout);
            }
            //已经加载全部数据
            else
            {
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }

        }
        //刷新列表
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerListError(String tip)
    {
        salerlv.onRefreshComplete();
        //如果是正常刷新，清空原List
        if (isRefresh)
        {
            // A failed refresh drops the old rows instead of keeping them, so the list never shows
            // results from the previous conditions under the new ones.
            mSalerList.clear();
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
        }
        ToastUtil.showShort(getActivity(), tip);
        // A failed load-more steps mPageIndex back and keeps pull-up, so that page is asked again.
        if (mPageIndex > 1)
        {
            mPageIndex--;
        }
        else
        {
            // A failure on page 1 leaves nothing to page from, so pull-up stays off until a later
            // success turns it back on.
            canLoad = false;
            salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (mSalerList.size() == 0)
        {
            salerlv.setEmptyView(emptylayout);
        }
    }

    @Override
    public void onGetSalerListEmpty()
    {
        // Same cleanup as a successful reply with zero rows: pull-up is turned off, and the
        // all-loaded toast appears only while earlier pages are still listed.
        salerlv.onRefreshComplete();
        ///如果是正常刷新，清空原List
        if (isRefresh)
        {
            mSalerList.clear();
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
        }
        canLoad = false;
        salerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mSalerList.size() == 0)
        {
            salerlv.setEmptyView(emptylayout);
        }
        else
        {
            ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
        }
    }

    //加载布局监听
    @Override
    public void showLoading()
    {
        // Delegates to the base fragment's progress dialog with no message.
        showProgressDialog(true, null);
    }

    @Override
    public void dismissLoading()
    {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip)
    {

    }

    //关闭已经显示的popupwindow窗口
    private void closePopupWindow(PopupWindow popupWindow)
    {
        // Dismisses only a popup that is still showing, then restores the activity window to full
        // opacity.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    //显示popup窗口
    public void showPopWindow(int clickLayoutId, View view)
    {
        View contentView;
        // Each open builds a new PopupWindow and new adapters over the shared filter lists, so a
        // popup opened before onGetSalerFilterKindSuccess shows empty lists; the final constructor
        // argument makes the popup focusable, so it receives key events such as Back.
        if (clickLayoutId == R.id.kindchooselayout)
        {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.poup_double_recycleview, null);
            mKindPoup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .WRAP_CONTENT, true);

            RecyclerView fatherKindRycleView = (RecyclerView) contentView.findViewById(R.id.fatherkindrecycleview);
            mSecondKindRecycleView = (RecyclerView) contentView.findViewById(R.id.childkindrecycleview);

            //先设置父级分类的adapter
            mFatherKindPoupAdatper = new PoupRecycelViewAdapter(1, mFatherKindList);
            mFatherKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
            fatherKindRycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
            fatherKindRycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            fatherKindRycleView.setAdapter(mFatherKindPoupAdatper);
            //限制二级分类的adapter为第一次打开时第一个分类,需要在分类条件查询获取之后才显示
            if (mNowSecondKindList.size() > 0)
            {
                // If no subcategories are loaded yet, no right-hand adapter is attached here; the
                // parent click handler attaches one when a parent with children is chosen.
                mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                mSecondKindRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .build());
                mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
            }
            ViewCommonUtil.initPoupWindow(mKindPoup, salerfilterchooselayout, kindchooselayout, getActivity());
        }
        else if (clickLayoutId == R.id.quxianchooselayout)
        {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mQuXianPoup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .WRAP_CONTENT, true);
            RecyclerView quXianRecycleView = (RecyclerView) contentView.findViewById(R.id.recycleview);

            mQuXianKindPoupAdapter = new PoupRecycelViewAdapter(2, mQuXianKindList);
            mQuXianKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);

            quXianRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
            quXianRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            quXianRecycleView.setAdapter(mQuXianKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mQuXianPoup, salerfilterchooselayout, quxianchooselayout, getActivity());
        }
        else if (clickLayoutId == R.id.orderchooselayout)
        {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.poup_recycleview, null);
            mOrderPoup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                    .LayoutParams.WRAP_CONTENT, true);
            RecyclerView orderRecycleView = (RecyclerView) contentView.findViewById(R.id.recycleview);

            mOrderKindPoupAdapter = new PoupRecycelViewAdapter(2, mOrderKindList);
            mOrderKindPoupAdapter.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);

            orderRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
            orderRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            orderRecycleView.setAdapter(mOrderKindPoupAdapter);
            ViewCommonUtil.initPoupWindow(mOrderPoup, salerfilterchooselayout, orderchooselayout, getActivity());
        }
    }

    //三个布局点击事件
    class OnLayoutClickListenerImpl implements DoubleStateRelativeLayout.OnLayoutClickListener
    {
        @Override
        public void OnLayoutClick(int viewid, int toState, int position)
        {
            // Only a change to state 1 opens a popup; the other two headers are set back to normal
            // so only one filter header is active at a time.
            if (toState == 1)
            {
                switch (viewid)
                {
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
                    default:
                        break;
                }

            }
        }
    }

    //popuwindow中Recycleview的点击事件
    class PoupRecycleViewClickListenerImpl implements PoupRecycelViewAdapter.PoupRecycleViewItemClickListener
    {
        @Override
        public void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter, int position, int listType)
        {
            // Marks only the clicked row as checked in whichever adapter fired, then picks the
            // action by comparing that adapter with the four adapter fields; each adapter is a
            // distinct instance, so one branch at most matches a click.
            Log.e("nowclickpos:", position + "");
            //改变选中状态
            for (int i = 0; i < adapter.getItemCount(); i++)
            {
                //查找选中的位置
                if (i == position)
                {
                    //点击位置为true
                    adapter.getItem(i).setIsCheck(true);
                }
                //其它位置记为false
                else
                {
                    adapter.getItem(i).setIsCheck(false);
                }
                Log.e("pos:" + i, adapter.getItem(i).toString());
            }
            //刷新适配器
            adapter.notifyDataSetChanged();

            //不同的adapter有不同的处理
            //区县字段选择后，重新加载数据
            if (adapter == mQuXianKindPoupAdapter)
            {
                // The header shows the chosen label, including the whole-city entry, before that
                // entry is turned into null, which drops the district condition from the request.
                mDistrict = mQuXianKindPoupAdapter.getItem(position).getClassType();
                //更新数据到条件选择区
                quxianchooselayout.setInnerText(mDistrict);
                if (mDistrict.equals("全城"))
                {
                    mDistrict = null;
                }
                mQuXianPoup.dismiss();
                //重新加载后默认第一页
                getOriginalSalerList();
            }
            //排序规则选择后，重新加载数据
            if (adapter == mOrderKindPoupAdapter)
            {
                // Same pattern as the district: the default sort label is shown in the header,
                // then cleared to null so no sort condition is sent.
                mOrderType = mOrderKindPoupAdapter.getItem(position).getClassType();
                //更新数据到条件选择区
                orderchooselayout.setInnerText(mOrderType);
                if (mOrderType.equals("智能排序"))
                {
                    mOrderType = null;
                }
                mOrderPoup.dismiss();
                //重新加载后默认第一页
                getOriginalSalerList();
            }
            //如果是父级分类，点击后显示其二级分类，有二级分类时不刷新数据
            if (adapter == mFatherKindPoupAdatper)
            {
                // Index-aligned lookup: the row's position in the parent list selects the matching
                // child list in mAllSecondKindList.
                mNowSecondKindList = mAllSecondKindList.get(position);
                mClassType = mFatherKindPoupAdatper.getItem(position).getClassType();
                mShowClassType = mClassType;
                // The all-categories entry becomes an empty string rather than null, while
                // mShowClassType keeps the label for the header.
                if (mClassType.equals("全部分类"))
                {
                    mClassType = "";
                }
                // With children, the popup stays open and only its right-hand list is swapped; the
                // parent is already stored in mClassType, but nothing reloads until a child is
                // chosen, and mSecondClassType is cleared so a child of the previous parent is not
                // sent.
                if (mNowSecondKindList.size() > 0)
                {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    mSecondKindPoupAdatper = new PoupRecycelViewAdapter(2, mNowSecondKindList);
                    mSecondKindPoupAdatper.setPoupRecycleViewItemClickListener(poupRecycleViewClickListener);
                    mSecondKindRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mSecondKindRecycleView.setAdapter(mSecondKindPoupAdatper);
                }
                //如果没有二级分类，直接刷新条件，不用选二级分类
                else
                {
                    mKindPoup.dismiss();
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                    //重新加载后默认第一页
                    getOriginalSalerList();
                }

            }
            //二级分类点击之后，重新加载数据
            if (adapter == mSecondKindPoupAdatper)
            {
                // The header then shows the child's label, or the parent's label when the
                // all-children entry is chosen and the subcategory condition is dropped.
                mKindPoup.dismiss();
                mSecondClassType = mSecondKindPoupAdatper.getItem(position).getClassType();
                //如果是全部，就把二级分类字段置为空
                if (mSecondClassType.equals("全部"))
                {
                    mSecondClassType = null;
                    kindchooselayout.setInnerText(mShowClassType);
                }
                else
                {
                    //更新数据到条件选择区
                    kindchooselayout.setInnerText(mSecondClassType);
                }
                //重新加载后默认第一页
                getOriginalSalerList();
            }
        }
    }

    //根据条件进行的分页查询
    public void getOriginalSalerList()
    {
        //进行一次刷新
        isRefresh = true;
        //默认第一页查询
        mPageIndex = 1;
        //调用查询方法
        getSalerList();
    }
}
