/*
 * Shows the lower part of a goods detail page, where a radio group picks which of three child
 * fragments fills detailframe. The MarketGoodsDetail arrives as a Serializable argument, is
 * restored in onCreate and is handed to the TuWen and Guige children when initView creates them;
 * the ShouHouBaoZhang child gets null. The three instances are made once and reused.
 * onCheckedChanged swaps them with replace, while changeFragment keeps them in the frame and
 * toggles them with hide and show. initView needs assignView to have run first, since it uses the
 * radio group and buttons found there.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.LogUtil;

public class FragmentMarketGoodsDetailBottom extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
    public static final String ARGUMENT = "argument";
    /**
     * Created once in initView and reused by both switching paths; they are null before initView
     * runs.
     */
    Fragment fragmentMarketGoodsGuigeDetail;
    Fragment fragmentMarketGoodsTuWenDetail;
    Fragment fragmentMarketGoodsShouHouBaoZhang;
    int nowShowFragIndex=0;
    private MarketGoodsDetail mMarketGoodsDetail;
    private RadioGroup consumekindrg;
    private RadioButton goodstuwenrb,guigerb,shouhoubaozhangrb;
    private FrameLayout detailframe;

    public FragmentMarketGoodsDetailBottom() {
    }

    public MarketGoodsDetail getmMarketGoodsDetail() {
        return mMarketGoodsDetail;
    }

    /**
     * A value set after initView does not reach the child fragments, which received the detail
     * when they were created.
     */
    public void setmMarketGoodsDetail(MarketGoodsDetail mMarketGoodsDetail) {
        this.mMarketGoodsDetail = mMarketGoodsDetail;
    }

    /**
     * 创建实例对象
     */
    public static FragmentMarketGoodsDetailBottom getInstance(MarketGoodsDetail marketGoodsDetail) {
        Bundle bundle = new Bundle();
        // putSerializable requires MarketGoodsDetail to be Serializable; onCreate reads the value
        // back and casts it.
        bundle.putSerializable(ARGUMENT, marketGoodsDetail);
        FragmentMarketGoodsDetailBottom fragment = new FragmentMarketGoodsDetailBottom();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMarketGoodsDetail = (MarketGoodsDetail) bundle.getSerializable(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated against container without attaching, so the parent's layout params apply.
        return inflater.inflate(R.layout.fragment_market_goods_detail_bottom,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData is empty, so only the view lookup happens here.
        assignView(view);
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        consumekindrg = (RadioGroup) view.findViewById(R.id.consumekindrg);
        goodstuwenrb = (RadioButton) view.findViewById(R.id.goodstuwenrb);
        guigerb = (RadioButton) view.findViewById(R.id.guigerb);
        shouhoubaozhangrb = (RadioButton) view.findViewById(R.id.shouhoubaozhangrb);
        detailframe = (FrameLayout) view.findViewById(R.id.detailframe);
    }

    @Override
    public void initView() {
        // The listener is registered before goodstuwenrb is checked. When that check changes the
        // button's state, it reaches onCheckedChanged, which replaces detailframe with the same
        // TuWen instance just added.
        consumekindrg.setOnCheckedChangeListener(this);
        fragmentMarketGoodsTuWenDetail=FragmentMarketGoodsTuWenDetail.getInstance(mMarketGoodsDetail);
        fragmentMarketGoodsGuigeDetail=FragmentMarketGoodsGuigeDetail.getInstance(mMarketGoodsDetail);
        fragmentMarketGoodsShouHouBaoZhang=FragmentMarketGoodsShouHouBaoZhang.getInstance(null);
        getChildFragmentManager().beginTransaction()
                .add(R.id.detailframe,fragmentMarketGoodsTuWenDetail)
                .commit();
        goodstuwenrb.setChecked(true);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each replace clears detailframe and puts in the chosen instance without a back stack
        // entry; ids other than the three buttons are ignored.
        switch (checkedId){
            case R.id.goodstuwenrb:
                LogUtil.e("tuwenRbChecked");
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.detailframe,fragmentMarketGoodsTuWenDetail).commit();
                break;
            case R.id.guigerb:
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.detailframe,fragmentMarketGoodsGuigeDetail).commit();
                break;
            case R.id.shouhoubaozhangrb:
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.detailframe,fragmentMarketGoodsShouHouBaoZhang).commit();
                break;
        }
    }
    /**
     * Index 0 is graphic, 1 is specification and 2 is after-sales. Any other index throws
     * ArrayIndexOutOfBoundsException. The instances created in initView are reused, and nowShowFragIndex,
     * which starts at 0, records the index shown last.
     */
    public void changeFragment(int index) {
        //hide when switch fragment Firstly,no matter Add or Replace
        //attention: FragmentA add FragmentB, FragmentA replace FragmentB ,both them should call addToBackStack()
        Fragment[] fragments={fragmentMarketGoodsTuWenDetail,
                fragmentMarketGoodsGuigeDetail,
                fragmentMarketGoodsShouHouBaoZhang};
        Fragment newFragment = fragments[index];
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        getChildFragmentManager().getFragments();
        // Adds the fragment only the first time it is shown; after that it stays in the frame and
        // is only hidden or shown. The null test treats a manager with no fragment list as having
        // none added.
        if (getChildFragmentManager().getFragments() == null || !getChildFragmentManager().getFragments().contains(fragments[index])) {
            transaction.add(R.id.detailframe, newFragment);
        }
        // Each switch goes on the back stack, so Back reverses it and restores the previous
        // visibility.
        transaction.addToBackStack(null);
        // Hides the last shown index before showing the new one; when index equals
        // nowShowFragIndex, hide and show target the same fragment in one transaction.
        transaction.hide(fragments[nowShowFragIndex]);
        transaction.show(newFragment);
        transaction.commit();
        // Switches made through onCheckedChanged do not update this index.
        nowShowFragIndex=index;
    }
}
