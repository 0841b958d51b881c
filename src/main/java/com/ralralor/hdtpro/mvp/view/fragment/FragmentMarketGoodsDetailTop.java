/*
 * Shows the top part of a market goods detail page. A product carried in the fragment arguments
 * fills the sales, name, price and crossed-out market price views and a banner image, and an
 * optional grid of recommended goods appears below. getInstance stores the product so onCreate can
 * read it back, and onViewCreated then looks up the views, fills them and builds the grid. The
 * recommended list is not in the arguments, so setRecommedGoodsList must be called before the view
 * is created for the grid to show. Taps on the spec and comment rows go to the host activity or to
 * a comment screen.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketRecommendGoodsRvAdapter;
import com.ralralor.hdtpro.listener.ChooseGuiGeListener;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCommentToGoods;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.viewutil.decoration.ZhuanTiGridDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentMarketGoodsDetailTop extends BaseFragment implements View.OnClickListener{
    /**
     * Bundle key that getInstance writes and onCreate reads; both sides must use this same key.
     */
    public static final String GOODS_DETAIL = "goodsdetail";

    /**
     * Product being shown. It stays null when the fragment has no arguments, and then initView
     * leaves the views unfilled and attaches no click listeners.
     */
    private MarketGoodsDetail mMarketGoodsDetail;

    /**
     * Recommended goods backing the grid. The adapter is given this same list reference, so item
     * clicks index into it by position.
     */
    private List<MarketGoodsListItem> mRecommedGoodsList=new ArrayList<>();

    private TextView xiaoliangtv;
    private TextView goodsnametv;
    private TextView goodspricetv;
    private TextView goodsmarketpricetv;
    private TextView guigechoosetv;
    private TextView seecommenttv;

    private ImageView goodsshowiv;


    private LinearLayout recommendgoodslayout;
    private RecyclerView recommendgoodsrv;
    private MarketRecommendGoodsRvAdapter mRecommendGoodsAdapter;

    public MarketGoodsDetail getmMarketGoodsDetail() {
        return mMarketGoodsDetail;
    }

    public void setmMarketGoodsDetail(MarketGoodsDetail mMarketGoodsDetail) {
        this.mMarketGoodsDetail = mMarketGoodsDetail;
    }

    public List<MarketGoodsListItem> getRecommedGoodsList() {
        return mRecommedGoodsList;
    }

    /**
     * Replaces the list reference. It is only read by initRecommendGoodsRv during onViewCreated,
     * so calling this later does not change a grid that is already built.
     */
    public void setRecommedGoodsList(List<MarketGoodsListItem> mRecommedGoodsList) {
        this.mRecommedGoodsList = mRecommedGoodsList;
    }

    /**
     * Puts the product into the arguments as a Serializable, so it comes back with the fragment
     * instead of living only in a field.
     */
    public static FragmentMarketGoodsDetailTop getInstance(MarketGoodsDetail goodsDetail){
        Bundle bundle=new Bundle();
        bundle.putSerializable(GOODS_DETAIL,goodsDetail);

        FragmentMarketGoodsDetailTop fragmentMarketGoodsDetailTop=new FragmentMarketGoodsDetailTop();
        fragmentMarketGoodsDetailTop.setArguments(bundle);

        return fragmentMarketGoodsDetailTop;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            this.mMarketGoodsDetail= (MarketGoodsDetail) bundle.getSerializable(GOODS_DETAIL);
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_market_goods_detail_top,container,false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // assignView must run before initView and initRecommendGoodsRv, because both write to the
        // views it looks up.
        initData();
        assignView(view);
        initView();

        initRecommendGoodsRv();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        goodsshowiv= (ImageView) view.findViewById(R.id.goodsshowiv);

        xiaoliangtv= (TextView) view.findViewById(R.id.xiaoliangtv);
        goodsnametv= (TextView) view.findViewById(R.id.goodsnametv);
        goodspricetv= (TextView) view.findViewById(R.id.goodspricetv);
        goodsmarketpricetv= (TextView) view.findViewById(R.id.goodsmarketpricetv);
        guigechoosetv= (TextView) view.findViewById(R.id.guigechoosetv);
        seecommenttv= (TextView) view.findViewById(R.id.seecommenttv);

        recommendgoodslayout= (LinearLayout) view.findViewById(R.id.recommendgoodslayout);
        recommendgoodsrv= (RecyclerView) view.findViewById(R.id.recommendgoodsrv);
    }

    @Override
    public void initView() {
        if(mMarketGoodsDetail!=null){
            xiaoliangtv.setText("销量\n"+mMarketGoodsDetail.getSalecount());
            goodsnametv.setText(mMarketGoodsDetail.getName());
            // Both prices go through the same money formatter, with a currency sign placed in
            // front.
            goodspricetv.setText("¥"+ CommonUtil.formatMoney(mMarketGoodsDetail.getShopprice()));
            goodsmarketpricetv.setText("¥"+CommonUtil.formatMoney(mMarketGoodsDetail.getMarketprice()));
            // Setting the flags replaces the paint's existing flags with strike-through plus
            // anti-aliasing, which marks the market price as the old price.
            goodsmarketpricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The banner is sized to the screen width at a 5:3 ratio. The division comes first, so
            // a width of 1080 gives 1080/5*3 = 648, and 1082 also gives 648.
            int targetWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int targetHeight=targetWidth/5*3;
            Picasso.with(getActivity()).load("http://shop.example/"+mMarketGoodsDetail.getShowimg())
                    .resize(targetWidth,targetHeight).centerCrop()
                    .placeholder(R.drawable.default_pic_trans)
                    .error(R.drawable.default_pic_trans).tag(getActivity()).into(goodsshowiv);

            // Listeners are only attached when a product exists, so onClick can read
            // mMarketGoodsDetail without it being null.
            guigechoosetv.setOnClickListener(this);
            seecommenttv.setOnClickListener(this);
        }
    }

    public void initRecommendGoodsRv(){
        // A null or empty list hides the whole recommended section instead of showing an empty
        // grid.
        if(mRecommedGoodsList!=null&&mRecommedGoodsList.size()>0){
            recommendgoodslayout.setVisibility(View.VISIBLE);

            mRecommendGoodsAdapter=new MarketRecommendGoodsRvAdapter(mRecommedGoodsList,getActivity());
            mRecommendGoodsAdapter.setOnGoodsItemClickListener(new GoodsItemClickListenerImpl());
            recommendgoodsrv.setAdapter(mRecommendGoodsAdapter);
            // The grid shows three goods per row.
            recommendgoodsrv.setLayoutManager(new GridLayoutManager(getActivity(),3));
            recommendgoodsrv.addItemDecoration(new ZhuanTiGridDecoration(getActivity()));
        }else{
            recommendgoodslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens another goods detail screen for the tapped recommendation, passing its product id and
     * sku id as strings.
     */
    class GoodsItemClickListenerImpl implements MarketRecommendGoodsRvAdapter.OnGoodsItemClickListener{

        @Override
        public void onGoodsItemClick(int position) {
            MarketGoodsListItem goodsListItem=mRecommedGoodsList.get(position);
            Intent toGoodsDetail=new Intent(getActivity(),ActivityMarketGoodsDetail.class);
            toGoodsDetail.putExtra("market_productid",String.valueOf(goodsListItem.getPid()));
            toGoodsDetail.putExtra("market_product_skugid",String.valueOf(goodsListItem.getSkugid()));

            startActivity(toGoodsDetail);
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guigechoosetv:
                // The spec chooser is handled by the host activity. If the activity does not
                // implement ChooseGuiGeListener, the tap does nothing.
                if(getActivity() instanceof ChooseGuiGeListener){
                    ((ChooseGuiGeListener)getActivity()).chooseGuiGe();
                }
                break;
            case R.id.seecommenttv:
                // Opens the comment screen for this product, keyed by its product id as a string.
                Intent toCommentToGoods=new Intent(getActivity(), ActivityMarketCommentToGoods.class);
                toCommentToGoods.putExtra("market_productid",String.valueOf(mMarketGoodsDetail.getPid()));
                startActivity(toCommentToGoods);
                break;
        }
    }

}
