/*
 * Shows a single page of merchants (SalerItem rows) filtered by the city, position, range and
 * order type given to getInstance, with no pull-to-refresh or load-more. The request starts as
 * soon as the view is built: onViewCreated sets up the RecyclerView and then calls getData, which
 * asks the presenter. A non-empty result replaces the list and shows the RecyclerView, and an
 * empty one swaps in the empty layout, whose tip retries the same request when tapped. Tapping a
 * row opens its detail screen by business number, and the filter-kind callbacks of SalerListView
 * are left empty.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.SalerRecycleViewAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SalerListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.views.SalerListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面中的普通的商户列表Fragment界面
 * 使用的RecycleView不带下拉刷新和上拉加载,只加载一页
 */
public class FragmentSalerListMain extends MvpFragment<ISalerListPresenter> implements SalerListView, View.OnClickListener {

    /**
     * Bundle keys written by getInstance and read back in onCreate.
     */
    public static final String CITY = "city";
    public static final String BAIDUPOSITION = "baiduposition";
    public static final String RANGE = "range";
    public static final String ORDERTYPE = "ordertype";

    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    Integer mPageIndex = 1;
    RecyclerView rv;
    SalerRecycleViewAdapter mAdapter;
    List<SalerItem> mSalerList = new ArrayList<>();
    /**
     * Shown in place of rv after an empty response, and emptytiptv inside it acts as the retry
     * button.
     */
    NestedScrollView emptylayout;
    TextView emptytiptv;

    private String mCity;
    private String mBaiDuPosition;
    private String mRange;
    private String mOrderType;

    public static FragmentSalerListMain getInstance(String city, String baiduposition, String range, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString(CITY, city);
        bundle.putString(BAIDUPOSITION, baiduposition);
        bundle.putString(RANGE, range);
        bundle.putString(ORDERTYPE, orderType);
        FragmentSalerListMain fragment = new FragmentSalerListMain();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only updates the field. The new city is used by the next getSalerList call, such as a tap on
     * the empty tip, and nothing here reloads by itself.
     */
    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every filter stays null and is passed to the presenter as null.
        if (bundle != null) {
            mCity = bundle.getString(CITY);
            mBaiDuPosition = bundle.getString(BAIDUPOSITION);
            mRange = bundle.getString(RANGE);
            mOrderType = bundle.getString(ORDERTYPE);
            LogUtil.e("city:" + mCity + " " + "mBaiDuPosition:" + mBaiDuPosition);
        }
    }

    @Override
    public ISalerListPresenter createPresenter() {
        return new SalerListPresenterImpl();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_single_normal_rv, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        assignView(view);
        initView();
        // getData comes last so that rv, mAdapter and the empty views exist before the result
        // callbacks touch them.
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.rv);
        emptylayout = (NestedScrollView) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        //初始化控件
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.grayqing).sizeResId(R.dimen.line2).build();
        rv.addItemDecoration(decoration);
        //设置RecycleView的管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        //初始化数据
        mAdapter = new SalerRecycleViewAdapter(mSalerList, getActivity());
        //为SalerRecycleViewAdapter添加listener回调处理点击事件
        mAdapter.setSalerItemClickListener(new SalerItemClickListenerImpl());
        //设置Adapter
        rv.setAdapter(mAdapter);
        //空布局的设置
        emptytiptv.setOnClickListener(this);
    }

    @Override
    public void getData() {
        getSalerList();
    }


    @Override
    public void getSalerFilterKind() {
        //不使用
    }

    @Override
    public void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList, List<List<FilterKindItem>> allSecondKindList, List<FilterKindItem> quXianKindList, List<FilterKindItem> orderKindList) {
        //不使用
    }

    @Override
    public void onGetSalerFilterKindError(String tip) {
        //不使用
    }

    @Override
    public void getSalerList() {
        // Arguments are positional: the page index and DEFAULT_MAIN_PAGE_SIZE as strings, then the
        // stored range, city, position and order type, with null in each slot this screen does not
        // fill.
        presenter.getSalerList(mPageIndex.toString(), Config.DEFAULT_MAIN_PAGE_SIZE.toString(), null, null, null, mRange, mCity, mBaiDuPosition, mOrderType, null);
    }

    @Override
    public void onGetSalerListSuccess(List<SalerItem> salerItemList) {
        rv.setVisibility(View.VISIBLE);
        // Restores the list view in case an earlier empty response had hidden it.
        emptylayout.setVisibility(View.GONE);
        // Results replace the contents of mSalerList, since this list shows a single page.
        mSalerList.clear();
        mSalerList.addAll(salerItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerListError(String tip) {
        // Errors only show a toast, so the rows and visibility from the last response stay as they
        // were.
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void onGetSalerListEmpty() {
        // Rows from an earlier success stay in mSalerList but are hidden until a later success
        // replaces them.
        rv.setVisibility(View.GONE);
        emptylayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showTip(String tip) {
        //不使用
    }

    @Override
    public void onClick(View v) {
        // Only emptytiptv is registered with this listener, so a tap reruns the same page-1
        // request with the current filters.
        switch (v.getId()) {
            case R.id.emptytiptv:
                getSalerList();
                break;
        }
    }

    class SalerItemClickListenerImpl implements SalerRecycleViewAdapter.SalerItemClickListener {
        @Override
        public void OnSalerItemClick(int position) {
            //点击商户项,跳转到对应的商户详情界面
            LogUtil.e("position:" + position);
            // position indexes mSalerList directly, and the row's business number goes to the
            // detail screen as the businessno extra.
            LogUtil.e("salerItem:" + mSalerList.get(position).toString());
            Intent toSalerDetail = new Intent(getActivity(), ActivityNewSalerDetail.class);
            toSalerDetail.putExtra("businessno", mSalerList.get(position).getBusinessNo());
            startActivity(toSalerDetail);
        }
    }

}
