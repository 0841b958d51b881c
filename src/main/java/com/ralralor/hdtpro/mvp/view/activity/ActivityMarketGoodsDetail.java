/*
 * Shows one product's detail across two fragments inside a DragLayout, the top one for the
 * description and recommended goods and the bottom one for parameters, with a bottom bar for
 * favorite, cart, add-to-cart and buy-now. On create it reads the product id and stock id from the
 * intent and asks the presenter for the detail and for recommended goods. The detail response is
 * kept in mMarketGoodsDetail, fills both fragments and the favorite icon, and is needed by
 * favoriting, the spec dialog, adding to cart and buying. Every bar button goes through
 * dealUserAction, which drops repeat taps within one second and passes taps only for a logged-in
 * user. Choosing a spec stores the new skugid and attrval, sets mPid to "0" and requests the
 * detail again, and that response is also passed to the dialog.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.listener.ChooseGuiGeListener;
import com.ralralor.hdtpro.listener.MarketGoodsDetailGetListener;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketGoodsDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentMarketGoodsGuiGeChoose;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketGoodsDetailBottom;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketGoodsDetailTop;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.verticalslide.DragLayout;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 商品详情
 */
public class ActivityMarketGoodsDetail extends MvpActivity<IMarketGoodsDetailPresenter>
        implements MarketGoodsDetailView, DialogFragmentMarketGoodsGuiGeChoose.OnGuiGeChooseInterface,
        ChooseGuiGeListener, DialogFragmentMarketGoodsGuiGeChoose.ToAddToCartListener,
        DialogFragmentMarketGoodsGuiGeChoose.ToBuyNowListener {
    //Fragment
    private FragmentMarketGoodsDetailTop fragmentMarketGoodsDetailTop;//图文详情
    private FragmentMarketGoodsDetailBottom fragmentMarketGoodsDetailBottom;//参数详情
    DialogFragmentMarketGoodsGuiGeChoose dialogFragmentMarketGoodsGuiGeChoose;//商品规格选择对话框
    /**
     * Set once a dialog has been shown and never cleared in this class, so every later detail
     * response is also passed to the dialog.
     */
    boolean isShowGuiGeChooseDialog = false;//是否展示了GuiGeChooseDialog
    //数据参数
    MarketGoodsDetail mMarketGoodsDetail;//商品详情
    /**
     * Taken from the detail response and then flipped locally after each successful favorite
     * request.
     */
    boolean isCollect;//是否收藏
    /**
     * Set by the dialog's add-to-cart or buy-now callback just before the request or screen that
     * uses it.
     */
    int mGoodsNum = 0;//要加入购物车的商品数量
    String mPid;//商品Id

    String mSkugid;//商品库存属性
    /**
     * Null until a spec is chosen, so the first detail request sends a null attribute value.
     */
    String mAttrval;//商品属性值

    private DragLayout draglayout;
    private TextView collecttv;
    private TextView carttv;
    private TextView addtocarttv;
    private TextView buynowtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_goods_detail);
        initTitleBar(null, null, "商品详情", true, null);
        initData();
        assignView();
        initView();
        // The requests go out after initView, because their responses write into the fragments
        // that initView finds or creates.
        getInitData();
    }

    @Override
    public IMarketGoodsDetailPresenter createPresenter() {
        return new MarketGoodsDetailPresenterImpl();
    }

    @Override
    public void initData() {
        mPid = getIntent().getStringExtra("market_productid");
        mSkugid = getIntent().getStringExtra("market_product_skugid");
    }

    @Override
    public void assignView() {
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        collecttv = (TextView) findViewById(R.id.collecttv);
        carttv = (TextView) findViewById(R.id.carttv);
        addtocarttv = (TextView) findViewById(R.id.addtocarttv);
        buynowtv = (TextView) findViewById(R.id.buynowtv);
    }

    @Override
    public void initView() {
        //填充上下fragment
        fragmentMarketGoodsDetailTop = (FragmentMarketGoodsDetailTop) getSupportFragmentManager().findFragmentById(R.id.first);
        fragmentMarketGoodsDetailBottom = (FragmentMarketGoodsDetailBottom) getSupportFragmentManager().findFragmentById(R.id.second);
        // The fragments are looked up in the layout first; if either is missing, both are created
        // and placed together so the top and bottom always form a pair.
        if (fragmentMarketGoodsDetailTop == null || fragmentMarketGoodsDetailBottom == null) {
            fragmentMarketGoodsDetailTop = FragmentMarketGoodsDetailTop.getInstance(null);
            fragmentMarketGoodsDetailBottom = FragmentMarketGoodsDetailBottom.getInstance(null);
            getSupportFragmentManager().beginTransaction().replace(R.id.first, fragmentMarketGoodsDetailTop)
                    .replace(R.id.second, fragmentMarketGoodsDetailBottom).commit();
        }
        //上下滑动切换fragment监听器
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // Dragging to the second page rebuilds the bottom fragment's view from whatever
                // detail it already holds.
                fragmentMarketGoodsDetailBottom.initView();
            }
        };
        //DragLayout中调用切换fragment监听器
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
        //底部操作
        dealUserAction(collecttv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                collectGoods();
            }
        });
        //跳转到购物车
        dealUserAction(carttv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                IntentUtil.startNewActivity(ActivityMarketGoodsDetail.this, ActivityMarketCart.class);
            }
        });
        //添加至购物车-进入规格选择
        dealUserAction(addtocarttv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Add-to-cart and buy-now open the same dialog; the choice made inside it comes
                // back through onAddToCart or onToBuyGoodsNow.
                showGuiGeChooseDialog();
            }
        });
        //立即购买
        dealUserAction(buynowtv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showGuiGeChooseDialog();
            }
        });
    }

    /**
     * 请求初始化数据
     */
    private void getInitData() {
        // Two independent requests; their responses update different parts of the top fragment, so
        // the order they return in does not matter.
        getGoodsDetail();
        getRecommendGoods();
    }

    /**
     * 统一处理判断用户是否登录后的点击事件
     */
    public Observable<Void> dealUserAction(View clickView) {
        // Example: taps at 0 ms, 400 ms and 1100 ms let only the first and third through; then a
        // user who is not logged in gets a toast and the login screen, and the filter returns
        // false so the button's action never runs.
        return RxView.clicks(clickView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (!isLogin()) {
                            ToastUtil.showShort(ActivityMarketGoodsDetail.this, "请先登录");
                            IntentUtil.startNewActivity(ActivityMarketGoodsDetail.this, ActivityLogin.class);
                        }
                        return isLogin();
                    }
                });
    }

    @Override
    public void getGoodsDetail() {
        // After a spec change this sends pid "0" with the chosen skugid and attrval instead of the
        // original product id.
        presenter.getGoodsDetail(mPid, mSkugid, mAttrval, getUserId_2());
    }

    @Override
    public void onGetGoodsDetailSuccess(MarketGoodsDetail marketGoodsDetail) {
        LogUtil.e("goodsdetail:" + marketGoodsDetail.getDescription());
        mMarketGoodsDetail = marketGoodsDetail;
        // Favorite state comes from the server with each detail response, so a reload after a spec
        // change resets it.
        isCollect = marketGoodsDetail.isBeFavoritesed();
        LogUtil.e("isCollect:" + isCollect);
        LogUtil.e("skulist:" + new Gson().toJson(marketGoodsDetail.getSkulist()));
        LogUtil.e("attrList:" + new Gson().toJson(marketGoodsDetail.getAttrlist()));

        fillIsCollectToView();//底部收藏状态

        //信息描述
        fragmentMarketGoodsDetailTop.setmMarketGoodsDetail(marketGoodsDetail);
        fragmentMarketGoodsDetailTop.initView();
        //商品详情
        fragmentMarketGoodsDetailBottom.setmMarketGoodsDetail(marketGoodsDetail);
        fragmentMarketGoodsDetailBottom.initView();
        // The refreshed detail reaches the dialog only after one has been shown and only if it
        // implements MarketGoodsDetailGetListener.
        if (isShowGuiGeChooseDialog) {
            //规格选择对话框
            if (dialogFragmentMarketGoodsGuiGeChoose instanceof MarketGoodsDetailGetListener) {
                dialogFragmentMarketGoodsGuiGeChoose.onMarketGoodsDetailGet(mMarketGoodsDetail);
            }
        }
    }

    @Override
    public void onGetGoodsDetailError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getRecommendGoods() {
        // Uses mPid while it still holds the intent value, since recommended goods are requested
        // only at startup.
        presenter.getRecommendGoods("1", "6", null, mPid);
    }

    @Override
    public void onGetRecommendGoodsSuccess(List<MarketGoodsListItem> recommendGoodsList) {
        fragmentMarketGoodsDetailTop.setRecommedGoodsList(recommendGoodsList);
        fragmentMarketGoodsDetailTop.initRecommendGoodsRv();
    }

    @Override
    public void onGetRecommendGoodsError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void addGoodsToCart() {
        // Takes the pid from the loaded detail because mPid may be "0" after a spec change; it is
        // reached only through the dialog, which needs a loaded detail.
        presenter.addGoodsToCart(getUserId_2(), String.valueOf(mMarketGoodsDetail.getPid()), String.valueOf(mGoodsNum));
    }

    @Override
    public void onAddToCartSuccess() {
        ToastUtil.showShort(this, "成功加入购物车");
    }

    @Override
    public void onAddToCartError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void collectGoods() {
        // Nothing happens before the detail has loaded, because the product id and the current
        // favorite state both come from it.
        if (mMarketGoodsDetail == null) {
            return;
        }
        // Sends the opposite of the current state as the string "true" or "false", so a favorited
        // product is unfavorited.
        if (isCollect) {
            presenter.collectGoods(String.valueOf(mMarketGoodsDetail.getPid()), getUserId_2(), String.valueOf(false));
        } else {
            presenter.collectGoods(String.valueOf(mMarketGoodsDetail.getPid()), getUserId_2(), String.valueOf(true));
        }
    }

    @Override
    public void onCollectGoodsSuccess() {
        // The local state is flipped only on success, so a failed request leaves the icon as it
        // was.
        if (isCollect) {
            isCollect = false;
            ToastUtil.showShort(this, "取消收藏成功");
        } else {
            isCollect = true;
            ToastUtil.showShort(this, "收藏成功");
        }
        fillIsCollectToView();
    }

    @Override
    public void onCollectGoodsError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    /**
     * 商品库存属性选择后的回调方法
     *
     * @param skugidStr
     * @param attrvalStr
     */
    @Override
    public void onGuiGeChoose(String skugidStr, String attrvalStr) {
        LogUtil.e("ActivityMarketGoodsDetail:choosedSkugid:" + skugidStr);
        LogUtil.e("ActivityMarketGoodsDetail:choosedAttrval:" + attrvalStr);
        mSkugid = skugidStr;
        mAttrval = attrvalStr;
        mPid = "0";//属性规格改变时，置为零
        getGoodsDetail();
    }

    /**
     * 将收藏状态填充到底部组件
     */
    private void fillIsCollectToView() {
        // The filled icon means favorited and the outline icon means not favorited, drawn above
        // the text.
        if (isCollect) {
            collecttv.setCompoundDrawablesWithIntrinsicBounds(null, Res.getDrawable(R.drawable.ico_collect_full), null, null);
        } else {
            collecttv.setCompoundDrawablesWithIntrinsicBounds(null, Res.getDrawable(R.drawable.ico_collect), null, null);
        }
    }

    @Override
    public void chooseGuiGe() {
        showGuiGeChooseDialog();
    }

    public void showGuiGeChooseDialog() {
        // A new dialog is built on every call from the current detail. Nothing opens until the
        // detail has loaded.
        if (mMarketGoodsDetail == null) {
            return;
        }
        dialogFragmentMarketGoodsGuiGeChoose = DialogFragmentMarketGoodsGuiGeChoose.getInstance(mMarketGoodsDetail);
        dialogFragmentMarketGoodsGuiGeChoose.show(getSupportFragmentManager(), "dialogfragment_market_goods_guige_choose");
        isShowGuiGeChooseDialog = true;
    }

    @Override
    public void onAddToCart(int addToCartGoodsNum) {
        // The count from the dialog is stored before the request because addGoodsToCart reads it
        // from mGoodsNum.
        mGoodsNum = addToCartGoodsNum;
        addGoodsToCart();
    }

    /**
     * 立即购买
     *
     * @param buyGoodsNum
     */
    @Override
    public void onToBuyGoodsNow(int buyGoodsNum) {
        mGoodsNum = buyGoodsNum;
        // Hands the loaded detail and the chosen count to the order confirmation screen; the
        // detail is non-null here because the dialog is built only from a loaded detail.
        Intent toEnsureOrderByBuyNow = new Intent(this, ActivityMarketOrderEnsureByBuyNow.class);
        toEnsureOrderByBuyNow.putExtra("market_goods_detail", mMarketGoodsDetail);
        toEnsureOrderByBuyNow.putExtra("market_goods_num", mGoodsNum);
        startActivity(toEnsureOrderByBuyNow);
    }
}
