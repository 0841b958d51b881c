/*
 * Shows a goods item's HTML description in a WebView. getInstance puts the description into the
 * fragment's arguments, and onCreate reads it back into mDescription. onViewCreated then finds the
 * WebView and loads the HTML; initView needs both the field and the WebView set before it runs.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

/**
 * 商品详情底部的“图文详情”：把商品的 description（HTML）显示在 WebView 里，图片相对商城地址。
 */
public class FragmentMarketGoodsTuWenDetail extends BaseFragment {
    public static final String DESCRIPTION = "description";

    private WebView tuwenwv;
    private String mDescription;

    public static FragmentMarketGoodsTuWenDetail getInstance(MarketGoodsDetail goodsDetail) {
        FragmentMarketGoodsTuWenDetail fragment = new FragmentMarketGoodsTuWenDetail();
        // A null goodsDetail stores a null description, which initView later replaces with a
        // placeholder paragraph.
        fragment.setArguments(descriptionArguments(goodsDetail == null ? null : goodsDetail.getDescription()));
        return fragment;
    }

    /**
     * The system restores fragment arguments when it recreates the fragment, so the description
     * survives that.
     */
    protected static Bundle descriptionArguments(String description) {
        Bundle bundle = new Bundle();
        bundle.putString(DESCRIPTION, description);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDescription = bundle.getString(DESCRIPTION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_market_goods_tuwen_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, otherwise tuwenwv is still null when the HTML is
        // loaded.
        assignView(view);
        initView();
    }

    @Override
    public void initView() {
        // A null or empty description shows a placeholder paragraph instead of a blank page.
        String html = TextUtils.isEmpty(mDescription) ? "<p>暂无图文详情</p>" : mDescription;
        // The base URL makes relative image paths in the HTML resolve against that address; no
        // history URL is passed.
        tuwenwv.loadDataWithBaseURL("http://shop.example/", html, "text/html", "utf-8", null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        tuwenwv = (WebView) view.findViewById(R.id.tuwenwv);
    }

    @Override
    public void getData() {

    }
}
