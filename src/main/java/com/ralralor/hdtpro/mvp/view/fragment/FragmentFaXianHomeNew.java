/*
 * Hosts the discover home screen: a banner of promoted items loaded through the presenter, plus
 * five text entries that each open another screen, one of them only after a login check. The
 * banner request is lazy, running once the fragment is both created and visible, using the same
 * isFirstUsed handshake between onActivityCreated and setUserVisibleHint as the feed fragment,
 * plus isGetBannerData. A failed request leaves isGetBannerData false, so the next time the
 * fragment becomes visible it tries again. On success the banner item list is replaced, image URLs
 * are built from it in order, and a click handler maps a tapped position back to that list to
 * choose the target screen by its URL type.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.BannerViewPagerAdapter;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IFaXianNewPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.FaXianNewPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAdsHuoDong;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHelpCenterHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityKeFuServiceHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySeekHelpFromDianXiaoErListView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityShuoShuioManageHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySysAnnounceView;
import com.ralralor.hdtpro.mvp.view.views.FaXianNewView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.PicassoBannerLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentFaXianHomeNew extends MvpFragment<IFaXianNewPresenter> implements FaXianNewView, View.OnClickListener{
    public static final String ARGUMENT = "argument";
    public String mArgument;

    private TextView tvHelpCenter;
    private TextView tvInfo;

    private TextView tvKefu;
    private TextView tvToShuoshuo;

    private TextView tvToQiuzhuDianxiaoer;

    private Banner banner;

    int bannerCurPos;
    BannerViewPagerAdapter bannerViewPagerAdapter;
    boolean isFirstUsed = true;//用于标识是否是第一次使用Fragment
    boolean isGetBannerData = false;//表示是否获取过banner数据
    List<View> mBannerViewList = new ArrayList<>();//banner列表View集合
    /**
     * Banner clicks index into this list by position, so it must stay in the same order as the
     * images given to the banner.
     */
    List<BannerHuoDongItem> mBannerHuoDongList = new ArrayList<>();

    /**
     * Stores argument under ARGUMENT in the arguments bundle, which onCreate reads back into
     * mArgument.
     */
    public static FragmentFaXianHomeNew getInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentFaXianHomeNew fragmentBaoKaMine = new FragmentFaXianHomeNew();
        fragmentBaoKaMine.setArguments(bundle);
        return fragmentBaoKaMine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_faxian_home_new, container, false);
    }

    @Override
    public IFaXianNewPresenter createPresenter() {
        return new FaXianNewPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view, null, null, "发现", false, null);
        initData();
        // assignView must run before initView, which registers click listeners on the views it
        // looks up.
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //只执行一次setUserVisibleHint
        if (getUserVisibleHint()) {
            // Any earlier visibility call found isFirstUsed still true and skipped the request, so
            // the hint is re-sent after clearing the flag.
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            // Not visible yet: clearing the flag lets a later setUserVisibleHint(true) request the
            // banner.
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            // Requests only after onActivityCreated has run and only until one banner load has
            // succeeded.
            if (!isFirstUsed && !isGetBannerData) {//完成初始化之后，首页首次
                getFaXianBanner();
            }
        } else {
            LogUtil.e("FragmentProductListGone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        tvHelpCenter = (TextView) view.findViewById(R.id.tv_help_center);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvKefu = (TextView) view.findViewById(R.id.tv_kefu);
        tvToShuoshuo = (TextView) view.findViewById(R.id.tv_to_shuoshuo);
        tvToQiuzhuDianxiaoer = (TextView) view.findViewById(R.id.tv_to_qiuzhu_dianxiaoer);
        banner = (Banner) view.findViewById(R.id.banner);
    }

    @Override
    public void initView() {
        // All five entries share this fragment's onClick, which tells them apart by view id.
        tvHelpCenter.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvToShuoshuo.setOnClickListener(this);
        tvToQiuzhuDianxiaoer.setOnClickListener(this);
        initBannerViewPager();
    }

    @Override
    public void getData() {

    }

    private void initBannerViewPager(){
        //让banner获取焦点
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
    }

    @Override
    public void getFaXianBanner() {
        presenter.getFaXianBanner();
    }

    @Override
    public void onGetFaXianBannerSuccess(List<BannerHuoDongItem> bannerHuoDongItemList) {
        // Set first, so later visibility changes never request the banner again after a success.
        isGetBannerData = true;
        // Clear and addAll replace the contents in the same list object that the click listeners
        // read.
        mBannerHuoDongList.clear();
        mBannerHuoDongList.addAll(bannerHuoDongItemList);

        List<String> images = new ArrayList<>();
        if (mBannerHuoDongList != null) {
            for(BannerHuoDongItem  bannerHuoDongItem: mBannerHuoDongList){
                // Each image URL is a fixed host prefix plus the item's image path, added in list
                // order, so banner position i matches mBannerHuoDongList item i.
                images.add("http://img-host.example" + bannerHuoDongItem.getImagePath());
                LogUtil.e("faXianBannerUrl:http://img-host.example" + bannerHuoDongItem.getImagePath());
            }
            // Sets the image URLs, loads them through PicassoBannerLoader and starts the banner,
            // which is rebuilt on every successful response.
            banner.setImages(images).setImageLoader(new PicassoBannerLoader()).setBannerStyle(1).start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The URL type is compared with two literal values: the first opens
                    // ActivityAdsHuoDong with the item's url, the second opens
                    // ActivityNewSalerDetail with its business number, and any other type does
                    // nothing.
                    BannerHuoDongItem bannerHuoDongItem = mBannerHuoDongList.get(position);
                    if (bannerHuoDongItem.getUrlType().equals("活动")) {
                        Intent toAdsHuoDong = new Intent(getActivity(), ActivityAdsHuoDong.class);
                        toAdsHuoDong.putExtra("adshuodongurl", bannerHuoDongItem.getUrl());
                        startActivity(toAdsHuoDong);
                    }else if (bannerHuoDongItem.getUrlType().equals("商户")){
                        Intent toSalerDetail = new Intent(getActivity(), ActivityNewSalerDetail.class);
                        toSalerDetail.putExtra("businessno", bannerHuoDongItem.getBusinessNo());
                        startActivity(toSalerDetail);
                    }
                }
            });
        }
    }

    @Override
    public void onGetFaXianBannerError(String tip) {
        // Only shows the error; isGetBannerData stays false, so the banner is requested again on
        // the next visibility.
        ToastUtil.showShort(getActivity() ,tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(true, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    class BannerPicClickListenerImpl implements BannerViewPagerAdapter.OnBannerPicClickListener {

        @Override
        public void OnBannerPicClick(int position) {
            // Uses the same position-to-screen mapping as the banner's own click listener, reading
            // mBannerHuoDongList by index.
            BannerHuoDongItem bannerHuoDongItem = mBannerHuoDongList.get(position);
            if (bannerHuoDongItem.getUrlType().equals("活动")) {
                Intent toAdsHuoDong = new Intent(getActivity(), ActivityAdsHuoDong.class);
                toAdsHuoDong.putExtra("adshuodongurl", bannerHuoDongItem.getUrl());
                startActivity(toAdsHuoDong);
            }else if (bannerHuoDongItem.getUrlType().equals("商户")){
                Intent toSalerDetail = new Intent(getActivity(), ActivityNewSalerDetail.class);
                toSalerDetail.putExtra("businessno", bannerHuoDongItem.getBusinessNo());
                startActivity(toSalerDetail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each id opens its screen through IntentUtil; ids not listed are ignored.
        switch (v.getId()){
            case R.id.tv_help_center:
                IntentUtil.startNewActivity(getActivity(), ActivityHelpCenterHome.class);
                break;

            case R.id.tv_info:
                IntentUtil.startNewActivity(getActivity(), ActivitySysAnnounceView.class);
                break;

            case R.id.tv_kefu:
                IntentUtil.startNewActivity(getActivity(), ActivityKeFuServiceHome.class);
                break;

            case R.id.tv_to_shuoshuo:
                IntentUtil.startNewActivity(getActivity(), ActivityShuoShuioManageHome.class);
                break;

            case R.id.tv_to_qiuzhu_dianxiaoer:
                // A logged-out user gets a toast and is sent to the login screen instead of the
                // help list.
                if(isLogin()){
                    IntentUtil.startNewActivity(getActivity(), ActivitySeekHelpFromDianXiaoErListView.class);
                }else{
                    ToastUtil.showShort(getActivity(), "请先登录");
                    IntentUtil.startNewActivity(getActivity(), ActivityLogin.class);
                }
                break;
        }
    }
}
