/*
 * Builds the market home screen: a banner, a two-column grid of product categories and a
 * two-column grid of ZhuanTi kinds, all inside a pull-to-refresh scroll view. getAllInfo fires
 * three presenter requests together. Every success or error callback reports to
 * validateStartThradFinished, which ends the pull refresh and the loading dialog once all started
 * requests have answered. Data first loads when the fragment becomes visible, through
 * onActivityCreated and setUserVisibleHint, and again on each pull. Pulling down slides the title
 * bar up and coming back to rest slides it down, while grid taps and the search and cart icons
 * open other activities, the cart only after a login check.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.adapter.MarketBannerViewPagerAdapter;
import com.ralralor.hdtpro.adapter.MarketProductKindRvAdapter;
import com.ralralor.hdtpro.adapter.MarketZhuanTiKindRvAdapter;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.MarketBannerItem;
import com.ralralor.hdtpro.mvp.module.MarketCategoryItem;
import com.ralralor.hdtpro.mvp.module.MarketZhuanTiKindItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketIndexPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketIndexPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCart;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketProductList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketZhuanTiGoodsList;
import com.ralralor.hdtpro.mvp.view.views.MarketIndexView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.MarketBannerLoader;
import com.ralralor.hdtpro.util.viewutil.decoration.DividerGridItemCenterDecoration;
import com.ralralor.hdtpro.util.viewutil.decoration.ZhuanTiGridDecoration;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the MarketIndexView for its presenter, the click listener for searchiv and the refresh
 * listener for scrollcontainer.
 */
public class FragmentMarket extends MvpFragment<IMarketIndexPresenter> implements MarketIndexView,View.OnClickListener ,PullToRefreshBase.OnRefreshListener {
    public static final String ARGUMENT = "argument";
    private String mArgument;
    MarketProductKindRvAdapter marketProductKindRvAdapter;
    MarketZhuanTiKindRvAdapter marketZhuanTiKindRvAdapter;
    /**
     * The adapters are built on these very list instances, so the callbacks refill them in place
     * with clear and addAll; assigning a new list here would leave an adapter showing the old one.
     */
    List<MarketCategoryItem> mMarketCategoryItemList = new ArrayList<>();
    List<MarketZhuanTiKindItem> mMarketZhuanTiKindItemList = new ArrayList<>();
    List<View> mBannerViewList = new ArrayList<>();
    /**
     * Holds the items behind the banner images in the same order they were fetched.
     */
    List<MarketBannerItem> mBannerZhuanTiList = new ArrayList<>();
    int bannerCurPos;
    /**
     * The two counters work together. getAllInfo sets mSameStartThread to 3 plus the requests still
     * pending from an earlier round, and clears mHasFinishThread. Each success or error
     * callback then adds one to mHasFinishThread through validateStartThradFinished, and the round
     * ends when the two are equal.
     */
    int mSameStartThread=0;//同时开启的网络线程
    int mHasFinishThread=0;//已经完成的网络线程
    /**
     * Stays true until onActivityCreated runs, so setUserVisibleHint calls that come before then
     * start no requests.
     */
    boolean isFirstUsed=true;//是否是第一次可见
    /**
     * Set true by validateStartThradFinished when a round completes. While it is false, becoming
     * visible starts a new round; once it is true, only a pull refresh does.
     */
    boolean isGetAllInfo=false;//是否为初始获取网络信息状态
    /**
     * Keeps the title animation to one run per pull: set when the bar slides up, cleared when it
     * slides back.
     */
    boolean isTitleUp=false;//是否title被顶起

    private RelativeLayout bannerlayout;
    private Banner banner;
    private RecyclerView productkindrv;
    private RecyclerView zhuantikindrv;
    private RelativeLayout titlebar;
    private TextView titletv;
    private ImageView cartiv;
    private ImageView searchiv;
    private PullToRefreshObservableScrollView scrollcontainer;
    private ObservableScrollView originalSv;

    public FragmentMarket() {
    }

