/*
 * Shows a product's attribute list. getInstance stores the whole goods detail in the arguments as
 * a Serializable, onCreate copies its attrlist into mAttrList, and initView hands that list to the
 * adapter. The empty tip is shown only when the list holds nothing. The list is filled once,
 * before the view exists, and never reloaded.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketGoodsAttrListAdapter;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情底部的“规格参数”：列出商品的 attrlist（属性组、属性名、属性值）。
 */
public class FragmentMarketGoodsGuigeDetail extends BaseFragment {
    public static final String GOODS_DETAIL = "goodsdetail";

    private ListView attrlv;
    private TextView emptytiptv;
    private List<MarketGoodsDetail.AttrlistEntity> mAttrList = new ArrayList<>();

    public static FragmentMarketGoodsGuigeDetail getInstance(MarketGoodsDetail goodsDetail) {
        FragmentMarketGoodsGuigeDetail fragment = new FragmentMarketGoodsGuigeDetail();
        fragment.setArguments(goodsDetailArguments(goodsDetail));
        return fragment;
    }

    /**
     * Packs the detail under GOODS_DETAIL. It is protected, so subclasses can build the same
     * arguments.
     */
    protected static Bundle goodsDetailArguments(MarketGoodsDetail goodsDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOODS_DETAIL, goodsDetail);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            MarketGoodsDetail goodsDetail = (MarketGoodsDetail) bundle.getSerializable(GOODS_DETAIL);
            // A missing bundle, detail or attrlist leaves the list empty, which later shows the
            // empty tip.
            if (goodsDetail != null && goodsDetail.getAttrlist() != null) {
                mAttrList.addAll(goodsDetail.getAttrlist());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_market_goods_guige_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before initView uses them.
        assignView(view);
        initView();
    }

    @Override
    public void initView() {
        attrlv.setAdapter(new MarketGoodsAttrListAdapter(mAttrList, getActivity()));
        // For example, a product with three attributes shows three rows and hides the tip, while
        // an empty list shows only the tip.
        emptytiptv.setVisibility(mAttrList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        attrlv = (ListView) view.findViewById(R.id.attrlv);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void getData() {

    }
}
