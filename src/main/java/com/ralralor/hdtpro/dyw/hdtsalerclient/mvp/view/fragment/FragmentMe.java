/*
 * Shows the seller's personal page of account links and opens the matching screen for each tapped
 * item. Most items go through onClick. The version row is throttled with RxView and asks
 * MPermissions for write-storage access; the result comes back through onRequestPermissionsResult
 * and the permission proxy to the annotated success or failure method, and success starts
 * AutoUpdate. Logout clears stored preferences, marks the user as logged out, opens the login
 * screen and finishes the host activity. assignView must run before initView so every view exists
 * before its listener is attached.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityLoginShopC;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityMyErWeiMa;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityMyWalletNew;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityPassModify;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityReturnRateSet;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivitySalerChongZhiManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivitySalerInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityTelBind;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.AutoUpdate;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.SPUtils;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class FragmentMe extends BaseFragment implements View.OnClickListener {
    private TextView passmodifytv, memberyouhuitv, updateversiontv, versioninfotv, existtv;
    private RelativeLayout versionupdatelayout;
    private TextView tvTelBind, tvAccountChongzhi, tvRedPackage, tvMyWallet, tvMyErweima, tvSalerInfo, tvSalerNameVertify;
    /**
     * Bundle key shared by getInstance and onCreate for the optional argument string.
     */
    public static final String ARGUMENT = "argument";
    private String mArgument;

    /**
     * Stores the argument in the arguments bundle so the framework can restore it when it
     * recreates the fragment.
     */
    public static FragmentMe getInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentMe fragment = new FragmentMe();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_me_shopc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This title bar gets no right-side text, unlike the index page, which shows a date there.
        initTitleBar(view, null, null, "我的", false, null);
        initData();
        assignView(view);
        initView();
    }


    @Override
    public void initData() {

    }

    @Override
    public void assignView(View rootView) {
        passmodifytv = (TextView) rootView.findViewById(R.id.passmodifytv);
        memberyouhuitv = (TextView) rootView.findViewById(R.id.memberyouhuitv);
        versionupdatelayout = (RelativeLayout) rootView.findViewById(R.id.versionupdatelayout);
        updateversiontv = (TextView) rootView.findViewById(R.id.updateversiontv);
        versioninfotv = (TextView) rootView.findViewById(R.id.versioninfotv);
        existtv = (TextView) rootView.findViewById(R.id.existtv);
        tvAccountChongzhi = (TextView) rootView.findViewById(R.id.tv_account_chongzhi);
        tvTelBind = (TextView) rootView.findViewById(R.id.tv_tel_bind);
        tvRedPackage = (TextView) rootView.findViewById(R.id.tv_red_package);
        tvMyWallet = (TextView) rootView.findViewById(R.id.tv_my_wallet);
        tvMyErweima = (TextView) rootView.findViewById(R.id.tv_my_erweima);
        tvSalerInfo = (TextView) rootView.findViewById(R.id.tv_saler_info);
        tvSalerNameVertify = (TextView) rootView.findViewById(R.id.tv_saler_name_vertify);

        // Password change, logout and version update are hidden here. initView still attaches
        // their listeners, so making the views visible again is enough to enable them.
        passmodifytv.setVisibility(View.GONE);
        existtv.setVisibility(View.GONE);
        versionupdatelayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        passmodifytv.setOnClickListener(this);
        memberyouhuitv.setOnClickListener(this);
        tvAccountChongzhi.setOnClickListener(this);
        tvMyWallet.setOnClickListener(this);
        // throttleFirst lets the first click through and drops further clicks for 1000 ms, so
        // rapid taps start at most one permission request per second. The filter passes every
        // click.
        RxView.clicks(versionupdatelayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Uses code 1000, the value the permission proxy switches on, so the constant, the
                // annotations and the proxy must stay in agreement.
                MPermissions.requestPermissions(FragmentMe.this, PERMISSIONS_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        existtv.setOnClickListener(this);
        tvTelBind.setOnClickListener(this);
        tvRedPackage.setOnClickListener(this);
        tvMyErweima.setOnClickListener(this);
        tvSalerInfo.setOnClickListener(this);
        tvSalerNameVertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_saler_info://营业员信息
                IntentUtil.startNewActivity(getActivity(), ActivitySalerInfo.class);
                break;
            case R.id.passmodifytv://修改密码
                IntentUtil.startNewActivity(getActivity(), ActivityPassModify.class);
                break;
            case R.id.memberyouhuitv:
                IntentUtil.startNewActivity(getActivity(), ActivityReturnRateSet.class);
                break;
            case R.id.tv_tel_bind:
                IntentUtil.startNewActivity(getActivity(), ActivityTelBind.class);
                break;
            case R.id.tv_account_chongzhi:
                IntentUtil.startNewActivity(getActivity(), ActivitySalerChongZhiManage.class);
                break;
            case R.id.tv_my_wallet:
                IntentUtil.startNewActivity(getActivity(), ActivityMyWalletNew.class);
                break;
            case R.id.tv_red_package:
                // The red-package list is the only target given an extra: the business number from
                // the base fragment, under "intent_key_businessno".
                Intent toRedPackageList = new Intent(getActivity(), ActivityRedPackageList.class);
                toRedPackageList.putExtra("intent_key_businessno", getBusinessNo());
                startActivity(toRedPackageList);
                break;
            case R.id.tv_my_erweima:
                IntentUtil.startNewActivity(getActivity(), ActivityMyErWeiMa.class);
                break;
            case R.id.existtv://退出登录
                // Clears saved preferences, then writes logintag as false. Finishing the activity
                // after starting login removes this screen from the back stack, so Back does not
                // return to it.
                SPUtils.clear(getActivity());
                CommonUtil.putShareValue("logintag", new Boolean(false));
                IntentUtil.startNewActivity(getActivity(), ActivityLoginShopC.class);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private final int PERMISSIONS_CODE_WRITE_STORAGE = 1000;

    @PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeSuccess() {
        // Reached only through the proxy after storage access is granted; it then runs the update
        // with the host activity.
        AutoUpdate autoUpdate = new AutoUpdate();
        autoUpdate.doupdate(getActivity(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions must see the result first so it can call the annotated grant or deny method
        // through the proxy; the base implementation runs afterwards.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeFail() {
        // On denial the user sees only a toast, and no update is attempted.
        ToastUtil.showShort(getActivity(), "未获取本地存储权限，无法存储新版本");
    }
}
