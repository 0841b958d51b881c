/*
 * Shows one topic's goods in a page that scrolls as a whole: a banner image loaded from the
 * intent's URL sits above a list of goods fetched page by page through the presenter. Pull-down
 * resets to page 1 and replaces the list. Pull-up asks for the next page and appends, but only
 * while the last page came back full. The success and error callbacks update the shared goods
 * list, the paging flags and the pull mode together. Scroll offset fades the transparent title bar
 * in, and pulling down slides it out of view until the pull ends.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketProductListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketProductListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketProductListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketProductListView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.listener.ScrollViewListener;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityMarketZhuanTiGoodsList extends MvpActivity<IMarketProductListPresenter> implements MarketProductListView, View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2 {


    /*****************************view------**********************************/
    //标题栏背景
    private RelativeLayout titlebar;
    //标题返回按钮
    private ImageView leftbackiv;
    //标题TextView
    private TextView titletv;

    /*****************************view------**********************************/
    private ImageView zhuantiiv;
    /**
     * A ListView nested in a scroll view, so its height is set by hand from its children after
     * each data change.
     */
    private ListView mOriginalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /*****************************module------**********************************/
    MarketProductListAdapter mAdapter;
    //获取产品列表的参数
    Integer mPageIndex = 1;
    String mGGImgUrl;
    String mCateId;
    String mKeyWord;
    String mOrderType;
    //二级市场专题内容
    List<MarketGoodsListItem> mMarketGoodsList = new ArrayList<>();
    //判断是上拉加载更多还是下拉刷新,true:是下拉刷新;false:是上拉更多
    boolean isRefresh = false;
    //能否加载更多
    boolean canLoad = false;
    /*****************************view------**********************************/
    private PullToRefreshObservableScrollView infosv;
    /**
     * The inner scroll view of the pull-to-refresh wrapper; its vertical offset drives the title
     * bar alpha.
     */
    private ObservableScrollView mOriginalSv;
    /*****************************flag------**********************************/
    //标志位,标志title的位置
    boolean isTitleUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_zhuanti_goods_list);
        // initData must run before initView, which builds the banner URL and uses the category id;
        // assignView must run before initView, which uses the views.
        initData();
        assignView();
        initView();
        // The first request goes out last, because its callbacks use mAdapter, which initView
        // creates.
        getProductList();
    }

    @Override
    public IMarketProductListPresenter createPresenter() {
        return new MarketProductListPresenterImpl();
    }

    @Override
    public void initData() {
        mGGImgUrl = getIntent().getStringExtra("market_zhuanti_gg_img_url");
        mCateId = getIntent().getStringExtra("market_cateid");
    }

    @Override
    public void assignView() {
        infosv = (PullToRefreshObservableScrollView) findViewById(R.id.infosv);
        // Scroll events come from this inner view, not from the wrapper.
        mOriginalSv = infosv.getRefreshableView();
        zhuantiiv = (ImageView) findViewById(R.id.zhuantiiv);
        mOriginalLv = (ListView) findViewById(R.id.lv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        titletv = (TextView) findViewById(R.id.titletv);
    }

    @Override
    public void initView() {
        //专题图片
        Picasso
                .with(this)
                .load("http://hall.shop.example/" + mGGImgUrl)
                .placeholder(R.drawable.default_pic_super)
                .error(R.drawable.default_pic_super)
                .tag(this)
                .into(zhuantiiv);

        //标题栏透明背景
        titlebar.getBackground().mutate().setAlpha(0);
        //返回
        RxView.clicks(leftbackiv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        finish();

                    }
                });

        // The title bar background starts fully transparent, so it only becomes visible through
        // the alpha set on scroll.
        titletv.setText("专题详情");

        //滚动监听
        mOriginalSv.setScrollViewListener(new ScrollListenerImpl());

        //下拉刷新
        infosv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only pull-down is allowed until a full page arrives, because canLoad starts false.
        infosv.setOnRefreshListener(this);
        infosv.setOnPullRefreshStateListener(new OnPullRefreshStateListenerImpl());

        // The adapter is given mMarketGoodsList itself, so the in-place clear and addAll in the
        // callbacks show up after notifyDataSetChanged.
        mAdapter = new MarketProductListAdapter(mMarketGoodsList, this);
        mOriginalLv.setAdapter(mAdapter);
        mOriginalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到商品详情
                MarketGoodsListItem goodsListItem = mMarketGoodsList.get(position);
                // The product id and sku id are passed to the detail screen as strings.
                Intent toGoodsDetail = new Intent(ActivityMarketZhuanTiGoodsList.this, ActivityMarketGoodsDetail.class);
                toGoodsDetail.putExtra("market_productid", String.valueOf(goodsListItem.getPid()));
                toGoodsDetail.putExtra("market_product_skugid", String.valueOf(goodsListItem.getSkugid()));
                startActivity(toGoodsDetail);

            }
        });
        // The list is still empty here, so this sets only its initial height.
        CommonUtil.setListViewHeightBasedOnChildren(mOriginalLv);

    }


    @Override
    public void onClick(View v) {


    }

    //查询产品列表
    @Override
    public void getProductList() {

        // The current page number and the configured page size are both sent as strings, together
        // with the category filter.
        presenter.getProductList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(), mCateId, mKeyWord, mOrderType);

    }

    @Override
    public void onGetProductListSuccess(List<MarketGoodsListItem> marketGoodsListItemList) {

        // Ends whichever pull indicator is running, on both the refresh path and the load-more
        // path.
        infosv.onRefreshComplete();
        // The old items are cleared only on a pull-down. On a pull-up, isRefresh is false, so the
        // new page is appended.
        if (isRefresh) {
            mMarketGoodsList.clear();
            isRefresh = false;
        }
        if (marketGoodsListItemList.size() > 0) {
            // A full page means more may follow. With a page size of 10, 10 items switch to BOTH
            // and allow pull-up, while 7 items stop further loading.
            if (marketGoodsListItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                infosv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                infosv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMarketGoodsList.addAll(marketGoodsListItemList);

        } else {
            canLoad = false;
            infosv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty first page shows the empty layout. An empty later page only means the end
            // was reached, so a toast says all data is loaded.
            if (mMarketGoodsList.size() == 0) {
                //数据为空
                mOriginalLv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Re-measures the nested list so the scroll view can reach the newly added rows.
        CommonUtil.setListViewHeightBasedOnChildren(mOriginalLv);
    }


    @Override
    public void onGetProductListError(String tip) {
        infosv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad = false;
        // PULL_FROM_START keeps pull-down refresh available and turns off pull-up.
        infosv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // After a failed first load or refresh, the empty layout shows when nothing is listed.
        if (mMarketGoodsList.size() == 0) {
            //数据为空
            mOriginalLv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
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


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Marks the request as a refresh so the success callback clears the old items before
        // adding page 1.
        isRefresh = true;
        mPageIndex = 1;
        getProductList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Ignored once a short or empty page has set canLoad to false.
        if (canLoad) {
            mPageIndex++;
            getProductList();
        }

    }

    /********************************scrollview滚动监听********************************/

    class ScrollListenerImpl implements ScrollViewListener {

        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

            LogUtil.e("y:" + y);
            //透明度
            int zhuanTiIvHeight = DensityUtils.dp2px(ActivityMarketZhuanTiGoodsList.this, 200);

            // Fades the bar in across the banner height. If 200dp converts to 400px, then y = 100
            // gives 100*255/400 = 63 by integer division, and any y past 400 stays fully opaque at
            // 255.
            if (y <= zhuanTiIvHeight) {
                int aimAlpha = y * 255 / zhuanTiIvHeight;
                titlebar.getBackground().mutate().setAlpha(aimAlpha);
            } else {
                titlebar.getBackground().mutate().setAlpha(255);
            }
        }
    }

    /********************************pulltorefresh的下拉监听********************************/

    class OnPullRefreshStateListenerImpl implements PullToRefreshBase.OnPullRefreshStateListener {

        @Override
        public void onPullDown(int value) {

            LogUtil.e("PullDownDistance:" + value);
            // onPullDown fires repeatedly while dragging, so the flag makes the slide-out
            // animation start only once per pull.
            if (!isTitleUp) {
                // Moves the title bar 300px up, out of view, over 500ms.
                ObjectAnimator existAnimator = ObjectAnimator.ofFloat(titlebar, "translationY", -300);
                existAnimator.setDuration(500);
                existAnimator.start();
                isTitleUp = true;
            }

        }

        @Override
        public void onPullUp(int value) {


        }

        @Override
        public void onBackToNormal() {
            LogUtil.e("BackToNormal");
            // Brings the bar back to its laid-out position only if a pull moved it up.
            if (isTitleUp) {
                ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(titlebar, "translationY", 0);
                enterAnimator.setDuration(500);
                enterAnimator.start();

                isTitleUp = false;
            }

        }

    }


    /*****************************添加生命周期********************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes, pauses and cancels only the requests tagged with this activity, which covers
        // the banner load.
        Picasso.with(this).resumeTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Picasso.with(this).pauseTag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Picasso.with(this).cancelTag(this);
    }
}
