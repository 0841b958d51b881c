/*
 * Builds the personal-centre screen: a header that shows either a login entry or the user's name
 * and avatar, plus a list of entries that open other activities. Views are looked up once in
 * onViewCreated, and initView then wires each entry to a throttled click stream that sends
 * logged-out users to ActivityLogin instead of the entry's target. The header is refreshed from
 * the login state in two places: setUserVisibleHint when the host marks the fragment visible, and
 * onResume after the fragment has been paused. The flags isFirstUsed and isHidden decide when each
 * refresh may run.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.ActivityFaXian;
import com.ralralor.hdtpro.mvp.view.activity.ActivityFenXiaoManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyBankCard;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyHongBao;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMembersManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyShouYi;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyWallet;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecord;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPersonalSetting;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class FragmentMe extends BaseFragment implements View.OnClickListener{

    private RelativeLayout topbar;
    private RelativeLayout topbartoplayout;
    /**
     * Filled in assignView, so it is null until onViewCreated runs; any method that touches these
     * views must run after that.
     */
    private CircleImageView headpiciv;//(用户已登录显示头像，否则显示默认头像)
    private TextView loginregistertv;
    private LinearLayout loginedinfolayout;
    private TextView usernametv;
    private TextView accounttv;//用户账号信息

    private LinearLayout topbarbottomlayout;
    private TextView myleijishouyitv;//累计收益
    private TextView mybandcardtv;//银行卡
    private TextView mycollect;
    private TextView myhongbao;
    private TextView myconsumerecord;
    private TextView myhuiyuan;
    private TextView mysetting;
    private TextView mycomment;
    private TextView helpcenter;


    private RelativeLayout versionupdatelayout;
    private TextView updateversiontv;//更新信息

    private TextView versioninfotv;//版本号信息

    /**
     * Bundle key under which getInstance stores its argument and onCreate reads it back.
     */
    public static final String ARGUMENT = "argument";
    private String mArgument;
    private TextView mywallet;
    private TextView fenxiaomanage;
    private TextView myshuoshuo;

    /*
    * 1.首次使用时
      */
    boolean isFirstUsed = true;
    /*
    * 2.作为视图返回时
    * */
    boolean isHidden = false;


    /**
     * Passes the argument through setArguments rather than a constructor, so Android keeps it in
     * the arguments Bundle when it recreates the fragment.
     */
    public static FragmentMe getInstance(String argument) {

        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentMe fragmentMe = new FragmentMe();
        fragmentMe.setArguments(bundle);

        return fragmentMe;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments set, mArgument stays null.
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflating with a null parent means the root's layout params are not taken from
        // container; with attachToRoot false, the fragment manager adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_me, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // assignView must come before initView, because initView reads the fields assignView
        // fills; initData and getData have empty bodies here.
        initTitleBar(view, null, null, "个人中心", false, null);
        initData();
        assignView(view);
        initView();
        getData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
            if (!isFirstUsed) {
              /*如果这时已登录就把关于登录的布局隐藏 是未登陆就显示登陆按钮*/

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


    @Override
    public void onResume() {
        super.onResume();
        if (isHidden) {
            isHidden = false;
            if (!isLogin()) {
                // Logged out: the avatar goes back to the default drawable, so a picture from an
                // earlier session does not stay visible.
                headpiciv.setImageResource(R.drawable.ico_default_head);
                /*如果这时已登录就把关于登录的布局隐藏 是未登陆就显示登陆按钮*/
                loginregistertv.setVisibility(View.VISIBLE);
                loginedinfolayout.setVisibility(View.GONE);
            } else {

                loginregistertv.setVisibility(View.GONE);
                loginedinfolayout.setVisibility(View.VISIBLE);
                usernametv.setText(getUserName());
                // The URL is the fixed prefix joined with getHeadPic(). The default head drawable
                // is used as placeholder, error image and BitmapTransformation2 argument, so a
                // failed load still shows it.
                Picasso.with(getActivity()).load("http://server.example" + getHeadPic())
                        .transform(new BitmapTransformation2(getActivity(), R.drawable.ico_default_head))
                        .placeholder(R.drawable.ico_default_head)
                        .error(R.drawable.ico_default_head)
                        .into(headpiciv);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as left, so the next onResume refreshes the header.
        isHidden = true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {

        topbar = (RelativeLayout) view.findViewById(R.id.topbar);
        topbartoplayout = (RelativeLayout) view.findViewById(R.id.topbartoplayout);
        headpiciv = (CircleImageView) view.findViewById(R.id.headpiciv);
        loginregistertv = (TextView) view.findViewById(R.id.loginregistertv);
        loginedinfolayout = (LinearLayout) view.findViewById(R.id.loginedinfolayout);
        usernametv = (TextView) view.findViewById(R.id.usernametv);

        accounttv = (TextView) view.findViewById(R.id.accounttv);
        topbarbottomlayout = (LinearLayout) view.findViewById(R.id.topbarbottomlayout);
        myleijishouyitv = (TextView) view.findViewById(R.id.myshouyitv);
        mybandcardtv = (TextView) view.findViewById(R.id.mybandcardtv);
        mycollect = (TextView) view.findViewById(R.id.mycollect);
        myhongbao = (TextView) view.findViewById(R.id.myhongbao);
        myconsumerecord = (TextView) view.findViewById(R.id.myconsumerecord);
        myhuiyuan = (TextView) view.findViewById(R.id.myhuiyuan);
        mysetting = (TextView) view.findViewById(R.id.mysetting);
        mycomment = (TextView) view.findViewById(R.id.mycomment);
        helpcenter = (TextView) view.findViewById(R.id.helpcenter);


        versionupdatelayout = (RelativeLayout) view.findViewById(R.id.versionupdatelayout);
        updateversiontv = (TextView) view.findViewById(R.id.updateversiontv);
        versioninfotv = (TextView) view.findViewById(R.id.versioninfotv);
        mywallet = (TextView) view.findViewById(R.id.mywallet);
        fenxiaomanage = (TextView) view.findViewById(R.id.fenxiaomanage);
        myshuoshuo = (TextView) view.findViewById(R.id.myshuoshuo);



    }

    @Override
    public void initView() {

        // Loads the avatar once at setup, whatever the login state; the later refreshes are done
        // by onResume.
        Picasso.with(getActivity()).load("http://server.example"+getHeadPic())
                .transform(new BitmapTransformation2(getActivity(), R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(headpiciv);
        // throttleFirst lets the first tap through and drops the taps in the next 1000 ms. For
        // taps at 0, 400 and 1200 ms, only those at 0 and 1200 open the login screen.
        RxView.clicks(loginregistertv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent toLoginOrRegister = new Intent(getActivity(), ActivityLogin.class);
                        // 512 is the request code that onActivityResult matches to show the login
                        // toast.
                        startActivityForResult(toLoginOrRegister, 512);
                    }
                });

        // Each call registers a throttled, login-gated click stream; the target class is only
        // opened once the login check passes.
        onMyBtnClick(myconsumerecord, ActivityNewConsumeRecord.class);
        onMyBtnClick(myhongbao, ActivityMyHongBao.class);
        onMyBtnClick(mycollect, ActivityMyCollect.class);
        onMyBtnClick(myleijishouyitv, ActivityMyShouYi.class);
        onMyBtnClick(mybandcardtv, ActivityMyBankCard.class);
        onMyBtnClick(mycomment, ActivityNewMyComment.class);
        onMyBtnClick(mysetting, ActivityPersonalSetting.class);
        onMyBtnClick(myhuiyuan, ActivityMyMembersManage.class);
        onMyBtnClick(mywallet,ActivityMyWallet.class);
        onMyBtnClick(fenxiaomanage, ActivityFenXiaoManage.class);
        onMyBtnClick(myshuoshuo, ActivityFaXian.class);


        // Only this view uses the fragment as its OnClickListener, so onClick handles a single id.
        loginedinfolayout.setOnClickListener(this);


    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转到个人设置
            case R.id.loginedinfolayout:
                // No login check or throttle here; this block is only made visible when isLogin()
                // is true.
                IntentUtil.startNewActivity(getActivity(),ActivityPersonalSetting.class);
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            // 登录页面返回
            case 512:
                LogUtil.e("chooseNewCity");

                if (resultCode == ActivityLogin.RESULT_LOGIN_SUCCESS) {
                    ToastUtil.showShort(getActivity(), "登录成功");
                }

                break;

        }

    }

    /**
     * Taps are throttled to one per 1000 ms before the login filter runs. When logged out, the
     * filter shows a toast, opens ActivityLogin and returns false, so aimActivityClass is not
     * started for that tap.
     */
    private void onMyBtnClick(View clickView, final Class aimActivityClass) {

        RxView.clicks(clickView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (!isLogin()) {
                            ToastUtil.showShort(getActivity(), "请先登录");
                            IntentUtil.startNewActivity(getActivity(), ActivityLogin.class);
                        }
                        // isLogin() is read again here instead of reusing the earlier check, and
                        // its value decides whether the tap reaches subscribe.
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

    /**
     * Same throttle and login gate as onMyBtnClick, but the target is started through
     * IntentUtil.startNewActivityForResult with the given requestCode and the hosting activity.
     */
    private void onMyPersonalSettingBtnClick(View clickView, final Class aimActivityClass,final int requestCode) {

        RxView.clicks(clickView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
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
                        IntentUtil.startNewActivityForResult(getActivity(), aimActivityClass,requestCode);

                    }
                });

    }


}
