/*
 * Lists market products for a category from the intent and pages them through a pull-to-refresh
 * list. Search and the four sort buttons reset the query to page 1 and mark a refresh, so the next
 * reply replaces the list instead of extending it. Each success reply decides from its size
 * whether pull-up loading stays on. Pull-up advances mPageIndex before requesting, and a failed
 * later page steps it back. Item taps open the product detail screen with the item's pid and
 * skugid.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMarketProductList extends MvpActivity<IMarketProductListPresenter> implements MarketProductListView,View.OnClickListener, PullToRefreshBase.OnRefreshListener2{
    //返回按钮
    private ImageView leftbackiv;
    //搜索关键字
    private EditText keywordet;
    //新品排序
    private TextView xinpinordertv;
    //销量排序
    private TextView xiaoliangordertv;
    //人气排序
    private TextView renqiordertv;
    //价格排序容器
    private LinearLayout jiageorderlayout;
    private TextView jiageordertv;
    //升降序指示
    private ImageView priceundowniv;
    //搜索按钮
    private TextView searchtv;
    //商品列表
    private PullToRefreshListView goodslv;
    private ListView originalLv;
    MarketProductListAdapter mAdapter;
    //头标题栏
    private RelativeLayout titlebar;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    /**
     * mOrderType and mKeyWord are set only by getNewProductList, and mCateId is fixed from the
     * intent. All three can be null and are passed through to the presenter as they are.
     */
    String mOrderType;
    String mKeyWord;
    String mCateId;
    /**
     * One-based page number, sent as a string with each request.
     */
    Integer mPageIndex = 1;
    /**
     * The adapter's backing list. Pages are appended to it, and it is cleared only when a refresh
     * reply arrives.
     */
    List<MarketGoodsListItem> mMarketGoodsList = new ArrayList<MarketGoodsListItem>();
    //是否进行刷新
    boolean isRefresh = false;
    //是否可以加载下一页
    boolean canLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_product_list);
        initData();
        assignView();
        initView();
        getProductList();
    }

    @Override
    public IMarketProductListPresenter createPresenter() {
        return new MarketProductListPresenterImpl();
    }

    @Override
    public void initData() {
        mCateId = getIntent().getStringExtra("market_cateid");
    }

    @Override
    public void assignView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        keywordet = (EditText) findViewById(R.id.keywordet);
        xinpinordertv = (TextView) findViewById(R.id.xinpinordertv);
        xiaoliangordertv = (TextView) findViewById(R.id.xiaoliangordertv);
        renqiordertv = (TextView) findViewById(R.id.renqiordertv);
        jiageorderlayout = (LinearLayout) findViewById(R.id.jiageorderlayout);
        jiageordertv = (TextView) findViewById(R.id.jiageordertv);
        priceundowniv = (ImageView) findViewById(R.id.priceundowniv);
        searchtv = (TextView) findViewById(R.id.searchtv);
        goodslv = (PullToRefreshListView) findViewById(R.id.goodslv);
        // The inner ListView carries the adapter and the item click listener, while goodslv
        // handles the pull gestures.
        originalLv = goodslv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        leftbackiv.setOnClickListener(this);
        xinpinordertv.setOnClickListener(this);
        xiaoliangordertv.setOnClickListener(this);
        renqiordertv.setOnClickListener(this);
        jiageorderlayout.setOnClickListener(this);
        searchtv.setOnClickListener(this);
        // The list starts with pull-down only. Pull-up is turned on only after a full page
        // arrives.
        goodslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        goodslv.setOnRefreshListener(this);
        mAdapter = new MarketProductListAdapter(mMarketGoodsList,this);
        originalLv.setAdapter(mAdapter);
        originalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's position is treated as one past the matching index in
                // mMarketGoodsList, so 1 is subtracted before the lookup.
                MarketGoodsListItem goodsListItem = mMarketGoodsList.get(position - 1);
                Intent toGoodsDetail = new Intent(ActivityMarketProductList.this,ActivityMarketGoodsDetail.class);
                toGoodsDetail.putExtra("market_productid",String.valueOf(goodsListItem.getPid()));
                toGoodsDetail.putExtra("market_product_skugid",String.valueOf(goodsListItem.getSkugid()));
                startActivity(toGoodsDetail);
            }
        });
    }

    @Override
    public void getProductList() {
        presenter.getProductList(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(),mCateId,mKeyWord,mOrderType);
    }

    @Override
    public void onGetProductListSuccess(List<MarketGoodsListItem> goodsList) {
        // The pull indicator is stopped first, whichever direction started this request.
        goodslv.onRefreshComplete();
        // Old items are dropped only for a refresh reply, and the flag is then reset so later
        // pull-up pages append.
        if (isRefresh){
            mMarketGoodsList.clear();
            isRefresh = false;
        }
        if (goodsList.size() > 0){
            // A full page means more may exist. For example, with a page size of 20, a reply of 20
            // items turns on both directions and canLoad, while a reply of 7 leaves pull-down
            // only.
            if (goodsList.size() >= Config.DEFAULT_PAGE_SIZE){
                goodslv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            }else{
                canLoad = false;
                goodslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMarketGoodsList.addAll(goodsList);
        }else {
            canLoad = false;
            goodslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty reply with nothing shown displays the empty layout. An empty later page
            // instead shows a 2000 ms "all loaded" toast.
            if (mMarketGoodsList.size() == 0){
                goodslv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(ActivityMarketProductList.this,"已经加载全部数据",2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProductListError(String tip) {
        goodslv.onRefreshComplete();
        ToastUtil.showShort(this,tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1){
            mPageIndex--;
            return;
        }
        // With canLoad off, onPullUpToRefresh makes no request even if a pull-up is started.
        canLoad = false;
        // After any other error only pull-down remains, which restarts from page 1.
        goodslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mMarketGoodsList.size() == 0){
            goodslv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftbackiv:
                finish();
                break;
            case R.id.searchtv:
                // Search runs only when the keyword box is not empty. It passes a null order type,
                // so any active sort is dropped.
                if (!CommonUtil.isEditTextEmpty(keywordet,"请输入关键字")){
                    getNewProductList(null,keywordet.getText().toString());
                }
                break;
            case R.id.xinpinordertv:
                // Each sort button sends its own order code ("1", "3", "2" or "4") with a null
                // keyword, so a sort drops any earlier search.
                changeOrderTypeColor(R.id.xinpinordertv);
                getNewProductList("1",null);
                break;
            case R.id.xiaoliangordertv:
                changeOrderTypeColor(R.id.xiaoliangordertv);
                getNewProductList("3",null);
                break;
            case R.id.renqiordertv:
                changeOrderTypeColor(R.id.renqiordertv);
                getNewProductList("2",null);
                break;
            case R.id.jiageorderlayout:
                // The price case highlights jiageordertv, not the clicked layout, because
                // changeOrderTypeColor casts the view it finds to a TextView.
                changeOrderTypeColor(R.id.jiageordertv);
                getNewProductList("4",null);
                break;
            default:
                break;
        }
    }

    /**
     * All four sort labels are reset to gray before one is colored, so only one stays highlighted.
     * redId must be the id of a TextView.
     */
    public void changeOrderTypeColor(int redId) {
        xinpinordertv.setTextColor(Res.getColor(R.color.gray));
        xiaoliangordertv.setTextColor(Res.getColor(R.color.gray));
        renqiordertv.setTextColor(Res.getColor(R.color.gray));
        jiageordertv.setTextColor(Res.getColor(R.color.gray));
        TextView changeTv = (TextView) findViewById(redId);
        changeTv.setTextColor(Res.getColor(R.color.color_main_color));
    }

    /**
     * Restarts at page 1 with isRefresh set, so the reply replaces the current items rather than
     * being appended.
     */
    public void getNewProductList(String orderType,String keyWord){
        mOrderType = orderType;
        mKeyWord = keyWord;
        isRefresh = true;
        mPageIndex = 1;
        getProductList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        mPageIndex = 1;
        getProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request. If that page fails, onGetProductListError steps
        // it back so the same page can be asked for again.
        if (canLoad){
            mPageIndex++;
            getProductList();
        }
    }

}
