/*
 * Shows the product list for the business number passed to getInstance, fetching it from the
 * presenter page by page. The first page is requested only once the fragment is both visible to
 * the user and past onActivityCreated, which isFirstUsed and isGetProductList coordinate. Later
 * pages come from the scroll listener through LoadMoreListenerImpl, which raises mPageIndex and
 * sets isLoading before asking the presenter. The presenter's success, empty and error callbacks
 * append rows, swap the adapter's footer tip and clear isLoading so another page may be requested.
 * Tapping a row opens the goods detail screen with that product's ids.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ProductRecycleLoadMoreAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.listener.LoadMoreScrollListener;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IProductListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ProductListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.ProductBean2;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.views.ProductListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商的商品列表Fragment
 */
public class FragmentProductList extends MvpFragment<IProductListPresenter> implements ProductListView {

    /**
     * Bundle key under which getInstance stores the business number and onCreate reads it back.
     */
    public static final String ARGUMENT = "argument";
    /**
     * 经销商id
     */
    private String mSalerNo;
    /**
     * Page numbers start at 1. Load-more increments this before each request, and a failed
     * later page steps it back. It is never reset.
     */
    private Integer mPageIndex = 1;
    //商品列表
    List<ProductBean2> mProductList = new ArrayList<>();
    ProductRecycleLoadMoreAdapter mAdapter;
    /**
     * Footer item given to the adapter at start-up; later tips are passed straight to
     * mAdapter.setLoadMoreTipItem and are not stored here.
     */
    LoadMoreTipItem mLoadMoreTipItem;

    //控件
    RecyclerView productrecycleview;

    //Fragment的懒加载处理
    boolean isFirstUsed = true;
    /**
     * Set on the first successful response, after which visibility changes stop triggering a
     * request. Empty and error responses leave it false, so becoming visible again retries.
     */
    boolean isGetProductList = false;
    //标记是否正在加载
    boolean isLoading = false;

    /**
     * The id goes through setArguments rather than a constructor, so it stays in the Bundle the
     * framework restores when it re-creates the fragment.
     */
    public static FragmentProductList getInstance(String businessno) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, businessno);
        FragmentProductList fragment = new FragmentProductList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mSalerNo stays null and is sent to the presenter as null.
            mSalerNo = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_product_list, null);
        return view;
    }

    @Override
    public IProductListPresenter createPresenter() {
        return new ProductListPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, which uses productrecycleview. No request is made
        // here, because loading waits for the visibility logic below.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        productrecycleview = (RecyclerView) view.findViewById(R.id.recycleview);

    }

    @Override
    public void initView() {
        //初始化数据
        mLoadMoreTipItem = new LoadMoreTipItem("正在加载,请稍后...", true);
        // The adapter receives mProductList and the footer item; the callbacks below append to
        // mProductList and then call notifyDataSetChanged on this adapter.
        mAdapter = new ProductRecycleLoadMoreAdapter(mProductList, mLoadMoreTipItem, getActivity());
        // Row clicks arrive with a position that ProductClickListenerImpl uses as an index into
        // mProductList.
        mAdapter.setProductClickListener(new ProductClickListenerImpl());
        //初始化控件
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.grayqing).sizeResId(R.dimen.line2).build();
        productrecycleview.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加上拉加载更多
        LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(mAdapter, manager, getActivity());
        loadMoreScrollListener.setLoadMoreListener(new LoadMoreListenerImpl());
        productrecycleview.addOnScrollListener(loadMoreScrollListener);
        //设置RecycleView
        productrecycleview.setLayoutManager(manager);
        productrecycleview.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lazy loading: a pager may call setUserVisibleHint before the activity exists, and while
        // isFirstUsed is still true those calls request nothing. Here a visible fragment clears
        // the flag and replays setUserVisibleHint(true) so the first page loads now, while an
        // invisible one only clears it and loads once shown.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            // Requests only after onActivityCreated has cleared isFirstUsed and only while no page
            // has arrived, so swiping back to a loaded tab does not refetch.
            if (!isFirstUsed) {
                if (!isGetProductList) {
                    getProductList();
                }
            }
        } else {
            LogUtil.e("FragmentProductListGone");
        }
    }

    class ProductClickListenerImpl implements ProductRecycleLoadMoreAdapter.ProductClickListener {
        @Override
        public void onProductItemClick(int position) {
            ProductBean2 clickProductItem = mProductList.get(position);
            //activity通讯,并且携带数据
            Intent toGoodsDetail = new Intent(getActivity(), ActivityMarketGoodsDetail.class);
            // The product id travels as a String extra, while the sku group value is put with its
            // own type.
            toGoodsDetail.putExtra("market_productid", String.valueOf(clickProductItem.getPid()));
            toGoodsDetail.putExtra("market_product_skugid", clickProductItem.getSkugid());
            startActivity(toGoodsDetail);
        }
    }

    class LoadMoreListenerImpl implements LoadMoreScrollListener.LoadMoreListener {
        @Override
        public void LoadMore() {
            // Scroll events can report the end of the list several times, and with isLoading set
            // only the first one raises the page. For example, with page 1 shown the first call
            // asks for page 2, and later calls are dropped until a callback clears the flag.
            if (!isLoading) {
                LogUtil.e("loadmore");
                //标记正在加载
                isLoading = true;
                //加载更多
                mPageIndex++;
                getProductList();
            }
        }
    }

    @Override
    public void getProductList() {
        // Page index and page size are sent as strings, and the index is whatever LoadMore or an
        // error step-back left in mPageIndex.
        presenter.getProductList(mSalerNo, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetProductListSuccess(List<ProductBean2> productItemList) {
        isGetProductList = true;
        // A page with at least DEFAULT_PAGE_SIZE items keeps the loading footer so scrolling can
        // fetch another. A shorter page is taken as the last and switches the footer to the
        // finished tip with its flag false. If the size were 10, a page of 10 items leaves paging
        // open while 7 items close it.
        if (productItemList.size() > 0) {
            if (productItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                //标记加载完成,可以再次加载了
                isLoading = false;
                mProductList.addAll(productItemList);
            } else {
                mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成", false));
                mProductList.addAll(productItemList);
                //标记加载完成,可以再次加载了
                isLoading = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProductListEmpty() {
        // An empty answer with nothing shown means there is no data at all. With rows already
        // shown it means the previous page was the last, so the user gets a toast and the
        // all-loaded tip.
        if (mProductList.size() == 0) {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("没有获取到相关数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载全部数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetProductListError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
        // A failed later page steps mPageIndex back and keeps the loading tip, so the next scroll
        // asks for it again. Otherwise an error ends paging the same way an empty response does.
        if (mPageIndex > 1) {
            // For example, a failed page 3 puts the index back to 2, so the next LoadMore requests
            // page 3 again. The adapter is not refreshed because neither the rows nor the footer
            // changed.
            mPageIndex--;
            isLoading = false;
        } else if (mProductList.size() == 0) {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("没有获取到相关数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载全部数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Shows the base class's progress dialog, which dismissLoading closes.
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }
}
