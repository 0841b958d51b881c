/*
 * Builds a home screen that shows the current city in a title bar, a banner pager, a four-column
 * grid of merchant kinds, shortcut links and two tabbed merchant-list fragments. Android calls
 * onCreate to read the city arguments, then onViewCreated to bind views, then onActivityCreated,
 * which runs initData, initView and getData in that order. getData asks the presenter for banners
 * and kinds, and its success callback swaps them into the shared lists in place and rebuilds the
 * banner pager. The chosen city lives in mNowChooseCity and is persisted under "userchoosecity". A
 * change from the city picker or the location dialog also pushes the city into both tab fragments
 * and reloads their lists.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.BannerViewPagerAdapter;
import com.ralralor.hdtpro.adapter.SalerKindRecycleViewAdapter;
import com.ralralor.hdtpro.adapter.SimpleFragmentPagerAdapter;
import com.ralralor.hdtpro.citychoose.ActivityCityChoose;
import com.ralralor.hdtpro.listener.MyLocationListener;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.module.SalerKindItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.IndexPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRecommendToFriend;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityTodayRecommendSalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityYouHuiSalerList;
import com.ralralor.hdtpro.mvp.view.views.IndexView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.DefaultTransformer;
import com.ralralor.hdtpro.util.viewutil.FixedSpeedScroller;
import com.ralralor.hdtpro.viewpagerindicator.CirclePageIndicator;
import com.dyw.myerweimalib.android.CaptureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of the index presenter, as the click handler for every shortcut view,
 * and as the receiver of the city the user picks in DialogFragmentChooseLocCity.
 */
public class FragmentIndex extends MvpFragment<IIndexPresenter> implements IndexView, View.OnClickListener, DialogFragmentChooseLocCity.ChooseLocCityListener {
    /**
     * Bundle keys written by getInstance and read back in onCreate.
     */
    public static final String LOCAL_CITY = "localcity";
    public static final String LOCATE_CITY = "locatecity";
    public static final String LOCAL_AND_LOCATE_IS_SAME = "localandlocateissame";

    /**
     * Widgets looked up by id in assignView; each must be bound before any init method touches it.
     */
    private TextView hongbaohdqgtv, hongbaohdqytv, todayrecommendtv, recommendtofriendtv, leftedittv
            , titletv, huodong1tv, huodong2tv;
    private RecyclerView salerkindrv;
    private TabLayout tabs;
    private ViewPager contentviewpager, adviewpager;
    private CirclePageIndicator bannerivindicator;
    private ImageView scanerweimaiv, payiv;
    private RelativeLayout titlebar;
    private CoordinatorLayout contentlayout;
    /**
     * Takes the part after the comma in the value returned by the city picker.
     */
    private String district;

