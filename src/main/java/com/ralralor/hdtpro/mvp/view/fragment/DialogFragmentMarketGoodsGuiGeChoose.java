/*
 * Shows a bottom panel where the user picks one value in each SKU group of a goods item, sets a
 * quantity and then adds the item to the cart or buys it now. The MarketGoodsDetail arrives
 * through the argument bundle or through onMarketGoodsDetailGet, and initView rebuilds the whole
 * panel from it each time. Each group gets a label and a TagFlowLayout, and that layout keeps its
 * own current choice in view tags, which the click listener and getGuiGeValueStr read back. Once
 * every group has a choice, the host activity is told through OnGuiGeChooseInterface. The cart and
 * buy buttons pass mGoodsNum to the activity through the listener interfaces and then close the
 * dialog.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.listener.MarketGoodsDetailGetListener;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseDialogFragment;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentMarketGoodsGuiGeChoose extends BaseDialogFragment implements View.OnClickListener, MarketGoodsDetailGetListener {

    /**
     * Key that getInstance writes the serialized detail under and onCreate reads it back from.
     */
    public static final String GOODS_DETAIL = "goodsdetail";
    private RelativeLayout goodsinfolayout;
    private ImageView goodsiv;
    private TextView goodspricetv;
    private TextView kucunnumtv;
    private TextView goodsbianhaotv;
    private TextView chooseguigetiptv;
    private ImageView closeiv;
    private LinearLayout bottomlayout;
    private TextView addtocarttv;
    private TextView buynowtv;
    private LinearLayout guigeandshuliangchooselayout;
    private MarketGoodsDetail mMarketGoodsDetail;
    /**
     * Copy of the detail's SKU groups, refilled on every initView when the item has a non-zero
     * skugid.
     */
    private List<MarketGoodsDetail.SkuEntity> mSkuList = new ArrayList<>();
    /**
     * One label per SKU group, in the same order as guiGeChooseLayoutList; each is tagged with its
     * group's skugid.
     */
    List<TextView> guiGeTagTvList;
    /**
     * One TagFlowLayout per SKU group; the choice is held in its tags tag_is_choose,
     * tag_attrvalid, tag_attrval and tag_choose_position. The list is only assigned when skugid is
     * non-zero.
     */
    List<TagFlowLayout> guiGeChooseLayoutList;
    /**
     * Quantity passed to the cart and buy callbacks; it starts at 1 and is kept when initView runs
     * again.
     */
    private int mGoodsNum = 1;
    private TextView addnumtv;
    private TextView subnumtv;
    private TextView goodsnumtv;

    public MarketGoodsDetail getmMarketGoodsDetail() {
        return mMarketGoodsDetail;
    }

    public void setmMarketGoodsDetail(MarketGoodsDetail mMarketGoodsDetail) {
        this.mMarketGoodsDetail = mMarketGoodsDetail;
    }

    /**
     * The detail goes in as a Serializable argument, so onCreate can restore it, also when the
     * fragment is recreated.
     */
    public static DialogFragmentMarketGoodsGuiGeChoose getInstance(MarketGoodsDetail marketGoodsDetail)
    {
        DialogFragmentMarketGoodsGuiGeChoose dialogFragmentMarketGoodsGuiGeChoose = new DialogFragmentMarketGoodsGuiGeChoose();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOODS_DETAIL,marketGoodsDetail);
        dialogFragmentMarketGoodsGuiGeChoose.setArguments(bundle);
        return dialogFragmentMarketGoodsGuiGeChoose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if(bundle!=null)
        {
            // If there are no arguments the field stays unset, and initView dereferences it, so
            // getInstance or setmMarketGoodsDetail must supply it before the view is built.
            mMarketGoodsDetail = (MarketGoodsDetail) bundle.getSerializable(GOODS_DETAIL);
        }
        setStyle(STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Full width, 400 dp high and bottom gravity make the dialog sit as a panel at the bottom
        // of the screen.
        final Window window = getDialog().getWindow();
        // Inflated against the window content only for layout params and not attached; the
        // returned view is what the dialog shows.
        View view = inflater.inflate(R.layout.dialog_fragment_market_goods_guige_choose, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Res.getColor(R.color.grayqing)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dp2px(getActivity(), 400);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // assignView has to run before initView, because initView uses every field it sets.
        assignView(view);
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        goodsinfolayout = (RelativeLayout) view.findViewById(R.id.goodsinfolayout);
        goodsiv = (ImageView) view.findViewById(R.id.goodsiv);
        goodspricetv = (TextView) view.findViewById(R.id.goodspricetv);
        kucunnumtv = (TextView) view.findViewById(R.id.kucunnumtv);
        goodsbianhaotv = (TextView) view.findViewById(R.id.goodsbianhaotv);
        chooseguigetiptv = (TextView) view.findViewById(R.id.chooseguigetiptv);
        closeiv = (ImageView) view.findViewById(R.id.closeiv);
        bottomlayout = (LinearLayout) view.findViewById(R.id.bottomlayout);
        addtocarttv = (TextView) view.findViewById(R.id.addtocarttv);
        buynowtv = (TextView) view.findViewById(R.id.buynowtv);
        guigeandshuliangchooselayout = (LinearLayout) view.findViewById(R.id.guigeandshuliangchooselayout);
    }

    @Override
    public void initView() {
        // Clearing first lets initView run again from onMarketGoodsDetailGet without stacking
        // duplicate groups and quantity rows.
        guigeandshuliangchooselayout.removeAllViews();
        closeiv.setOnClickListener(this);
        Picasso.with(getActivity())
                .load("http://hall.example/"+ mMarketGoodsDetail.getShowimg())
                .resize(300, 200)
                .centerCrop().placeholder(R.drawable.default_pic_small)
                .error(R.drawable.default_pic_small)
                .tag(getActivity())
                .into(goodsiv);
        goodspricetv.setText("¥"+ CommonUtil.formatMoney(mMarketGoodsDetail.getShopprice()));
        kucunnumtv.setText("库存:"+String.valueOf(mMarketGoodsDetail.getKcnum()));
        goodsbianhaotv.setText("商品编号:"+mMarketGoodsDetail.getPsn());
        addtocarttv.setOnClickListener(this);
        buynowtv.setOnClickListener(this);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // With skugid 0 no groups are built and only the quantity row is added.
        if(mMarketGoodsDetail.getSkugid()!=0)
        {
            mSkuList = new ArrayList<>();
            mSkuList.addAll(mMarketGoodsDetail.getSkulist());
            guiGeChooseLayoutList = new ArrayList<>();
            guiGeTagTvList = new ArrayList<>();
            for(int i =0;i<mSkuList.size();i++)
            {
                final MarketGoodsDetail.SkuEntity skuEntity = mSkuList.get(i);
                TextView guiGeTagTv = (TextView) layoutInflater.inflate(R.layout.guige_tag_tv,null);
                guigeandshuliangchooselayout.addView(guiGeTagTv);
                guiGeTagTv.setText(skuEntity.getAttrname());
                // The group id is stored boxed as a Double under tag_skugid.
                guiGeTagTv.setTag(R.id.tag_skugid,Double.valueOf(skuEntity.getSkugid()));
                guiGeTagTvList.add(guiGeTagTv);
                final TagFlowLayout guiGeTagChooseLayout = (TagFlowLayout) layoutInflater.inflate(R.layout.guige_choose_tag_layout,null);
                guigeandshuliangchooselayout.addView(guiGeTagChooseLayout);
                guiGeChooseLayoutList.add(guiGeTagChooseLayout);
                Integer.valueOf(-1);
                // getView also copies any entry marked isIsSelect into the layout's tags, so the
                // default choice is recorded as the tags are drawn; if several entries are marked,
                // the last one drawn wins.
                final TagAdapter<MarketGoodsDetail.SkuEntity.AttributeListEntity> tagAdapter = new TagAdapter<MarketGoodsDetail.SkuEntity.AttributeListEntity>(skuEntity.getAttributeList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, MarketGoodsDetail.SkuEntity.AttributeListEntity attributeListEntity) {
                        TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tv,guiGeTagChooseLayout,false);
                        tv.setText(attributeListEntity.getAttrvalue());
                        if(attributeListEntity.isIsSelect())
                        {
                            guiGeTagChooseLayout.setTag(R.id.tag_attrvalid,Integer.valueOf(attributeListEntity.getAttrvalueid()));
                            guiGeTagChooseLayout.setTag(R.id.tag_attrval,attributeListEntity.getAttrvalue());
                            guiGeTagChooseLayout.setTag(R.id.tag_is_choose,true);
                            guiGeTagChooseLayout.setTag(R.id.tag_choose_position,position);
                            LogUtil.e("defaultChooseAttr:"+attributeListEntity.getAttrvalue());
                        }
                        return tv;
                    }
                };
                guiGeTagChooseLayout.setAdapter(tagAdapter);
                // This reads the position that getView stored while the adapter filled the layout,
                // and marks that tag as selected when there is one.
                if(guiGeTagChooseLayout.getTag(R.id.tag_choose_position)!=null)
                {
                    tagAdapter.setSelectedList(new int[]{(int)guiGeTagChooseLayout.getTag(R.id.tag_choose_position)});
                }
                guiGeTagChooseLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        Toast.makeText(getActivity(),skuEntity.getAttributeList().get(position).getAttrvalue(), Toast.LENGTH_SHORT).show();
                        // A click overwrites this group's choice with the clicked entry's id and
                        // value and marks the group as chosen.
                        guiGeTagChooseLayout.setTag(R.id.tag_attrvalid,Integer.valueOf(skuEntity.getAttributeList().get(position).getAttrvalueid()));
                        guiGeTagChooseLayout.setTag(R.id.tag_attrval,skuEntity.getAttributeList().get(position).getAttrvalue());
                        guiGeTagChooseLayout.setTag(R.id.tag_is_choose,true);
                        int choosedGuiGeNum = 0;
                        StringBuilder attrvalStrBuilder = new StringBuilder();
                        // Counts the chosen groups and appends each chosen attrvalueid plus a
                        // comma. The count can only equal the group total on the last pass, when
                        // every group is chosen, so the callback fires at most once per click; for
                        // example, ids 5 and 9 give "5,9".
                        for(TagFlowLayout guiGeTagLayout:guiGeChooseLayoutList)
                        {
                            if(guiGeTagLayout.getTag(R.id.tag_is_choose)!=null)
                            {
                                if((boolean)guiGeTagLayout.getTag(R.id.tag_is_choose))
                                {
                                    choosedGuiGeNum++;
                                    attrvalStrBuilder.append(guiGeTagLayout.getTag(R.id.tag_attrvalid)+",");
                                }
                            }
                            if(choosedGuiGeNum == guiGeChooseLayoutList.size())
                            {
                                // The host gets the item's skugid and the comma-joined value ids,
                                // with the trailing comma cut off.
                                if (getActivity() instanceof OnGuiGeChooseInterface)
                                {
                                    ((OnGuiGeChooseInterface)getActivity()).onGuiGeChoose(String.valueOf(mMarketGoodsDetail.getSkugid()),attrvalStrBuilder.substring(0, attrvalStrBuilder.length()-1));
                                }
                            }
                        }
                        // Refreshes the tip with the display values of all the current choices.
                        chooseguigetiptv.setText("规格:"+getGuiGeValueStr());
                        LogUtil.e("skugid:"+String.valueOf(mMarketGoodsDetail.getSkugid()));
                        LogUtil.e("attrval:"+attrvalStrBuilder.substring(0, attrvalStrBuilder.length()-1));
                        return true;
                    }
                });
                // Runs once per built group, so after the loop the tip shows the default choices.
                chooseguigetiptv.setText("规格:"+getGuiGeValueStr());
            }
        }
        // The quantity row always comes after the groups, and its views are looked up again on
        // every rebuild.
        RelativeLayout goodsnumchooselayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_market_goods_detail_goods_num_set,null);
        guigeandshuliangchooselayout.addView(goodsnumchooselayout);
        addnumtv = (TextView) goodsnumchooselayout.findViewById(R.id.addnumtv);
        subnumtv = (TextView) goodsnumchooselayout.findViewById(R.id.subnumtv);
        goodsnumtv = (TextView) goodsnumchooselayout.findViewById(R.id.goodsnumtv);
        goodsnumtv.setText(String.valueOf(mGoodsNum));
        addnumtv.setOnClickListener(this);
        subnumtv.setOnClickListener(this);
    }

    /**
     * Joins the tag_attrval of every chosen group, in group order, with commas, skipping groups
     * with no choice; "Red" and "XL" give "Red,XL", and no choice gives "". It iterates
     * guiGeChooseLayoutList, which initView only fills when skugid is non-zero.
     */
    public String getGuiGeValueStr()
    {
        StringBuilder attrValueBuilder = new StringBuilder();
        for(TagFlowLayout guiGeTagLayout:guiGeChooseLayoutList)
        {
            if(guiGeTagLayout.getTag(R.id.tag_is_choose)!=null)
            {
                if((boolean)guiGeTagLayout.getTag(R.id.tag_is_choose))
                {
                    attrValueBuilder.append(guiGeTagLayout.getTag(R.id.tag_attrval)+",");
                }
            }
        }
        return attrValueBuilder.length()>0 ? attrValueBuilder.substring(0, attrValueBuilder.length()-1) : "";
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.closeiv:
                dismiss();
                break;
            case R.id.addtocarttv:
                // Without a login only a toast is shown; the dialog closes either way.
                if(!isLogin())
                {
                    ToastUtil.showShort(getActivity(),"请先登录");
                }else
                {
                    if(getActivity() instanceof ToAddToCartListener)
                    {
                        ((ToAddToCartListener)getActivity()).onAddToCart(mGoodsNum);
                    }
                }
                dismiss();
                break;
            case R.id.buynowtv:
                // Buying now has no login check here and always closes the dialog.
                if(getActivity() instanceof ToBuyNowListener)
                {
                    ((ToBuyNowListener)getActivity()).onToBuyGoodsNow(mGoodsNum);
                }
                dismiss();
                break;
            case R.id.addnumtv:
                mGoodsNum++;
                goodsnumtv.setText(String.valueOf(mGoodsNum));
                break;
            case R.id.subnumtv:
                // Keeps the quantity at 1 or more; at 1 the tap changes nothing.
                if(mGoodsNum>1)
                {
                    mGoodsNum--;
                    goodsnumtv.setText(String.valueOf(mGoodsNum));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new detail rebuilds the panel in place and keeps mGoodsNum; the views must already be
     * assigned.
     */
    @Override
    public void onMarketGoodsDetailGet(MarketGoodsDetail marketGoodsDetail) {
        mMarketGoodsDetail=marketGoodsDetail;
        initData();
        initView();
    }

    /**
     * Implemented by the host activity to receive the item's skugid and the comma-joined
     * attrvalueids once every group is chosen.
     */
    public interface OnGuiGeChooseInterface
    {
        void onGuiGeChoose(String skuGid,String attrvalues);
    }

    /**
     * Implemented by the host activity; receives the chosen quantity when a logged-in user taps
     * add to cart.
     */
    public interface ToAddToCartListener
    {
        void onAddToCart(int goodsNum);
    }

    /**
     * Implemented by the host activity; receives the chosen quantity when buy now is tapped.
     */
    public interface ToBuyNowListener
    {
        void onToBuyGoodsNow(int goodsNum);
    }
}
