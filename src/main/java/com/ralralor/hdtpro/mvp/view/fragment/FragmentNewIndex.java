/*
 * Drives the home screen. It takes the local and located city from its arguments, asks for
 * location permission, and locates once. It loads a banner with merchant categories and a list of
 * recommended merchants through the presenter, and reloads the merchants when the city changes.
 * Views are bound and filled in onViewCreated, but the first load waits until the fragment is both
 * visible and past onActivityCreated. Each load counts its expected presenter callbacks so that
 * the pull-to-refresh indicator ends only after all of them have answered. Daily sign-in, city
 * choice, QR scanning and navigation to the other screens hang off the title bar, the buttons and
 * the list clicks.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.adapter.BannerViewPagerAdapter;
import com.ralralor.hdtpro.adapter.SalerKindRecycleViewAdapter;
import com.ralralor.hdtpro.adapter.SalerRecycleViewAdapter;
import com.ralralor.hdtpro.citychoose.ActivityCityChoose;
import com.ralralor.hdtpro.dyw.hdtsalerclient.RenZhengTypeActivity;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.module.SalerKindItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.IndexPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAdsHuoDong;
import com.ralralor.hdtpro.mvp.view.activity.ActivityJiaMengInfoFill;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRecommendToFriend;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySearchView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityTodayRecommendSalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityYouHuiSalerList;
import com.ralralor.hdtpro.mvp.view.views.IndexView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.PicassoBannerLoader;
import com.dyw.myerweimalib.android.CaptureActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.listener.ScrollViewListener;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The presenter reports back through the IndexView callbacks. The same instance also serves as the
 * click listener, the listener for the city dialog and the pull-to-refresh listener.
 */
