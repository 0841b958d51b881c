/*
 * Shows a fixed after-sales layout under a goods detail page. The fragment keeps no state, and its
 * BaseFragment hooks (initView, initData, assignView, getData) are empty, so the inflated layout
 * is shown as it is.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

/**
 * 商品详情底部的“售后保障”：固定的售后说明，与具体商品无关（调用方传 null）。
 */
public class FragmentMarketGoodsShouHouBaoZhang extends BaseFragment {

    /**
     * The goods detail is ignored, so any value, null included, gives the same fragment with no
     * arguments.
     */
    public static FragmentMarketGoodsShouHouBaoZhang getInstance(MarketGoodsDetail goodsDetail) {
        return new FragmentMarketGoodsShouHouBaoZhang();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_market_goods_shouhou_baozhang, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {

    }

    @Override
    public void getData() {

    }
}
