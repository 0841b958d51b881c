/*
 * Shows the user's shopping cart as a paged pull-to-refresh list and lets them select rows, change
 * quantities, delete a row, clear the cart and check out. Each server call goes through the
 * presenter, and the result comes back in the matching on...Success or on...Error callback, which
 * updates mCartGoodsList, the adapter and the totals bar. Row listeners store the target row in
 * mToDealCartGoodsItem (and, for quantity changes, the new count in mAimGoodsNum) before sending a
 * request, and the success callback reads them when the reply arrives. Paging state is isRefresh,
 * mPageIndex and canLoad.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketCartGoodsListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketCartConfirmOrderItem;
import com.ralralor.hdtpro.mvp.module.MarketCartGoodsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketCartPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketCartPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip;
import com.ralralor.hdtpro.mvp.view.views.MarketCartView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityMarketCart extends MvpActivity<IMarketCartPresenter> implements MarketCartView,
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener{
    //ui
    private RelativeLayout bottombar; //底部的布局
    private TextView choosealltv;//全选
    private CheckBox chooseallcb; //全选复选框
    private TextView tojiesuantv; //去结算
    private TextView hejiinfotv;  //合计信息
    private PullToRefreshListView cartlv; //购物车列表
    private RelativeLayout emptylayout; //清空数据的布局
    private TextView emptytiptv;    //清空数据的提示
    private ListView originalLv;    //真正的listview
    //列表相关
    List<MarketCartGoodsItem> mCartGoodsList = new ArrayList<>();
    /**
     * Wraps mCartGoodsList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    MarketCartGoodsListAdapter mAdapter;
    /**
     * Set by the delete, add and subtract row listeners before their request is sent, and read
     * again in the success callbacks, so it must not be reassigned while a request is in flight.
     */
    MarketCartGoodsItem mToDealCartGoodsItem; //当前正在被操作的项

    //分页逻辑
    boolean isRefresh = false;//是否下拉刷新
    /**
     * True only after a full page arrives; onPullUpToRefresh ignores pull-up while it is false.
     */
    boolean canLoad = false;
    /**
     * One-based page number; getOriginalList resets it to 1, pull-up increments it, and a failed
     * later page decrements it.
     */
    private Integer mPageIndex = 1;

    //当前状态控制
    boolean mIsChooseAll = false;
    /**
     * Counts selected cart rows, not goods quantities; it is compared with the list size to decide
     * whether the choose-all icon shows as checked.
     */
    int mSelectedRecordItemNum = 0; //被选中的购物车记录的个数
    /**
     * The quantity requested from the server; the row's buy count is set to it only in
     * onChangeCartGoodsNumSuccess.
     */
    int mAimGoodsNum;           //目标要变成的商品数量

    //整体逻辑
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        initTitleBar(null, null, "购物车",
                true, "清空");

        // assignView must run before initView, which uses the views it finds. initView must run
        // before getOriginalList, because the reply callbacks use mAdapter.
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    /**********************以下是标准方法**********************/
    @Override
    public IMarketCartPresenter createPresenter() {
        return new MarketCartPresenterImpl();
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView() {
        bottombar = (RelativeLayout) findViewById(R.id.bottombar);
        choosealltv = (TextView) findViewById(R.id.choosealltv);
        chooseallcb = (CheckBox) findViewById(R.id.chooseallcb);
        tojiesuantv = (TextView) findViewById(R.id.tojiesuantv);
        hejiinfotv = (TextView) findViewById(R.id.hejiinfotv);
        cartlv = (PullToRefreshListView) findViewById(R.id.cartlv);
        // The adapter and item click listener go on this inner ListView; the pull-to-refresh
        // wrapper only handles the refresh gestures.
        originalLv = cartlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Hidden until onGetCartInfoSuccess receives a non-empty page; clicks go to onClick, which
        // asks for confirmation before clearing the cart.
        rightedittv.setVisibility(View.GONE);
        rightedittv.setOnClickListener(this);

        //去结算信息
        RxView.clicks(tojiesuantv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Void, Observable<List<MarketCartGoodsItem>>>() {
                    // Only the first click in each one-second window reaches here, so rapid taps
                    // send at most one confirm request per second.
                    @Override
                    public Observable<List<MarketCartGoodsItem>> call(Void aVoid) {
                        return Observable.just(getSelectedCartGoods(mCartGoodsList));
                    }
                })
                .filter(new Func1<List<MarketCartGoodsItem>, Boolean>() {
                    // Empty selections are stopped here with a toast, so the map step below always
                    // gets at least one item.
                    @Override
                    public Boolean call(List<MarketCartGoodsItem> marketCartGoodsItems) {
                        if (marketCartGoodsItems.size() == 0) {
                            ToastUtil.showShort(ActivityMarketCart.this, "请选择要购买的商品");
                        }
                        return marketCartGoodsItems.size() > 0;
                    }
                })
                .map(new Func1<List<MarketCartGoodsItem>, String>() {
                    // Builds one id per selected row as "0_" plus the pid, separated by commas.
                    // For example, pids 5 and 9 give "0_5,0_9," and the substring drops the
                    // trailing comma to give "0_5,0_9".
                    @Override
                    public String call(List<MarketCartGoodsItem> marketCartGoodsItems) {
                        StringBuilder selectedCartGoodsIdBuilder = new StringBuilder();
                        for (MarketCartGoodsItem cartGoodsItem : marketCartGoodsItems) {
                            selectedCartGoodsIdBuilder
                                    .append("0_")
                                    .append(cartGoodsItem.getPid())
                                    .append(",");
                        }
                        return selectedCartGoodsIdBuilder.substring(0, selectedCartGoodsIdBuilder.length() - 1);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        confirmOrder(s);
                    }
                });

        //全选
        choosealltv.setOnClickListener(new View.OnClickListener() {
            // Toggles the choose-all flag and its icon, then applies the new state to every row.
            @Override
            public void onClick(View v) {
                if (!mIsChooseAll) {
                    mIsChooseAll = true;
                    choosealltv.setCompoundDrawablesWithIntrinsicBounds(Res.getDrawable(R.drawable.ico_check_box_yellow_small_checked), null, null, null);
                } else {
                    mIsChooseAll = false;
                    choosealltv.setCompoundDrawablesWithIntrinsicBounds(Res.getDrawable(R.drawable.ico_check_box_yellow_small_not_checked), null, null, null);
                }
                selectedOrUnSelectAll(mIsChooseAll);
            }
        });

        //初始化刷新控件
        cartlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only pull-down is allowed at first; onGetCartInfoSuccess switches to BOTH once a full
        // page shows there may be more.
        cartlv.setOnRefreshListener(this);

        //初始化列表中的listview
        mAdapter = new MarketCartGoodsListAdapter(mCartGoodsList, this);
        mAdapter.setAddNumBtnClickListener(new AddNumBtnClickListenerImpl());
        mAdapter.setSubNumBtnClickListener(new SubNumBtnClickListenerImpl());
        mAdapter.setDeleteBtnClickListener(new DeleteBtnClickListenerImpl());
        mAdapter.setGoodsCheckedListener(new GoodsCheckedListenerImpl());
        originalLv.setAdapter(mAdapter);
        originalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The pull-to-refresh list adds a header row to its inner ListView, so the clicked
            // position is one more than the index in mCartGoodsList. The detail screen gets the
            // pid as a string and a fixed "0" for the sku id.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MarketCartGoodsItem cartGoodsItem = mCartGoodsList.get(position - 1);
                Intent toGoodsDetail = new Intent(ActivityMarketCart.this, ActivityMarketGoodsDetail.class);
                toGoodsDetail.putExtra("market_productid", String.valueOf(cartGoodsItem.getPid()));
                toGoodsDetail.putExtra("market_product_skugid", "0");
                startActivity(toGoodsDetail);
            }
        });
    }

    /**********************组件基本方法**********************/
    public void getOriginalList() {
        // isRefresh tells onGetCartInfoSuccess to replace the list and reset selection instead of
        // appending.
        isRefresh = true;
        mPageIndex = 1;
        getCartInfo();
    }

    /**********************事件处理方法**********************/
    /**
     * 下列在此调用的方法写在前面【略读】，具体实现方法写在presenter-impl里
     */
    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalList();
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // canLoad is false after a short or empty page or a failed first page, so the page index
        // only advances while more data may exist.
        if (canLoad) {
            mPageIndex++;
            getCartInfo();
        }
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightedittv:
                showDeleteEnsureOrClearEnsureDialog("清除购物车");
                break;
            default:
                break;
        }
    }

    /**********************view-presenter层交互方法**********************/
    //获取购物车列表
    @Override
    public void getCartInfo() {
        // The user id, page index and page size are all sent to the presenter as strings.
        presenter.getCartInfo(getUserId_2(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    /**
     * Ends the refresh animation first, so the spinner stops whatever the result.
     */
    @Override
    public void onGetCartInfoSuccess(List<MarketCartGoodsItem> cartGoodsItemList) {
        cartlv.onRefreshComplete();
        // A refresh replaces the whole list, so the selected count and choose-all state are reset
        // with it. The flag is cleared so later pages append.
        if (isRefresh) {
            mCartGoodsList.clear();
            mSelectedRecordItemNum = 0;
            mIsChooseAll = false;
            choosealltv.setCompoundDrawablesWithIntrinsicBounds(Res.getDrawable(R.drawable.ico_check_box_yellow_small_not_checked), null, null, null);
            isRefresh = false;
        }
        if (cartGoodsItemList.size() > 0) {
            bottombar.setVisibility(View.VISIBLE);
            rightedittv.setVisibility(View.VISIBLE);
            // A page with at least DEFAULT_PAGE_SIZE items may have more behind it, so pull-up is
            // enabled. A shorter page is the last one.
            if (cartGoodsItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                cartlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                cartlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mCartGoodsList.addAll(cartGoodsItemList);
        } else {
            canLoad = false;
            cartlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mCartGoodsList.size() == 0) {
                rightedittv.setVisibility(View.GONE);
                bottombar.setVisibility(View.GONE);
                cartlv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Totals are recomputed on every load because appended rows or a reset selection change
        // them.
        setHejiInfoToView();
    }

    @Override
    public void onGetCartInfoError(String tip) {
        cartlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // Reached when a refresh or the first page fails: paging stops, and the empty layout is
        // shown only if no rows are loaded.
        canLoad = false;
        cartlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mCartGoodsList.size() == 0) {
            bottombar.setVisibility(View.GONE);
            rightedittv.setVisibility(View.GONE);
            cartlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    //购物车商品的数量变化
    @Override
    public void changeCartGoodsNum() {
        // The record id and the target count are sent as strings; the local row is not changed
        // until the server confirms.
        presenter.changeCartGoodsNum(String.valueOf(mToDealCartGoodsItem.getRecordId()), String.valueOf(mAimGoodsNum));
    }

    @Override
    public void onChangeCartGoodsNumSuccess() {
        ToastUtil.showShort(this, "操作成功");
        // Applies the quantity only after the server accepts it, so a failed request leaves the
        // displayed count unchanged.
        mToDealCartGoodsItem.setBuyCount(mAimGoodsNum);
        mAdapter.notifyDataSetChanged();
        setHejiInfoToView();
    }

    @Override
    public void onChangeCartGoodsNumError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //删除购物车商品
    @Override
    public void deleteCartGoods() {
        presenter.deleteCartGoods(String.valueOf(mToDealCartGoodsItem.getRecordId()));
    }

    @Override
    public void onDeleteCartGoodsSuccess() {
        ToastUtil.showShort(this, "删除成功");
        // The selected counter is decreased before the row is removed, so it stays equal to the
        // number of selected rows.
        if (mToDealCartGoodsItem.isSelected()) {
            mSelectedRecordItemNum--;
        }
        mCartGoodsList.remove(mToDealCartGoodsItem);
        // When the last row is deleted, the cart is reloaded from page 1 so the empty layout and
        // hidden bars follow the server state.
        if (mCartGoodsList.size() > 0) {
            mAdapter.notifyDataSetChanged();
            setHejiInfoToView();
        } else {
            getOriginalList();
        }
    }

    @Override
    public void onDeleteCartGoodsError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //清空购物车
    @Override
    public void clearCart() {
        presenter.clearCart(getUserId_2());
    }

    @Override
    public void onClearCartSuccess() {
        // Starts a reload from page 1. The list itself is cleared only when that reply arrives in
        // onGetCartInfoSuccess.
        getOriginalList();
        setHejiInfoToView();
    }

    @Override
    public void onClearCartError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //获取确认订单信息
    @Override
    public void confirmOrder(String selectedCartGoodsId) {
        presenter.confirmOrder(getUserId_2(), selectedCartGoodsId);
    }

    @Override
    public void onConfirmOrderSuccess(MarketCartConfirmOrderItem cartConfirmOrderItem) {
        // The confirm-order result is passed whole as an extra, so MarketCartConfirmOrderItem must
        // be a type that Intent extras accept.
        Intent toOrderEnsure = new Intent(this, ActivityMarketOrderEnsureByCartNew.class);
        toOrderEnsure.putExtra("cart_confirm_order_info", cartConfirmOrderItem);
        startActivity(toOrderEnsure);
    }

    @Override
    public void onConfirmOrderError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //loading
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

    /**********************辅助方法**********************/
    private void showDeleteEnsureOrClearEnsureDialog(String dealType) {
        // The deal type string is given to the dialog, and the same string comes back to
        // AlertDialogPositionBtnClickListenerImpl to choose the action.
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getSupportFragmentManager(), "dialogfragment_tip");
    }

    /*得到被选中的商品的合计金额和数量*/
   public HashMap<String, Object> getHejiInfo() {
        // Adds up only selected rows: the goods count is the sum of buy counts, and the money is
        // the sum of buy count times shop price. For example, one selected row with count 2 at 3.5
        // and one unselected row gives 7.0 and 2.
        double heJiMoney = 0;
        int selectedGoodsNum = 0;
        for (int i = 0; i < mCartGoodsList.size(); i++) {
            MarketCartGoodsItem cartGoodsItem = mCartGoodsList.get(i);
            if (cartGoodsItem.isSelected()) {
                selectedGoodsNum += cartGoodsItem.getBuyCount();
                heJiMoney += cartGoodsItem.getBuyCount() * cartGoodsItem.getShopPrice();
            }
        }
        // The two values are returned under string keys, which setHejiInfoToView reads back by the
        // same names.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("cart_heji_money", heJiMoney);
        resultMap.put("cart_select_goods_num", selectedGoodsNum);
        return resultMap;
    }

    /**
     * Writes the formatted total to the totals text and the selected goods count into the checkout
     * button label.
     */
    private void setHejiInfoToView() {
        HashMap<String, Object> hejiInfoMap = getHejiInfo();
        hejiinfotv.setText("合计:¥" + CommonUtil.formatMoney((double) hejiInfoMap.get("cart_heji_money")));
        tojiesuantv.setText("结算(" + hejiInfoMap.get("cart_select_goods_num") + ")");
    }

    /**
     * 控制全选和全不选
     */
    public void selectedOrUnSelectAll(boolean isSelected) {
        for (MarketCartGoodsItem cartGoodsItem : mCartGoodsList) {
            cartGoodsItem.setSelected(isSelected);
        }
        // Keeps the selected-row counter in line with the flags just set, so later single-row
        // toggles compare correctly against the list size.
        mSelectedRecordItemNum = isSelected ? mCartGoodsList.size() : 0;
        mAdapter.notifyDataSetChanged();
        setHejiInfoToView();
    }

    /*得到被选中的所有商品*/
    private List<MarketCartGoodsItem> getSelectedCartGoods(List<MarketCartGoodsItem> marketCartGoodsList) {
        // Returns a new list holding only the selected rows, in cart order.
        List<MarketCartGoodsItem> selectedCartGoodsList = new ArrayList<>();
        for (int i = 0; i < marketCartGoodsList.size(); i++) {
            if (marketCartGoodsList.get(i).isSelected()) {
                selectedCartGoodsList.add(marketCartGoodsList.get(i));
            }
        }
        return selectedCartGoodsList;
    }

    /**********************逐条项点击事件的监听事件**********************/
    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener {
        /**
         * The compared strings are the ones this class passes to
         * showDeleteEnsureOrClearEnsureDialog. Any other value does nothing.
         */
        @Override
        public void onPositionBtnClick(String dealType) {
            if (dealType.equals("删除购物车商品")) {
                deleteCartGoods();
            } else if (dealType.equals("清除购物车")) {
                clearCart();
            }
        }
    }

    //删除按钮的点击事件
    public class DeleteBtnClickListenerImpl implements MarketCartGoodsListAdapter.DeleteBtnClickListener {
        @Override
        public void onDeleteBtnClick(int position) {
            // Only records the target row and asks for confirmation; the delete request is sent
            // only if the dialog's positive button is pressed.
            mToDealCartGoodsItem = mCartGoodsList.get(position);
            showDeleteEnsureOrClearEnsureDialog("删除购物车商品");
        }
    }

    //数量减一的点击事件处理
    public class SubNumBtnClickListenerImpl implements MarketCartGoodsListAdapter.SubNumBtnClickListener {
        @Override
        public void onSubNumBtnClick(int position) {
            mToDealCartGoodsItem = mCartGoodsList.get(position);
            // Subtracting is ignored at a count of 1, so this button never requests a quantity
            // below 1.
            if (mToDealCartGoodsItem.getBuyCount() > 1) {
                mAimGoodsNum = mToDealCartGoodsItem.getBuyCount() - 1;
                changeCartGoodsNum();
            }
        }
    }

    //数量加一的点击事件处理
    public class AddNumBtnClickListenerImpl implements MarketCartGoodsListAdapter.AddNumBtnClickListener {
        @Override
        public void onAddNumBtnClick(int position) {
            mToDealCartGoodsItem = mCartGoodsList.get(position);
            // There is no upper limit here; the request is sent with the current count plus one.
            mAimGoodsNum = mToDealCartGoodsItem.getBuyCount() + 1;
            changeCartGoodsNum();
        }
    }

    //选定某条购物车项的监听事件
    public class GoodsCheckedListenerImpl implements MarketCartGoodsListAdapter.GoodsCheckedListener {
        @Override
        public void onGoodsChecked(int position, boolean isChecked) {
            // Updates the row flag and the selected counter together. The choose-all icon is then
            // checked only when every loaded row is selected.
            MarketCartGoodsItem checkedItem = mCartGoodsList.get(position);
            if (isChecked) {
                checkedItem.setSelected(true);
                mSelectedRecordItemNum++;
            } else {
                checkedItem.setSelected(false);
                mSelectedRecordItemNum--;
            }
            if (mSelectedRecordItemNum == mCartGoodsList.size()) {
                mIsChooseAll = true;
                choosealltv.setCompoundDrawablesWithIntrinsicBounds(Res.getDrawable(R.drawable.ico_check_box_yellow_small_checked), null, null, null);
            } else {
                mIsChooseAll = false;
                choosealltv.setCompoundDrawablesWithIntrinsicBounds(Res.getDrawable(R.drawable.ico_check_box_yellow_small_not_checked), null, null, null);
            }
            mAdapter.notifyDataSetChanged();
            setHejiInfoToView();
        }
    }

    /**********************生命周期方法**********************/
    boolean isHidden = false;

    /**
     * Reloads from page 1 when returning after onPause, so changes made in other screens show up.
     * The first resume after onCreate skips this because isHidden is still false and onCreate has
     * already loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isHidden) {
            getOriginalList();
            isHidden = false;
        }
    }

    @Override
    protected void onPause() {
        // Marks that the screen left the foreground, so the next onResume refreshes the cart.
        super.onPause();
        isHidden = true;
    }
}