public class FragmentNewIndex extends MvpFragment<IIndexPresenter>
        implements IndexView, View.OnClickListener,DialogFragmentChooseLocCity.ChooseLocCityListener,
        PullToRefreshBase.OnRefreshListener {


    /**
     * This is the pull-to-refresh wrapper. Its inner scroll view, originalSv, reports the scroll
     * offset that fades in the title bar background.
     */
    private PullToRefreshObservableScrollView scrollcontainer;
    private ObservableScrollView originalSv;
    private RecyclerView salerkindrv;
    private RelativeLayout titlebarindex;
    private TextView leftedittv;//定位城市名称
    private LinearLayout searchlayout;
    private TextView searchtv;
    private ImageView scanerweimaiv;//扫一扫(原二维码),点击进入二维码扫描
    private ImageView payiv;//点击进入优惠买单
    private TextView hongbaohdqgtv;//红包活动全国
    private TextView hongbaohdqytv;//红包活动区域
    private TextView todayrecommendtv;//今日推荐
    private TextView recommendtofriendtv;//推荐给朋友
    private TextView recommendtiptv;
    private RecyclerView recommendsalerrv;
    private TextView tvSalerEnter;//商家入驻
    private TextView tvJiameng;//商家加盟
    private FloatingActionButton fbDailysign;//每日签到floatingButton
    private Banner banner;
    BannerViewPagerAdapter bannerViewPagerAdapter;
    int bannerCurPos;
    List<View> mBannerViewList = new ArrayList<>();
    /**
     * Holds the banner items. The banner click listener indexes this list by position, so it must
     * stay in the same order as the image list given to the banner.
     */
    List<BannerHuoDongItem> mBannerHuoDongList = new ArrayList<>();

    /**
     * Backs the category grid. It holds eight placeholders until the server answers, and then its
     * entries are swapped for the server's list.
     */
    List<SalerKindItem> mSalerKindList = new ArrayList<>();

    SalerKindRecycleViewAdapter mSalerKindRecycleAdapter ;
    /**
     * This is the same list instance that initRecommendRv hands to the adapter. It is cleared and
     * refilled, never reassigned.
     */
    List<SalerItem> mSalerList = new ArrayList<>();
    SalerRecycleViewAdapter mAdapter;


    /**
     * These are the argument keys written by getInstance and read back in onCreate.
     */
    public final static String LOCAL_CITY = "localcity";
    public final static String LOCATE_CITY = "locatecity";//获取最新经纬度对应的城市
    public final static String LOCAL_AND_LOCATE_IS_SAME = "localandlocateissame";//本地城市与定位城市是否相同

    /**
     * mLocalCity is the city passed in, shown in the title bar. mLocateCity starts from the
     * arguments and is replaced by setNewLoacteCity when a location fix names a city.
     */
    String mLocalCity;
    String mLocateCity;
    boolean mLocalAndLocateIsSame;//本地城市与定位城市是否相同

    /**
     * Stays true until onActivityCreated runs. While it is true, setUserVisibleHint loads nothing,
     * so a visibility hint that arrives early touches neither the presenter nor the views.
     */
    boolean isFirstUsed = true;
    boolean isGetBannerAndSalerKind = false;
    /**
     * False while a merchant request is in flight. Each of the three merchant callbacks sets it
     * back to true, and getRecommendSalerListByNewCity reads it.
     */
    boolean isGetSalerList = false;
    /**
     * Limits the visibility-triggered getData to one call per instance. Later reloads come from
     * pull-to-refresh.
     */
    boolean isGetData = false;
    /**
     * The city sent with the merchant request. It is first set to the located city in initData and
     * later replaced by setNewChooseCity.
     */
    String mNowChooseCity;

    /**
     * mSameStartThreadNum is the number of callbacks the current load expects, and
     * mHasFinishedThreadNum is how many have arrived. When the two match, the refresh indicator
     * stops and both return to 0.
     */
    int mSameStartThreadNum = 0;
    int mHasFinishedThreadNum = 0;//已经完成的请求线程数量

    /**
     * The district sent with the merchant request, trimmed; it stays empty for a whole-city
     * search. Only the city-choice result sets it, and onChooseLocCity keeps whatever value it
     * already holds.
     */
    private String district = "";//若地址选择区县

    /**
     * Packs the three values into the fragment arguments, where onCreate reads them back.
     */
    public static FragmentNewIndex getInstance(String localCity,String locateCity,boolean localAndLocateIsSame) {
        Bundle bundle = new Bundle();
        bundle.putString(LOCAL_CITY,localCity);
        bundle.putString(LOCATE_CITY,locateCity);
        bundle.putBoolean(LOCAL_AND_LOCATE_IS_SAME,localAndLocateIsSame);
        FragmentNewIndex fragment = new FragmentNewIndex();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three fields keep their defaults: null, null and false.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mLocalCity = bundle.getString(LOCAL_CITY);
            mLocateCity = bundle.getString(LOCATE_CITY);
            mLocalAndLocateIsSame = bundle.getBoolean(LOCAL_AND_LOCATE_IS_SAME);
            LogUtil.e("localCity:"+mLocalCity+" mLocateCity:"+mLocateCity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_new_index, null, false);
    }


    @Override
    public IIndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // assignView must run first because initData and initView use the bound views. initData
        // fills the placeholder lists and asks for location permission; the grant may arrive
        // later.
        super.onViewCreated(view, savedInstanceState);
        assignView(view);
        initData();
        initView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // If the fragment is already visible here, it clears isFirstUsed and replays
        // setUserVisibleHint(true) so the first load runs now. Otherwise it only clears the flag,
        // so a later visibility hint triggers the load.
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            if(isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }

        }else{
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads once per instance. The sign-in check and the business-status query, however,
        // repeat on every visible hint while the user is logged in.
        if (getUserVisibleHint()){//fragment可见,加载数据
            LogUtil.e("CourseListVisible");
            if(!isFirstUsed)
            {
                if(!isGetData) {
                    isGetData = true;
                    getData();
                }
                if(isLogin()){
                    checkOneDayIsSign();
                    presenter.isBussiness((String) CommonUtil.getShareValue("userid", ""));

                }

            }
        }else{
            LogUtil.e("CourseListGone");
        }

    }

    @Override
    public void initData() {
        // Runs only while no city has been chosen. A later call on this instance keeps the city
        // the user picked.
        if (mNowChooseCity == null) {
            mNowChooseCity = mLocateCity;//默认定位城市为选择城市

            CommonUtil.putShareValue("userchoosecity",mNowChooseCity);
        }

        // Until this instance gets a fix, the stored coordinates are set to empty strings. The
        // location listener writes real values once a fix arrives.
        if (!isGetLocation) {
            CommonUtil.putShareValue("userlongitude","");
            CommonUtil.putShareValue("userlatitude","");
        }

        // A single empty banner item keeps the list non-empty before the response arrives.
        if (mBannerHuoDongList.isEmpty()) {
            mBannerHuoDongList.add(new BannerHuoDongItem());
        }
        //预留位置
        if (mSalerKindList.isEmpty()) {
            // Eight placeholders fill two rows of the four-column grid set in initSalerKind.
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
            mSalerKindList.add(new SalerKindItem("商家类型",null));
        }

        // The proxy routes request code 1000 to requestLocateSuccess or requestLocateFail.
        MPermissions.requestPermissions(this, 1000, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void assignView(View view) {
        scrollcontainer = (PullToRefreshObservableScrollView) view.findViewById(R.id.scrollcontainer);
        // The inner ObservableScrollView is needed because the scroll listener attaches to it, not
        // to the wrapper.
        originalSv = scrollcontainer.getRefreshableView();
        salerkindrv = (RecyclerView)view.findViewById(R.id.salerkindrv);
        titlebarindex = (RelativeLayout)view.findViewById(R.id.titlebarindex);
        leftedittv = (TextView)view.findViewById(R.id.leftedittv);
        searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
        searchtv = (TextView) view.findViewById(R.id.searchtv);
        scanerweimaiv = (ImageView)view.findViewById(R.id.scanerweimaiv);
        payiv = (ImageView) view.findViewById(R.id.payiv);

        hongbaohdqgtv = (TextView)view.findViewById(R.id.hongbaohdqgtv);
        hongbaohdqytv = (TextView)view.findViewById(R.id.hongbaohdqytv);
        todayrecommendtv = (TextView)view.findViewById(R.id.todayrecommendtv);
        recommendtofriendtv = (TextView)view.findViewById(R.id.recommendtofriendtv);

        recommendtiptv = (TextView)view.findViewById(R.id.recommendtiptv);
        recommendsalerrv = (RecyclerView)view.findViewById(R.id.recommendsalerrv);

        tvSalerEnter = (TextView)view.findViewById(R.id.tv_saler_enter);
        tvJiameng = (TextView)view.findViewById(R.id.tv_jiameng);
        fbDailysign = (FloatingActionButton) view.findViewById(R.id.fb_dailysign);
        banner = (Banner) view.findViewById(R.id.banner);
    }

    @Override
    public void initView() {
        initTitleBar();
        //       下拉刷新容器初始化
        initContainer();
        initBannerViewPager();
        initHuoDongLayout();
        initSalerKind();
        initRecommendRv();
        initHeZuoYunYing();
        // When the located city differs from the local one, a dialog lets the user pick. The pick
        // comes back through onChooseLocCity.
        if(!mLocateCity.equals(mLocalCity)) {
            showLocalAndLocateCityDiffDialog();
        }

        // Only the first tap in each 2-second window triggers sign-in, so quick repeated taps do
        // not send duplicate sign-in requests.
        RxView.clicks(fbDailysign)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        signInOneDay();
                    }
                });
    }

    /**
     * The merchant-entry button reads the stored "BussinessNo" through the other CommonUtil. If
     * the value is empty, it opens the certification type screen. A value of "0" shows the
     * under-review toast, and any other value shows the already-a-merchant toast.
     */
    private void initHeZuoYunYing() {
        RxView.clicks(tvSalerEnter)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String businessNo = (String) com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil.getShareValue("BussinessNo", "");
                        if (!TextUtils.isEmpty(businessNo)) {
                            if (businessNo.equals("0")) {
                                ToastUtil.showShort(getActivity(), "您的商户信息正在审核中");

                            } else
                                ToastUtil.showShort(getActivity(), "您已经是商家");

                        } else
                        IntentUtil.startNewActivity(getActivity(), RenZhengTypeActivity.class);


                    }
                });
        // Opens the franchise form, throttled to one tap per second.
        RxView.clicks(tvJiameng)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
            public void call(Void aVoid) {
                        IntentUtil.startNewActivity(getActivity(), ActivityJiaMengInfoFill.class);
            }
        });

    }

    private void initContainer() {
        // Only pulling from the start refreshes. The refresh listener calls getData, the state
        // listener slides the title bar, and the scroll listener fades its background.
        scrollcontainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollcontainer.setOnRefreshListener(this);
        scrollcontainer.setOnPullRefreshStateListener(new OnPullRefreshStateListenerImpl());
        originalSv.setScrollViewListener(new ScrollViewListenerImpl());
    }

    private void initRecommendRv() {
        recommendsalerrv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.grayqing)
                        .sizeResId(R.dimen.line2)
                        .build());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendsalerrv.setLayoutManager(mLayoutManager);
        // Hands mSalerList to the adapter. The merchant callbacks later change this list in place.
        mAdapter = new SalerRecycleViewAdapter(mSalerList,getActivity());
        mAdapter.setSalerItemClickListener(new SalerItemClickListenerImpl());
        recommendsalerrv.setAdapter(mAdapter);

    }

    private void initSalerKind() {
        mSalerKindRecycleAdapter = new SalerKindRecycleViewAdapter(mSalerKindList,getActivity());
        mSalerKindRecycleAdapter.setSalerKindItemClickListener(new SalerKindItemClickListenerImpl());
        salerkindrv.setAdapter(mSalerKindRecycleAdapter);
        //网格布局
        salerkindrv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    private void initTitleBar() {

        // The title bar starts fully transparent. mutate() gives this view its own drawable state,
        // so the alpha change does not spread to other views sharing the same background resource.
        titlebarindex.getBackground().mutate().setAlpha(0);

        RxView.clicks(searchlayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void mVoid) {
                        IntentUtil.startNewActivity(getActivity(), ActivitySearchView.class);
                    }
                });

        leftedittv.setBackgroundResource(R.drawable.selector_trans_gray_back);

        // The city label becomes visible only when a non-empty local city was passed in.
        if (!TextUtils.isEmpty(mLocalCity)) {
            leftedittv.setVisibility(View.VISIBLE);
            leftedittv.setText(mLocalCity);
        }

        leftedittv.setOnClickListener(this);
        scanerweimaiv.setOnClickListener(this);
        payiv.setOnClickListener(this);


    }

    private void initBannerViewPager() {
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();

    }

    private void initHuoDongLayout() {
        hongbaohdqgtv.setOnClickListener(this);
        hongbaohdqytv.setOnClickListener(this);
        todayrecommendtv.setOnClickListener(this);
        recommendtofriendtv.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Expects two callbacks, one for the banner and categories and one for the merchants.
        // Resetting the finished count lets a refresh started during a load begin its count from
        // zero.
        mSameStartThreadNum = 2;
        mHasFinishedThreadNum = 0;
        getBannerAndSalerKind();
        getRecommendSaler();

    }

    public void showLocalAndLocateCityDiffDialog() {
        // The located city goes first and the local city second.
        DialogFragmentChooseLocCity dialog = DialogFragmentChooseLocCity.getInstance(mLocateCity,mLocalCity);
        dialog.show(getChildFragmentManager(),"dialogfragment_tag_choose_loccity");
    }

    /**
     * 获取推荐商户
     */
    public void getRecommendSalerListByNewCity() {
        // Only the merchant list is reloaded for a new city. The presenter cancels a merchant
        // request still pending, so one more callback is counted only when the last one answered.
        if (isGetSalerList) {
            mSameStartThreadNum++;
        }
        getRecommendSaler();
    }

    @Override
    public void getBannerAndSalerKind() {
        presenter.getBannerAndSalerKind();
    }

    @Override
    public void onGetBannerAndSalerKindSuccess(List<SalerKindItem> salerKindItemList, List<BannerHuoDongItem> bannerHuoDongItemList) {
        // The callback is counted before any work, so the refresh indicator still stops if the
        // list updates below fail.
        validateStartThradFinished();
        mSalerKindList.clear();
        mSalerKindList.addAll(salerKindItemList);
        mSalerKindRecycleAdapter.notifyDataSetChanged();

        mBannerHuoDongList.clear();
        mBannerHuoDongList.addAll(bannerHuoDongItemList);

        // Each image address is a fixed prefix plus the item's image path. Index i in images
        // matches index i in mBannerHuoDongList, which the click handler relies on.
        List<String> images = new ArrayList<>();
        if(mBannerHuoDongList != null)
        {
            for (BannerHuoDongItem bannerHuoDongItem:mBannerHuoDongList) {
                images.add("http://images.example"+bannerHuoDongItem.getImagePath());
                LogUtil.e("indexBannerUrl:http://images.example"+bannerHuoDongItem.getImagePath());
            }
            banner.setImages(images)
                    //设置图片加载器
                .setImageLoader(new PicassoBannerLoader())
                    //设置banner样式
                    .setBannerStyle(1)
                    //开始调用的方法，启动轮播图。
                    .start();

            // The URL type of the clicked item chooses the screen. The ad-page type opens the
            // activity page with the item's url, and the merchant type opens the merchant detail
            // with its business number. Any other type does nothing. The list is read at click
            // time, so the handler always sees the latest refresh.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerHuoDongItem bannerHuoDongItem = mBannerHuoDongList.get(position);
                    if(bannerHuoDongItem.getUrlType().equals("活动"))
                    {
                        Intent toAdsHuoDong = new Intent(getActivity(),ActivityAdsHuoDong.class);
                        toAdsHuoDong.putExtra("adshuodongurl",bannerHuoDongItem.getUrl());
                        startActivity(toAdsHuoDong);
                    }else if (bannerHuoDongItem.getUrlType().equals("商户"))
                    {
                        Intent toSalerDetail = new Intent(getActivity(),ActivityNewSalerDetail.class);
                        toSalerDetail.putExtra("businessno", bannerHuoDongItem.getBusinessNo());
                        startActivity(toSalerDetail);
                    }
                }
            });
        }

    }

    @Override
    public void onGetBannerAndSalerKindError(String tip) {
        // Failures count too; otherwise the refresh indicator would never finish.
        validateStartThradFinished();
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void getRecommendSaler() {
        LogUtil.e("getRecommendSaler","city="+mNowChooseCity+"district="+district);

        // Marks the request as in flight. The call sends page "1", the default page size, the
        // trimmed district, the chosen city, the position and a fixed sort label, with the
        // remaining filters left null.
        isGetSalerList = false;
        presenter.getRecommendSaler("1",Config.DEFAULT_PAGE_SIZE.toString(),null,null,district.trim(),null,mNowChooseCity,getBaiDuPosition(),"返利最多",null);
    }

    @Override
    public void onGetRecommendSalerSuccess(List<SalerItem> salerItemList) {
        // Success, error and empty each set the flag and count once, so any outcome of the
        // merchant request finishes it.
        isGetSalerList = true;
        validateStartThradFinished();
        recommendtiptv.setVisibility(View.VISIBLE);
        recommendsalerrv.setVisibility(View.VISIBLE);
        mSalerList.clear();
        mSalerList.addAll(salerItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRecommendSalerError(String tip) {
        isGetSalerList = true;
        validateStartThradFinished();
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void onGetRecommendSalerEmpty() {
        isGetSalerList = true;
        validateStartThradFinished();
        mSalerList.clear();
        mAdapter.notifyDataSetChanged();
        recommendtiptv.setVisibility(View.GONE);
        recommendsalerrv.setVisibility(View.GONE);
    }

    /**
     * 检查当前日期是否已签到
     */
    @Override
    public void checkOneDayIsSign() {
        // The current date string from CalendarUtil serves as the day key. signInOneDay sends the
        // same key.
        LogUtil.e("checkDate:"+CalendarUtil.longToString(new Date().getTime()));
        presenter.getCurDayIsSign(getUserId(),CalendarUtil.longToString(new Date().getTime()));
    }

    @Override
    public void onCheckOneDayIsSignSuccess(boolean isSign) {
        LogUtil.e("isSignCurDay:"+isSign);
        // The sign-in button shows only while today is not yet signed.
        if(!isSign) {
            fbDailysign.setVisibility(View.VISIBLE);
        }else {
            fbDailysign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckOneDayIsSignError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    /**
     * 用户点击签到按钮，以当前日期签到
     */
    @Override
    public void signInOneDay() {
        presenter.signInCurDay(getUserId(),CalendarUtil.longToString(new Date().getTime()));
    }

    @Override
    public void onSignInOneDaySuccess(double signGetPoint) {
        ToastUtil.showShort(getActivity(),"签到成功,获得"+ CommonUtil.formatMoney(signGetPoint)+"积分");
        // Hiding the button after success keeps the user from signing again from this screen.
        fbDailysign.setVisibility(View.GONE);
    }

    @Override
    public void onSignInOneDayError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    /**
     * Counts one finished callback. For example, getData sets the expected count to 2. The banner
     * answer brings the count to 1 of 2, and the merchant answer brings it to 2 of 2, so refresh
     * completes and both counters reset to 0. If the city changes while idle, the expected count
     * goes from 0 to 1, and the single merchant answer completes it.
     */
    private void validateStartThradFinished() {
        mHasFinishedThreadNum++;
        if(mHasFinishedThreadNum == mSameStartThreadNum)
        {
            scrollcontainer.onRefreshComplete();
            mHasFinishedThreadNum = 0;
            mSameStartThreadNum = 0;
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
    public void onClick(View v) {
        // The city label opens the city chooser for result 256, which onActivityResult handles.
        // The two red-packet entries open the same list, differing only in the "isquanguohb" flag.
        // The recommend-to-friend entry sends users who are not logged in to login. The scan icon
        // first asks for camera permission with code 2000.
        switch (v.getId()) {
            case R.id.leftedittv://left title click to choose city(Activity)
                Intent toCityChoose = new Intent(getActivity(), ActivityCityChoose.class);
                startActivityForResult(toCityChoose, 256);

                break;
            case R.id.hongbaohdqgtv:
                Intent toQuanGuoHB = new Intent(getActivity(),ActivityRedPackageList.class);
                toQuanGuoHB.putExtra("isquanguohb",true);
                startActivity(toQuanGuoHB);
                break;
            case R.id.hongbaohdqytv:
                Intent toQuYuHB = new Intent(getActivity(),ActivityRedPackageList.class);
                toQuYuHB.putExtra("isquanguohb",false);
                startActivity(toQuYuHB);
                break;
            case R.id.todayrecommendtv:
                IntentUtil.startNewActivity(getActivity(),ActivityTodayRecommendSalerList.class);
                break;
            case R.id.recommendtofriendtv:
                if(isLogin()) {//如果已经登录，进入推荐好友列表。如果未登录，进入登录界面
                    IntentUtil.startNewActivity(getActivity(), ActivityRecommendToFriend.class);
                }else{
                    ToastUtil.showShort(getActivity(),"请先登录");
                    IntentUtil.startNewActivity(getActivity(),ActivityLogin.class);
                }
                break;
            case R.id.payiv:

                IntentUtil.startNewActivity(getActivity(), ActivityYouHuiSalerList.class);
                break;
            case R.id.scanerweimaiv:
                MPermissions.requestPermissions(this, 2000, Manifest.permission.CAMERA);

                break;
            default:
                break;
        }

    }

    /**
     * The category's text is passed on as the "classtype" extra.
     */
    public void toSalerList(String classType) {
        Intent toSalerList = new Intent(getActivity(), ActivitySalerList.class);
        toSalerList.putExtra("classtype", classType);
        startActivity(toSalerList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches first to the annotated grant and deny methods through the proxy,
        // and then the result goes to super.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(2000)
    public void requestCameraSuccess() {
        // Opens the QR capture screen with request code 2048, started from the host activity
        // through IntentUtil.
        IntentUtil.startNewActivityForResult(getActivity(), CaptureActivity.class, 2048);

    }

    @PermissionDenied(2000)
    public void requestCameraFail() {
        ToastUtil.showShort(getActivity(),"未获取相机权限,无法进行二维码扫描");
    }


    @PermissionGrant(1000)
    public void requestLocateSuccess() {
        // Each grant creates a new client with options from CommonUtil. It stops after the first
        // fix or in onDestroy.
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(new MyLocationListenner());
        CommonUtil.initLocationOpion(mLocationClient);
        mLocationClient.start();
    }

    @PermissionDenied(1000)
    public void requestLocateFail() {

    }

    LocationClient mLocationClient;

    boolean isGetLocation = false;

    /**
     * Only the first non-null location is used. The city name loses its last character, so "北京市"
     * becomes "北京". A missing address or empty city gives null.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
              if(!isGetLocation) {

                  Address mAddress = location.getAddress();
                  String city = (mAddress == null || TextUtils.isEmpty(mAddress.city)) ? null
                          : mAddress.city.substring(0, mAddress.city.length() - 1);
                  CommonUtil.putShareValue("userlongitude", location.getLongitude());
                  CommonUtil.putShareValue("userlatitude", location.getLatitude());
                  LogUtil.e("addRess:" + new Gson().toJson(mAddress));
                  LogUtil.e("city:" + city);
                  LogUtil.e("getLongitude+getLatitude:" + location.getLongitude() + " " + location.getLatitude());

                  // The flag is set before stopping, so callbacks already queued are ignored. It
                  // also keeps initData from clearing the stored coordinates on a recreated view.
                  isGetLocation = true;
                  mLocationClient.stop();
                  // Without a city name, the coordinates are still saved, but the located city and
                  // the dialog are left alone.
                  if (city != null) {
                      setNewLoacteCity(city);//定位
                  }
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 256 comes from the city label. The "newcity" extra is expected as city,district,
        // split at the comma into index 0 and index 1.
        if(requestCode == 256)
        {
            LogUtil.e("chooseNewCity");
            if(resultCode == ActivityCityChoose.RESULT_CITY_CHOOSED)//选择新的城市
            {
                String newChooseCityArea = data.getStringExtra("newcity");
                String newChooseCity = newChooseCityArea.split(",")[0] ;//得到新的城市
                district = newChooseCityArea.split(",")[1];
                // "全城" means no district filter, as on the merchant lists.
                if (district.equals("全城")) {
                    district = "";
                }
                LogUtil.e("citypicker","city="+newChooseCity+",district="+district);

                setNewChooseCity(newChooseCity,district);
            }
        }
    }

    @Override
    public void onChooseLocCity(String locCityName) {
        ToastUtil.showShort(getActivity(),locCityName);
        setNewChooseCity(locCityName,district);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getData();
    }

    class OnPullRefreshStateListenerImpl implements PullToRefreshBase.OnPullRefreshStateListener
    {
        @Override
        public void onPullDown(int value) {
            // Slides the title bar up by 300 px over 500 ms once per pull. isTitleUp stops the
            // animation from restarting on every distance callback, and onBackToNormal slides the
            // bar back to 0.
            LogUtil.e("PullDownDistance:"+value);
            if(!isTitleUp) {
                ObjectAnimator existAnimator = ObjectAnimator.ofFloat(titlebarindex, "translationY", -300);
                existAnimator.setDuration(500);

                existAnimator.start();
                isTitleUp = true;
            }

        }

        @Override
        public void onPullUp(int value) {

        }

        @Override
        public void onBackToNormal() {
            LogUtil.e("BackToNormal");
            if(isTitleUp) {
                ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(titlebarindex, "translationY", 0);
                enterAnimator.setDuration(500);
                enterAnimator.start();
                isTitleUp = false;
            }
        }
    }

    boolean isTitleUp = false;

    class ScrollViewListenerImpl implements ScrollViewListener
    {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Alpha rises linearly over the first 200dp of scroll. At density 3 that is 600 px, so
            // y=300 gives 300*255/600=127, and anything past 600 gives 255.
            int zhuanTiIvHeight = DensityUtils.dp2px(getActivity(),200);
            if(y <= zhuanTiIvHeight)
            {
                int aimAlpha = y*255/zhuanTiIvHeight;
                titlebarindex .getBackground().mutate().setAlpha(aimAlpha);
            }else
            {
                titlebarindex.getBackground().mutate().setAlpha(255);
            }

        }
    }

    /**
     * Called from the location listener. If the new located city differs from the local one, the
     * choice dialog shows again.
     */
    public void setNewLoacteCity(String  locateCity)
    {
        mLocateCity = locateCity;
        if(!mLocateCity.equals(mLocalCity)) {
            showLocalAndLocateCityDiffDialog();
        }
    }

    /**
     * The label shows the district when it is non-blank and the city otherwise. The city is stored
     * as "userchoosecity", and only the merchant list reloads.
     */
    public void setNewChooseCity(String chooseCity,String mDistrict)
    {
        LogUtil.e("chooseCity","chooseCity="+chooseCity+",district="+mDistrict);
        mNowChooseCity = chooseCity;
        if(!mDistrict.trim().equals("")) {
            leftedittv.setText(mDistrict);
        }else {
            leftedittv.setText(mNowChooseCity);
        }

        CommonUtil.putShareValue("userchoosecity",chooseCity);

        getRecommendSalerListByNewCity();
    }

    @Override
    public void onDestroy() {
        // The client exists only if location permission was granted.
        if(mLocationClient != null)
        {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 商家item点击事件监听类
     */
    class SalerItemClickListenerImpl implements SalerRecycleViewAdapter.SalerItemClickListener
    {

        /**
         * The position indexes mSalerList, and the business number of that merchant opens its
         * detail screen.
         */
        @Override
        public void OnSalerItemClick(int position) {
            LogUtil.e("position:"+position);
            LogUtil.e("salerItem:"+mSalerList.get(position).toString());
            Intent toSalerDetail = new Intent(getActivity(),ActivityNewSalerDetail.class);
            toSalerDetail.putExtra("businessno", mSalerList.get(position).getBusinessNo());
            startActivity(toSalerDetail);
        }
    }


    /**
     * 商家类型item点击事件监听类
     */
    class SalerKindItemClickListenerImpl implements SalerKindRecycleViewAdapter.SalerKindItemClickListener
    {

        /**
         * Placeholders are clickable too, and they pass their placeholder text as the category.
         */
        @Override
        public void OnSalerKindItemClick(int position) {
            SalerKindItem salerKindItem = mSalerKindList.get(position);
            toSalerList(salerKindItem.getMyTexts());
        }
    }

    /**
     * banner图点击事件监听类
     */
    class BannerPicClickListenerImpl implements BannerViewPagerAdapter.OnBannerPicClickListener
    {

        /**
         * Uses the same URL-type dispatch as the banner's inline OnBannerListener, over
         * mBannerHuoDongList.
         */
        @Override
        public void OnBannerPicClick(int position) {
            BannerHuoDongItem bannerHuoDongItem = mBannerHuoDongList.get(position);
            if(bannerHuoDongItem.getUrlType().equals("活动"))
            {
                Intent toAdsHuoDong = new Intent(getActivity(),ActivityAdsHuoDong.class);
                toAdsHuoDong.putExtra("adshuodongurl",bannerHuoDongItem.getUrl());
                startActivity(toAdsHuoDong);
            }else if (bannerHuoDongItem.getUrlType().equals("商户"))
            {
                Intent toSalerDetail = new Intent(getActivity(),ActivityNewSalerDetail.class);
                toSalerDetail.putExtra("businessno", bannerHuoDongItem.getBusinessNo());
                startActivity(toSalerDetail);
            }
        }
    }

}
