/*
 * Buyer profile screen: it inflates its layout, then in onViewCreated sets the title, binds views
 * in assignView and wires click streams in initView, which must run after assignView because it
 * reads the fields assignView sets. Most entries open their activity only when the user is logged
 * in, and otherwise show a toast and open the login screen. Login-dependent views are refreshed
 * from setUserVisibleHint and from onResume after a pause. The version-update entry requests
 * write-storage permission through MPermissions, and the result comes back through the permission
 * proxy to either start AutoUpdate or show a toast.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.DiscoverActivity;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityHomeShopC;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAboutUs;
import com.ralralor.hdtpro.mvp.view.activity.ActivityDailySignView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyBankCard;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyHongBao;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMembersManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyShouYi;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyWallet;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecord;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPersonalSetting;
import com.ralralor.hdtpro.mvp.view.activity.ActivityReceiverAddressManage;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.AutoUpdate;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class FragmentPersonalCenter extends BaseFragment implements View.OnClickListener {

    private RelativeLayout topbar;
    private RelativeLayout topbartoplayout;
    private CircleImageView headpiciv;
    private TextView loginregistertv;
    private LinearLayout loginedinfolayout;
    private TextView usernametv;
    private TextView accounttv;
    private TextView mywallettv;
    private TextView leijishouyitv;
    private TextView myhongbaotv;
    private TextView mybandcardtv;
    private TextView myshangjiaconsumerecordtv;
    private TextView myshangjiacommenttv;
    private TextView myshangjiacollecttv;
    private TextView mymembertv;
    private TextView mymarketordertv;
    private TextView mymarketcommenttv;
    private TextView mymarketcollecttv;
    private TextView myreceiveraddress;
    private TextView personalsettingtv;
    private TextView versionupdatetv;
    private TextView aboutustv;
    private RelativeLayout titlebar;
    /**
     * Bundle key under which getInstance stores the argument and onCreate reads it back into
     * mArgument.
     */
    public static final String ARGUMENT = "argument";
    private String mArgument;
    private final int PERMISSIONS_CODE_WRITE_STORAGE = 1000;
    private TextView tvShopCenter, tvDiscover;

    /**
     * Passing the value through setArguments rather than a field lets Android restore it when it
     * re-creates the fragment.
     */
    public static FragmentPersonalCenter getInstance(String argument) {

        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);

        FragmentPersonalCenter fragmentPersonalCenter = new FragmentPersonalCenter();

        fragmentPersonalCenter.setArguments(bundle);

        return fragmentPersonalCenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Arguments are null when the fragment is built with its plain constructor instead of
        // getInstance, and mArgument then stays null.
        if (args != null) {

            mArgument = args.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflating with a null parent and attachToRoot false returns the layout unattached, and
        // the fragment framework adds it to the container itself.
        View root = inflater.inflate(R.layout.fragment_personal_center, null, false);


        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: assignView fills the view fields that initView then subscribes to and
        // loads images into.
        initTitleBar(view, null, null, "买家中心", false, null);

        initData();

        assignView(view);

        initView();
    }

    /**
     * Stays true until onActivityCreated runs, so setUserVisibleHint skips touching views before
     * they have been created.
     */
    boolean isFirstUsed = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the fragment is already visible when its activity is created, the flag is cleared and
        // setUserVisibleHint(true) is called once to apply the login state now that views exist.
        // If it is not visible, the flag is only cleared, so the next time it becomes visible the
        // refresh runs.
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

            // Shows the login prompt when logged out; otherwise it shows the logged-in block with
            // the current user name.
            if (!isFirstUsed) {

                if (!isLogin()) {
                    loginregistertv.setVisibility(View.VISIBLE);
                    loginedinfolayout.setVisibility(View.GONE);
                } else {
                    loginregistertv.setVisibility(View.GONE);
                    loginedinfolayout.setVisibility(View.VISIBLE);
                    usernametv.setText(getUserName());
                }
            }

        } else {
            LogUtil.e("CourseListGone");
        }
    }

    /**
     * Set by onPause, so onResume refreshes views only when returning after a pause, for example
     * back from the login screen, and not on the first resume that follows initView.
     */
    boolean isHidden = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden) {
            isHidden = false;

            showSignInTv();

            // When logged out, the avatar falls back to the default head image and the sign-in
            // button is hidden.
            if (!isLogin()) {
                headpiciv.setImageResource(R.drawable.ico_default_head);
                loginregistertv.setVisibility(View.VISIBLE);
                loginedinfolayout.setVisibility(View.GONE);
                rightedittv.setVisibility(View.GONE);
            } else {
                loginregistertv.setVisibility(View.GONE);
                loginedinfolayout.setVisibility(View.VISIBLE);
                usernametv.setText(getUserName());
                // The avatar URL is a fixed host prefix plus the path from getHeadPic. The default
                // head image is used as both placeholder and error image, so a failed load still
                // shows it.
                Picasso.with(getActivity())
                        .load("http://admin.shop.example" + getHeadPic())
                        .transform(new BitmapTransformation2(getActivity(), R.drawable.ico_default_head))
                        .placeholder(R.drawable.ico_default_head)
                        .error(R.drawable.ico_default_head)
                        .into(headpiciv);
            }
        }
    }

    /**
     * Shows and wires the sign-in button only for logged-in users; when logged out, its visibility
     * is left as it was. With throttleFirst(1000 ms), the first click passes and later clicks
     * within that second are dropped: clicks at 0, 400 and 1200 ms open the sign-in screen at 0
     * and 1200 only.
     */
    private void showSignInTv() {
        if (isLogin()) {
            rightedittv.setVisibility(View.VISIBLE);
            rightedittv.setEnabled(true);
            rightedittv.setText("签到");
            RxView.clicks(rightedittv)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            IntentUtil.startNewActivity(getActivity(), ActivityDailySignView.class);
                            // Slides the new screen in from the top and uses no exit animation for
                            // the current one.
                            getActivity().overridePendingTransition(R.anim.ac_top_in, 0);
                        }
                    });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;

    }

    /**
     * Empty hook; this fragment loads nothing before binding views.
     */
    @Override
    public void initData() {

    }

    @Override
    public void assignView(final View view) {

        // Each cast must match the view type declared in fragment_personal_center for that id, or
        // findViewById's result fails with ClassCastException.
        titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        topbar = (RelativeLayout) view.findViewById(R.id.topbar);
        topbartoplayout = (RelativeLayout) view.findViewById(R.id.topbartoplayout);
        headpiciv = (CircleImageView) view.findViewById(R.id.headpiciv);
        loginregistertv = (TextView) view.findViewById(R.id.loginregistertv);
        loginedinfolayout = (LinearLayout) view.findViewById(R.id.loginedinfolayout);
        usernametv = (TextView) view.findViewById(R.id.usernametv);
        accounttv = (TextView) view.findViewById(R.id.accounttv);
        mywallettv = (TextView) view.findViewById(R.id.mywallettv);
        leijishouyitv = (TextView) view.findViewById(R.id.leijishouyitv);
        myhongbaotv = (TextView) view.findViewById(R.id.myhongbaotv);
        mybandcardtv = (TextView) view.findViewById(R.id.mybandcardtv);
        myshangjiaconsumerecordtv = (TextView) view.findViewById(R.id.myshangjiaconsumerecordtv);
        myshangjiacommenttv = (TextView) view.findViewById(R.id.myshangjiacommenttv);
        myshangjiacollecttv = (TextView) view.findViewById(R.id.myshangjiacollecttv);
        mymembertv = (TextView) view.findViewById(R.id.mymembertv);
        mymarketordertv = (TextView) view.findViewById(R.id.mymarketordertv);
        mymarketcommenttv = (TextView) view.findViewById(R.id.mymarketcommenttv);
        mymarketcollecttv = (TextView) view.findViewById(R.id.mymarketcollecttv);
        myreceiveraddress = (TextView) view.findViewById(R.id.myreceiveraddress);
        personalsettingtv = (TextView) view.findViewById(R.id.personalsettingtv);
        versionupdatetv = (TextView) view.findViewById(R.id.versionupdatetv);
        aboutustv = (TextView) view.findViewById(R.id.aboutustv);
        tvShopCenter = (TextView) view.findViewById(R.id.tv_shop_center);
        tvDiscover = (TextView) view.findViewById(R.id.tv_faxian);


        // Discover and shop center open directly, with no login check and no click throttling.
        tvDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DiscoverActivity.class));
            }
        });

        tvShopCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityHomeShopC.class));
            }
        });
    }

    @Override
    public void initView() {
        showSignInTv();

        // Loads the avatar on first display; afterwards onResume reloads it only when it runs
        // after a pause and the user is logged in.
        Picasso.with(getActivity())
                .load("http://admin.shop.example" + getHeadPic())
                .transform(new BitmapTransformation2(getActivity(), R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(headpiciv);


        // Started for a result with request code 512, which onActivityResult matches.
        RxView.clicks(loginregistertv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        Intent toLoginOrRegister = new Intent(getActivity(), ActivityLogin.class);
                        startActivityForResult(toLoginOrRegister, 512);

                    }
                });


        // Each of these entries goes through onMyBtnClick's login gate; personal settings is also
        // reachable without that gate by tapping loginedinfolayout.
        onMyBtnClick(mywallettv, ActivityMyWallet.class);
        onMyBtnClick(leijishouyitv, ActivityMyShouYi.class);
        onMyBtnClick(myhongbaotv, ActivityMyHongBao.class);
        onMyBtnClick(mybandcardtv, ActivityMyBankCard.class);
        onMyBtnClick(myshangjiaconsumerecordtv, ActivityNewConsumeRecord.class);
        onMyBtnClick(myshangjiacommenttv, ActivityNewMyComment.class);
        onMyBtnClick(myshangjiacollecttv, ActivityMyCollect.class);
        onMyBtnClick(mymembertv, ActivityMyMembersManage.class);
        onMyBtnClick(myreceiveraddress, ActivityReceiverAddressManage.class);
        onMyBtnClick(mymarketcollecttv, ActivityMarketMyCollect.class);
        onMyBtnClick(mymarketordertv, ActivityMarketOrderManage.class);
        onMyBtnClick(mymarketcommenttv, ActivityMarketMyComment.class);
        onMyBtnClick(personalsettingtv, ActivityPersonalSetting.class);

        RxView.clicks(aboutustv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(getActivity(), ActivityAboutUs.class);
                    }
                });
        RxView.clicks(versionupdatetv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {


                        // The outcome arrives in onRequestPermissionsResult, which hands it to
                        // MPermissions, and MPermissions then calls the success or failure method
                        // for code 1000.
                        MPermissions.requestPermissions(FragmentPersonalCenter.this, PERMISSIONS_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    }
                });
        // Tapping the logged-in block goes to onClick, which handles only this id.
        loginedinfolayout.setOnClickListener(this);

    }

    /**
     * Empty hook; this fragment has no data to fetch.
     */
    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginedinfolayout:
                IntentUtil.startNewActivity(getActivity(), ActivityPersonalSetting.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 512 is handled, and a login success just shows a toast. The views change
        // when control returns here: launching the login screen paused this fragment, so the
        // following onResume refreshes the login views and avatar.
        if (requestCode == 512) {
            LogUtil.e("chooseNewCity");
            if (resultCode == ActivityLogin.RESULT_LOGIN_SUCCESS) {
                ToastUtil.showShort(getActivity(), "登录成功");
            }
        }
    }

    /**
     * Shared login gate for protected entries. For a click while logged out, the filter shows a
     * toast, opens the login screen and returns false, so the target activity is not opened. While
     * logged in, it returns true and the subscriber opens aimActivityClass.
     */
    private void onMyBtnClick(View clickView, final Class aimActivityClass) {
        RxView.clicks(clickView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (!isLogin()) {
                            ToastUtil.showShort(getActivity(), "请先登录");
                            IntentUtil.startNewActivity(getActivity(), ActivityLogin.class);
                        }
                        return isLogin();
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtil.startNewActivity(getActivity(), aimActivityClass);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches to the annotated methods first, and then the base class gets the
        // same result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeSuccess() {
        AutoUpdate autoUpdate = new AutoUpdate();
        autoUpdate.doupdate(getActivity(), true);
    }

    /**
     * Runs on denial of request 1000 and only shows a toast; no update is started.
     */
    @PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeFail() {
        ToastUtil.showShort(getActivity(), "未获取本地存储权限，无法存储新版本");
    }
}