    SimpleFragmentPagerAdapter mPagerAdapter;
    Fragment mFragmentNearSaler, mFragmentReturnMoneyMost;
    SalerKindRecycleViewAdapter mSalerKindRecycleAdapter;
    BannerViewPagerAdapter bannerViewPagerAdapter;
    /**
     * These lists are handed to adapters, so they are cleared and refilled in place rather than
     * replaced, and the adapters keep seeing the same objects.
     */
    List<View> mBannerViewList = new ArrayList<>();
    List<BannerHuoDongItem> mBannerHuoDongList = new ArrayList<>();
    List<SalerKindItem> mSalerKindList = new ArrayList<>();
    List<String> mTabTitleList = new ArrayList<>();
    List<Fragment> mTabFragmentList = new ArrayList<>();
    /**
     * Updated by both page listeners on the banner pager to the last selected page index.
     */
    int bannerCurPos;
    LocationClient mLocationClient;
    /**
     * Lets only the first qualifying location fix reach locateHandler; later fixes are dropped.
     */
    boolean mIsFirstLocate = true;
    MyLocationListener mLocationListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * location results posted from the listener are handled there before views are touched.
     */
    Handler locateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BDLocation location = (BDLocation) msg.obj;
            // Drops the last character of the located city name, so a four-character name keeps
            // its first three. An empty name makes substring(0, -1) throw, and a null name throws
            // on getCity().length().
            String locCity = location.getCity().substring(0, location.getCity().length() - 1);
            // Coordinates are stored as strings under fixed keys for other screens to read.
            CommonUtil.putShareValue("userlongitude", String.valueOf(location.getLongitude()));
            CommonUtil.putShareValue("userlatitude", String.valueOf(location.getLatitude()));
            // If no city has been chosen yet, the located city is adopted silently. Otherwise the
            // user is asked only when it differs from the current choice.
            if (TextUtils.isEmpty(mNowChooseCity)) {
                leftedittv.setVisibility(View.VISIBLE);
                setNewChooseCity(locCity);
            } else {
                if (!locCity.equals(mNowChooseCity)) {
                    DialogFragmentChooseLocCity dialogFragmentChooseLocCity = DialogFragmentChooseLocCity.getInstance(locCity, mNowChooseCity);
                    dialogFragmentChooseLocCity.show(getChildFragmentManager(), "dialogfragment_tag_choose_loccity");
                }
            }
        }
    };
    /**
     * The current city: loaded in initData, written only through setNewChooseCity, and compared
     * against new picks to avoid needless reloads.
     */
    String mNowChooseCity;


    /**
     * Taken from the arguments; they stay null and false when the fragment is built without
     * getInstance.
     */
    String mLocalCity, mLocateCity;
    boolean mLocalAndLocateIsSame;

    public FragmentIndex() {
    }

    /**
     * Packs both city names and their equality flag into arguments, so they are kept when the
     * system recreates the fragment.
     */
    public static FragmentIndex getInstance(String localCity, String locateCity, boolean localAndLocateIsSame) {
        Bundle args = new Bundle();
        args.putString(LOCAL_CITY, localCity);
        args.putString(LOCATE_CITY, locateCity);
        args.putBoolean(LOCAL_AND_LOCATE_IS_SAME, localAndLocateIsSame);
        FragmentIndex fragment = new FragmentIndex();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the no-argument constructor is used directly, and then the
        // fields keep their defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLocalCity = bundle.getString(LOCAL_CITY);
            mLocateCity = bundle.getString(LOCATE_CITY);
            mLocalAndLocateIsSame = bundle.getBoolean(LOCAL_AND_LOCATE_IS_SAME);
            LogUtil.e("localCity:" + mLocalCity + " mLocateCity:" + mLocateCity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null root, so the root element's layout_ attributes get no
        // parent to apply to.
        View view = inflater.inflate(R.layout.fragment_index, null, false);
        return view;
    }

    @Override
    public IIndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here so that the views exist before onActivityCreated calls initView.
        assignView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must fill the placeholder lists before initView builds adapters over them.
        // getData runs last because its dialog and its callback need the adapters and the tab
        // fragments.
        initData();
        initView();
        getData();
    }

    @Override
    public void initData() {
        // Uses an empty string as the default, meaning no city has been chosen yet; the location
        // handler tests for this.
        mNowChooseCity = (String) CommonUtil.getShareValue("userchoosecity", "");
        mBannerHuoDongList.clear();
        // One blank banner item gives the pager a single page before server data arrives.
        mBannerHuoDongList.add(new BannerHuoDongItem());

        mSalerKindList.clear();
        // Eight placeholder kinds fill two rows of the four-column grid until the presenter
        // returns real kinds.
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));
        mSalerKindList.add(new SalerKindItem("商家类型", null));

        LogUtil.e("mNowChooseCity:" + mNowChooseCity);
    }

    @Override
    public void assignView(View view) {
        contentlayout = (CoordinatorLayout) view.findViewById(R.id.contentlayout);
        salerkindrv = (RecyclerView) view.findViewById(R.id.salerkindrv);
        titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        leftedittv = (TextView) view.findViewById(R.id.leftedittv);
        titletv = (TextView) view.findViewById(R.id.titletv);
        scanerweimaiv = (ImageView) view.findViewById(R.id.scanerweimaiv);
        payiv = (ImageView) view.findViewById(R.id.payiv);
        adviewpager = (ViewPager) view.findViewById(R.id.adviewpager);
        bannerivindicator = (CirclePageIndicator) view.findViewById(R.id.bannerivindicator);
        hongbaohdqgtv = (TextView) view.findViewById(R.id.hongbaohdqgtv);
        hongbaohdqytv = (TextView) view.findViewById(R.id.hongbaohdqytv);
        todayrecommendtv = (TextView) view.findViewById(R.id.todayrecommendtv);
        recommendtofriendtv = (TextView) view.findViewById(R.id.recommendtofriendtv);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        contentviewpager = (ViewPager) view.findViewById(R.id.contentviewpager);
    }

    @Override
    public void initView() {
        initTitleBar();
        initBannerViewPager();
        initHuoDongLayout();
        initTabViewPager();
        initSalerKind();
    }

    private void initSalerKind() {
        // The adapter holds mSalerKindList itself, which is why onGetBannerAndSalerKindSuccess
        // only refills it and calls notifyDataSetChanged.
        mSalerKindRecycleAdapter = new SalerKindRecycleViewAdapter(mSalerKindList, getActivity());
        mSalerKindRecycleAdapter.setSalerKindItemClickListener(new SalerKindItemClickListenerImpl());
        salerkindrv.setAdapter(mSalerKindRecycleAdapter);
        salerkindrv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    private void initTitleBar() {
        titletv.setText("恒兑通");
        leftedittv.setBackgroundResource(R.drawable.selector_trans_gray_back);
        // The city passed in the arguments is shown only when it is non-empty. Otherwise the label
        // keeps its layout state until locateHandler makes it visible with a located city.
        if (!TextUtils.isEmpty(mLocalCity)) {
            leftedittv.setVisibility(View.VISIBLE);
            leftedittv.setText(mLocalCity);
        }
        // All three title-bar views route to the onClick switch below.
        leftedittv.setOnClickListener(this);
        scanerweimaiv.setOnClickListener(this);
        payiv.setOnClickListener(this);
    }

    /**
     * Runs at startup and again after each successful load. Each call inflates one vp_item_banner
     * view per banner item, builds a new adapter and adds another page-change listener. For
     * example, two items yield two inflated views.
     */
    private void initBannerViewPager() {
        View view = null;
        // When the item list is empty, the previous views are not cleared and are handed to the
        // new adapter as they are.
        if (mBannerHuoDongList.size() > 0) {
            mBannerViewList.clear();
            for (int i = 0; i < mBannerHuoDongList.size(); i++) {
                view = getActivity().getLayoutInflater().inflate(R.layout.vp_item_banner, null);
                mBannerViewList.add(view);
            }
        }
        bannerViewPagerAdapter = new BannerViewPagerAdapter(getActivity(), mBannerViewList, mBannerHuoDongList);
        bannerViewPagerAdapter.setBannerPicClickListener(new BannerPicClickListenerImpl());
        adviewpager.setAdapter(bannerViewPagerAdapter);
        adviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerCurPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The true argument draws pages in reverse order while DefaultTransformer animates them.
        adviewpager.setPageTransformer(true, new DefaultTransformer());
        // Replace the ViewPager's private scroller to slow down page switching
        try {
            // Reaches the private mScroller field of the support ViewPager by reflection. If the
            // field is missing or not writable, the exception is caught and printed, and the pager
            // keeps its default scroll speed.
            Field mFiled = ViewPager.class.getDeclaredField("mScroller");
            mFiled.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    adviewpager.getContext(), new AccelerateInterpolator());
            mFiled.set(adviewpager, mScroller);
            // Each page switch of this scroller lasts 500 ms under the accelerate interpolator.
            mScroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binds the dot indicator to the same pager, and its own listener also records
        // bannerCurPos.
        bannerivindicator.setViewPager(adviewpager);
        bannerivindicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerCurPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHuoDongLayout() {
        hongbaohdqgtv.setOnClickListener(this);
        hongbaohdqytv.setOnClickListener(this);
        todayrecommendtv.setOnClickListener(this);
        recommendtofriendtv.setOnClickListener(this);
    }


    private void initTabViewPager() {
        // Both tab fragments are created once and reused on later calls, so the city updates in
        // onActivityResult and onChooseLocCity reach the instances that are on screen.
        if (mFragmentNearSaler == null) {
            // The two fragments differ only in their fourth argument and share the argument city.
            mFragmentNearSaler = FragmentSalerListMain.getInstance(mLocalCity, getBaiDuPosition(), null, "离我最近");
            mFragmentReturnMoneyMost = FragmentSalerListMain.getInstance(mLocalCity, getBaiDuPosition(), null, "返利最多");
        }
        mTabFragmentList.clear();
        mTabTitleList.clear();
        mTabFragmentList.add(mFragmentNearSaler);
        mTabFragmentList.add(mFragmentReturnMoneyMost);

        mTabTitleList.add("附近商家");
        mTabTitleList.add("返利最多");

        // A child fragment manager is used because these pages are nested inside this fragment.
        mPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mTabFragmentList, mTabTitleList, getActivity());
        contentviewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates one tab per adapter page. The loop then replaces each tab's
        // view with the adapter's custom tab view for the same index.
        tabs.setupWithViewPager(contentviewpager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setCustomView(mPagerAdapter.getTabView(i));
        }
    }

    @Override
    public void getData() {
        LogUtil.e("getDataRun");
        // When the argument cities differ, the dialog offers the located city against the local
        // one, in the same (located, current) order that locateHandler uses.
        if (!mLocalAndLocateIsSame) {
            DialogFragmentChooseLocCity dialogFragmentChooseLocCity = DialogFragmentChooseLocCity.getInstance(mLocateCity, mLocalCity);
            dialogFragmentChooseLocCity.show(getChildFragmentManager(), "dialogfragment_tag_choose_loccity");
        }
        getBannerAndSalerKind();
    }

    @Override
    public void getBannerAndSalerKind() {
        // The presenter comes from createPresenter and replies through
        // onGetBannerAndSalerKindSuccess or onGetBannerAndSalerKindError.
        presenter.getBannerAndSalerKind();
    }

    @Override
    public void onGetBannerAndSalerKindSuccess(List<SalerKindItem> salerKindItemList, List<BannerHuoDongItem> bannerHuoDongItemList) {
        // The kind grid is refreshed in place, while the banner is rebuilt from scratch because
        // its views are inflated per item.
        mSalerKindList.clear();
        mSalerKindList.addAll(salerKindItemList);
        mSalerKindRecycleAdapter.notifyDataSetChanged();
        mBannerHuoDongList.clear();
        mBannerHuoDongList.addAll(bannerHuoDongItemList);
        initBannerViewPager();
    }

    @Override
    public void onGetBannerAndSalerKindError(String tip) {
        // Shows the presenter's error text as a short toast.
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void getRecommendSaler() {

    }

    @Override
    public void onGetRecommendSalerSuccess(List<SalerItem> salerItemList) {

    }

    @Override
    public void onGetRecommendSalerError(String tip) {

    }

    @Override
    public void onGetRecommendSalerEmpty() {

    }

    @Override
    public void checkOneDayIsSign() {

    }

    @Override
    public void onCheckOneDayIsSignSuccess(boolean isSign) {

    }

    @Override
    public void onCheckOneDayIsSignError(String tip) {

    }

    @Override
    public void signInOneDay() {

    }

    @Override
    public void onSignInOneDaySuccess(double signGetPoint) {

    }

    @Override
    public void onSignInOneDayError(String tip) {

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftedittv:
                Intent toCityChoose = new Intent(getActivity(), ActivityCityChoose.class);
                // Request code 256 is the one onActivityResult checks for a picked city.
                startActivityForResult(toCityChoose, 256);
                break;
            case R.id.scanerweimaiv://点击扫描二维码
                // The scan screen is started through the host activity with request code 2048.
                IntentUtil.startNewActivityForResult(getActivity(), CaptureActivity.class, 2048);
                break;
            case R.id.payiv://点击优惠买单图标后 跳到优惠买单界面
                IntentUtil.startNewActivity(getActivity(), ActivityYouHuiSalerList.class);
                break;
            case R.id.todayrecommendtv://当日推荐 点击后 跳到当日推荐商家界面
                IntentUtil.startNewActivity(getActivity(), ActivityTodayRecommendSalerList.class);
                break;
            case R.id.recommendtofriendtv://推荐给朋友 点击推荐给朋友
                // Screens that need a signed-in user show a prompt and open the login screen
                // instead.
                if (isLogin()) {
                    IntentUtil.startNewActivity(getActivity(), ActivityRecommendToFriend.class);
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录");
                    IntentUtil.startNewActivity(getActivity(), ActivityLogin.class);
                }
                break;
            case R.id.hongbaohdqgtv://红包活动全国 点击后 跳到全国红包列表界面
                if (isLogin()) {
                    Intent toQuanGuoHB = new Intent(getActivity(), ActivityRedPackageList.class);
                    // The boolean extra selects the nationwide list (true) or the regional list
                    // (false).
                    toQuanGuoHB.putExtra("isquanguohb", true);
                    startActivity(toQuanGuoHB);
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录");
                    Intent toLogin = new Intent(getActivity(), ActivityLogin.class);
                    startActivity(toLogin);
                }

                break;
            case R.id.hongbaohdqytv://红包活动区域 点击后 跳到区域红包列表界面
                if (isLogin()) {
                    Intent toQuYuHB = new Intent(getActivity(), ActivityRedPackageList.class);
                    toQuYuHB.putExtra("isquanguohb", false);
                    startActivity(toQuYuHB);
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录");
                    Intent toLogin = new Intent(getActivity(), ActivityLogin.class);
                    startActivity(toLogin);
                }
                break;
        }
    }

    public void toSalerList(String classType){
        // The merchant list receives the kind's text as its "classtype" extra.
        Intent toSalerList = new Intent(getActivity(), ActivitySalerList.class);
        toSalerList.putExtra("classtype", classType);
        startActivity(toSalerList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the city picker are handled here.
        if (requestCode == 256) {
            LogUtil.e("chooseNewCity");
            if (resultCode == ActivityCityChoose.RESULT_CITY_CHOOSED) {
                // The picker returns "city,district", so "A,B" gives city A and district B. A
                // value without a comma makes the index [1] throw ArrayIndexOutOfBoundsException.
                String newChooseCityArea = data.getStringExtra("newcity");
                String newChooseCity = newChooseCityArea.split(",")[0];
                district = newChooseCityArea.split(",")[1];
                // Picking the city that is already current changes nothing and skips the reload of
                // both lists.
                if (!newChooseCity.equals(mNowChooseCity)) {
                    // The city is stored first, and then both tab fragments get the new city
                    // before each reloads its list.
                    setNewChooseCity(newChooseCity);
                    ((FragmentSalerListMain) mFragmentNearSaler).setmCity(newChooseCity);
                    ((FragmentSalerListMain) mFragmentReturnMoneyMost).setmCity(newChooseCity);
                    ((FragmentSalerListMain) mFragmentNearSaler).getSalerList();
                    ((FragmentSalerListMain) mFragmentReturnMoneyMost).getSalerList();
                }
            }
        }
    }

    @Override
    public void onChooseLocCity(String locCityName) {
        // Accepting a city in the dialog always reloads both tab lists, even when the name matches
        // the current one.
        ToastUtil.showShort(getActivity(), locCityName);
        setNewChooseCity(locCityName);
        ((FragmentSalerListMain) mFragmentNearSaler).setmCity(locCityName);
        ((FragmentSalerListMain) mFragmentReturnMoneyMost).setmCity(locCityName);
        ((FragmentSalerListMain) mFragmentNearSaler).getSalerList();
        ((FragmentSalerListMain) mFragmentReturnMoneyMost).getSalerList();
    }

    public void setNewChooseCity(String chooseCity) {
        // Updates memory, the title label and shared storage together, so the next initData starts
        // from this city.
        mNowChooseCity = chooseCity;
        leftedittv.setText(chooseCity);
        CommonUtil.putShareValue("userchoosecity", chooseCity);
    }

    /**
     * Looks up the banner item by the clicked position in mBannerHuoDongList. A url type of "商户"
     * opens the merchant detail with its business number, and a null url type throws on equals.
     */
    class BannerPicClickListenerImpl implements BannerViewPagerAdapter.OnBannerPicClickListener {

        @Override
        public void OnBannerPicClick(int position) {
            BannerHuoDongItem bannerHuoDongItem = mBannerHuoDongList.get(position);
            if (bannerHuoDongItem.getUrlType().equals("活动")) {

            } else if (bannerHuoDongItem.getUrlType().equals("商户")) {
                Intent toSalerDetail = new Intent(getActivity(), ActivityNewSalerDetail.class);
                toSalerDetail.putExtra("businessno", bannerHuoDongItem.getBusinessNo());
                startActivity(toSalerDetail);
            }
        }
    }

    class SalerKindItemClickListenerImpl implements SalerKindRecycleViewAdapter.SalerKindItemClickListener {
        @Override
        public void OnSalerKindItemClick(int position) {
            // The click position indexes mSalerKindList, which the adapter also displays, so the
            // two stay aligned.
            SalerKindItem salerKindItem = mSalerKindList.get(position);
            toSalerList(salerKindItem.getMyTexts());
        }
    }

    public class MyLocationGetListenerImpl implements MyLocationListener.MyLocationGetListener {
        @Override
        public void onGetLocation(BDLocation location, int locateResultStatue) {
            // Only status value 2 is forwarded, and only while mIsFirstLocate is still set.
            if (locateResultStatue == 2) {
                if (mIsFirstLocate) {
                    // The fix is posted to locateHandler rather than handled here, so the view and
                    // dialog work runs on the handler's thread.
                    Message locateMsg = new Message();
                    locateMsg.obj = location;
                    locateHandler.sendMessage(locateMsg);
                    // The flag is cleared after the send, which blocks every later fix for the
                    // life of this fragment.
                    mIsFirstLocate = false;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The location client is stopped, when one exists, before the fragment is torn down.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