    /**
     * 创建实例对象
     */
    public static FragmentMarket getInstance(String argument) {
        // The argument travels in the fragment's arguments bundle under ARGUMENT, so it is
        // restored with the fragment; onCreate reads it back.
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentMarket fragment = new FragmentMarket();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, as when the public constructor is used directly, mArgument stays
        // null.
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_market,null,false);
    }

    @Override
    public IMarketIndexPresenter createPresenter() {
        return new MarketIndexPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, which uses the views it finds.
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //第一次打开不进入到setUserVisibleHint，这时加上下面这段处理逻辑
        if(this.getUserVisibleHint()){
            if(isFirstUsed){
                isFirstUsed=false;
                setUserVisibleHint(true);
            }
        }else{
            isFirstUsed=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.getUserVisibleHint()){
            LogUtil.e("MyShuoShuoVisible");
            // Until onActivityCreated has cleared isFirstUsed, becoming visible does nothing here.
            if(!isFirstUsed){
                /**
                 * 非第一次调用此方法，说明是从可见转不可见，或不可见转可见
                 */
                if(!isGetAllInfo){
                    /**
                     * 不是处于初始获取信息状态，对数据进行刷新
                     */
                    getAllInfo();
                }
            }
        }else{

            LogUtil.e("faXianFragmentVisible");
        }
    }

    /**
     * 调用函数，使得获取所有信息
     */
    public void getAllInfo() {
        // Example: if the last round started 3 requests and 1 has answered, this sets 3-1+3=5 and
        // resets the finished count, so the dialog and the refresh end only after all five
        // callbacks arrive.
        mSameStartThread=mSameStartThread-mHasFinishThread+3;//设置同时开启线程，Banner信息，分类信息，专题信息
        mHasFinishThread=0;
        /**
         * 获取网络信息
         */
        getBannerInfo();
        getCategoryInfo();
        getZhuanTiKindInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        scrollcontainer = (PullToRefreshObservableScrollView) view.findViewById(R.id.scrollcontainer);
        originalSv = scrollcontainer.getRefreshableView();
        bannerlayout = (RelativeLayout) view.findViewById(R.id.bannerlayout);
        productkindrv = (RecyclerView) view.findViewById(R.id.productkindrv);
        zhuantikindrv = (RecyclerView) view.findViewById(R.id.zhuantikindrv);
        titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        titletv = (TextView) view.findViewById(R.id.titletv);
        cartiv = (ImageView) view.findViewById(R.id.cartiv);
        searchiv = (ImageView) view.findViewById(R.id.searchiv);
        banner = (Banner) view.findViewById(R.id.banner);
    }

    @Override
    public void initView() {
        /**
         * 初始化下拉框
         */
        scrollcontainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // onRefresh runs getAllInfo on each pull from the top, while the state listener drives the
        // title bar animation.
        scrollcontainer.setOnRefreshListener(this);
        scrollcontainer.setOnPullRefreshStateListener(new OnPullRefreshStateListenerImpl());
        /**
         * 设置需要登录
         */
        RxView.clicks(cartiv).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void mVoid) {
                if(!isLogin()){
                    IntentUtil.startNewActivity(getActivity(),ActivityLogin.class);
                }
                return isLogin();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void mVoid) {
                IntentUtil.startNewActivity(getActivity(),ActivityMarketCart.class);
            }
        });

        // Only searchiv uses onClick here; cartiv taps go through the RxView stream above.
        searchiv.setOnClickListener(this);
        /**
         * 初始化banner
         */
        initBannerViewPager();
        /**
         * 初始化产品种类
         */
        initKindRv();
        /**
         * 初始化专题
         */
        initZhuanKindRv();
    }

    private void initBannerViewPager() {
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
    }

    private void initKindRv() {
        // The adapter reads mMarketCategoryItemList directly, and onGetCategoryInfoSuccess refills
        // that list before notifyDataSetChanged; a tap reports a position in that same list.
        marketProductKindRvAdapter = new MarketProductKindRvAdapter(mMarketCategoryItemList,getActivity());
        marketProductKindRvAdapter.setOnCategoryItemClickListener(new OnCategoryItemClickListenerImpl());
        productkindrv.setAdapter(marketProductKindRvAdapter);
        productkindrv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        productkindrv.addItemDecoration(new DividerGridItemCenterDecoration(getActivity()));
    }

    private void initZhuanKindRv() {
        // Same wiring as the category grid, built on mMarketZhuanTiKindItemList, which
        // onGetZhuanTiKindInfoSuccess refills in place.
        marketZhuanTiKindRvAdapter = new MarketZhuanTiKindRvAdapter(mMarketZhuanTiKindItemList,getActivity());
        marketZhuanTiKindRvAdapter.setOnZhuanTiItemClickListener(new OnZhuanTiItemClickListenerImpl());
        zhuantikindrv.setAdapter(marketZhuanTiKindRvAdapter);
        zhuantikindrv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        zhuantikindrv.addItemDecoration(new ZhuanTiGridDecoration(getActivity()));
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view id to the activity to open; ids other than the two cases do
        // nothing.
        switch (v.getId()){
            case R.id.cartiv:
                IntentUtil.startNewActivity(getActivity(),ActivityMarketCart.class);
                break;
            case R.id.searchiv:
                IntentUtil.startNewActivity(getActivity(),ActivityMarketProductList.class);
                break;
        }
    }

    @Override
    public void getBannerInfo() {
        presenter.getBannerInfo();
    }

    @Override
    public void onGetBannerInfoSuccess(List<MarketBannerItem> bannerItemList) {
        // Counted first, so when this is the last answer the refresh and the loading dialog close
        // before the banner images are set.
        validateStartThradFinished();
        //请求banner图
        mBannerZhuanTiList.clear();
        mBannerZhuanTiList.addAll(bannerItemList);
        // Each item's img is appended to a fixed prefix to form one image URL, in list order, so
        // image i belongs to mBannerZhuanTiList.get(i).
        List<String> images=new ArrayList<>();
        if(mBannerZhuanTiList!=null){
            for(MarketBannerItem marketBannerItem:mBannerZhuanTiList){
                images.add("http://images.example/"+marketBannerItem.getImg());
            }
            // The setters chain on the Banner, and start() applies the images, the loader and the
            // style; this runs again on every successful fetch.
            banner.setImages(images).setImageLoader(new MarketBannerLoader()).setBannerStyle(1).start();
        }

    }

    @Override
    public void onGetBannerInfoError(String tip) {
        // Errors count toward the round just like successes, so a failed request still lets the
        // refresh and the dialog close.
        validateStartThradFinished();
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void getCategoryInfo() {
        presenter.getCategoryInfo();
    }

    @Override
    public void onGetCategoryInfoSuccess(List<MarketCategoryItem> marketCategoryItemList) {
        validateStartThradFinished();
        mMarketCategoryItemList.clear();
        mMarketCategoryItemList.addAll(marketCategoryItemList);
        marketProductKindRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCategoryInfoError(String tip) {
        validateStartThradFinished();
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void getZhuanTiKindInfo() {
        // Asks only for page "1", with Config.DEFAULT_PAGE_SIZE sent as a string.
        presenter.getZhuanTiKindInfo("1",Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetZhuanTiKindInfoSuccess(List<MarketZhuanTiKindItem> marketZhuanTiKindItemList) {
        validateStartThradFinished();
        mMarketZhuanTiKindItemList.clear();
        mMarketZhuanTiKindItemList.addAll(marketZhuanTiKindItemList);
        marketZhuanTiKindRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetZhuanTiKindInfoError(String tip) {
        // This error is counted but, unlike the other two, shows no toast.
        validateStartThradFinished();
    }
    /**
     * 验证启动的线程是否全部执行完毕，最终关闭刷新组件和dialog
     */
    private void validateStartThradFinished() {
        mHasFinishThread++;
        // Only exact equality ends a round. Both counters then reset to 0, so the next getAllInfo
        // starts from a target of 3.
        if(mHasFinishThread==mSameStartThread){
            scrollcontainer.onRefreshComplete();
            // Records that a full round has happened, which stops setUserVisibleHint from loading
            // again.
            isGetAllInfo=true;
            dismissLoading();
            mHasFinishThread=0;
            mSameStartThread=0;
        }

    }

    @Override
    public void showLoading() {
        showProgressDialog(true,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pulling from the top starts a full round; the pull header stays until
        // validateStartThradFinished calls onRefreshComplete.
        getAllInfo();
    }
    /**
     * position indexes mMarketZhuanTiKindItemList, the list the adapter renders. The cateid goes
     * out as a string under market_cateid and the item's ggimg under market_zhuanti_gg_img_url.
     */
    class OnZhuanTiItemClickListenerImpl implements MarketZhuanTiKindRvAdapter.OnZhuanTiItemClickListener{
        @Override
        public void OnZhuanTiItemClick(int position) {
            Intent toZhuanTiGoodsList=new Intent(getActivity(),ActivityMarketZhuanTiGoodsList.class);
            toZhuanTiGoodsList.putExtra("market_cateid",String.valueOf(mMarketZhuanTiKindItemList.get(position).getCateid()));
            toZhuanTiGoodsList.putExtra("market_zhuanti_gg_img_url",mMarketZhuanTiKindItemList.get(position).getGgimg());
            startActivity(toZhuanTiGoodsList);
        }
    }
    /**
     * Opens the product list for the tapped category, passing its cateid as a string under the
     * same market_cateid key the ZhuanTi listener uses.
     */
    class OnCategoryItemClickListenerImpl implements MarketProductKindRvAdapter.OnCategoryItemClickListener{
        @Override
        public void onCategoryItemClick(int position) {
            Intent toProductList=new Intent(getActivity(),ActivityMarketProductList.class);
            toProductList.putExtra("market_cateid",String.valueOf(mMarketCategoryItemList.get(position).getCateid()));
            startActivity(toProductList);
        }
    }
    class OnPullRefreshStateListenerImpl implements PullToRefreshBase.OnPullRefreshStateListener{

        @Override
        public void onPullDown(int value) {
            LogUtil.e("PullDownDistance:"+value);
            //向下拉动，title上升
            if(!isTitleUp){
                ObjectAnimator existAnimator=ObjectAnimator.ofFloat(titlebar,"translationY",-300f);
                existAnimator.setDuration(500);
                existAnimator.start();
                isTitleUp=true;

            }
        }

        @Override
        public void onPullUp(int value) {

        }

        @Override
        public void onBackToNormal() {
            //回到正常状态，title下降
            LogUtil.e("BackToNormal");
            // Runs only while the bar is up: it moves the bar back to translationY 0 over 500 ms
            // and clears isTitleUp, so the next pull animates again.
            if(isTitleUp){
                ObjectAnimator existAnimator=ObjectAnimator.ofFloat(titlebar,"translationY",0f);
                existAnimator.setDuration(500);
                existAnimator.start();
                isTitleUp=false;
            }
        }

    }
    /**
     * 暂时未使用，可以借鉴
     */
    class MarketBannerPicClickListenerImpl implements MarketBannerViewPagerAdapter.OnMarketBannerPicClickListener{
        @Override
        public void OnMarketBannerClick(int position) {

        }
    }
}
