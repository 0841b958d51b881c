/*
 * Shows the user's collected market items in a paged pull-to-refresh list, opens the goods detail
 * on a tap, and deletes an item after a confirmation dialog on a long press. Each load asks the
 * presenter for page mPageIndex, and the result comes back through onGetMyMarketCollectSuccess or
 * onGetMyMarketCollectError. Those callbacks use isRefresh to choose between replacing and
 * appending, and they set canLoad and the list mode so that pull-up appears only after a full
 * page. A confirmed delete sends the long-pressed item's pid, and a successful delete reloads from
 * page 1.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MarketCollectListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketMyCollectItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyCollectPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketMyCollectPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCollectView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMarketMyCollect extends MvpActivity<IMarketMyCollectPresenter> implements MarketMyCollectView,PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView collectlv;
    private ListView mOriginalLv;

    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    private MarketCollectListAdapter mAdapter;
    private List<MarketMyCollectItem> mCollectList=new ArrayList<>();

    /**
     * When true, the next successful page replaces mCollectList instead of being appended.
     * Pull-down and a successful delete set it, and the success callback clears it.
     */
    boolean isRefresh=false;
    /**
     * True only after a full page arrived, so a pull-up may ask for the next page.
     */
    boolean canLoad=false;
    /**
     * One-based page number sent to the presenter. Pull-up raises it before the request, and a
     * failed later page lowers it again.
     */
    Integer mPageIndex=1;

    /**
     * Item picked by the last long press. deleteMyCollect and onDeleteMyCollectSuccess both read
     * it, so it must be set before the dialog is confirmed.
     */
    MarketMyCollectItem mToDealCollectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_my_collect);

        initTitleBar(null,null,"我的收藏",true,null);
        initData();
        assignView();
        initView();
        // First load uses page 1 with isRefresh false, and appending to the still empty list gives
        // the same result as replacing it.
        getMyMarketCollect();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        collectlv= (PullToRefreshListView) findViewById(R.id.collectlv);
        // Adapter and click listeners go on the inner ListView, whose positions count the pull
        // header, hence the position-1 lookups.
        mOriginalLv=collectlv.getRefreshableView();

        emptylayout= (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv= (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull-down at first; pull-up is switched on once a full page arrives.
        collectlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        collectlv.setOnRefreshListener(this);
        // The adapter gets the same list instance, so later clear, addAll and remove calls show up
        // after notifyDataSetChanged.
        mAdapter=new MarketCollectListAdapter(this,mCollectList);
        mOriginalLv.setAdapter(mAdapter);

        mOriginalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the pull-to-refresh header occupies list position 0
                MarketMyCollectItem collectItem=mCollectList.get(position-1);
                Intent toGoodsDetail=new Intent(ActivityMarketMyCollect.this,ActivityMarketGoodsDetail.class);
                toGoodsDetail.putExtra("market_productid",String.valueOf(collectItem.getPid()));
                toGoodsDetail.putExtra("market_product_skugid",String.valueOf(collectItem.getSkugid()));
                startActivity(toGoodsDetail);
            }
        });

        mOriginalLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                mToDealCollectItem=mCollectList.get(position-1);
                showDeleteCollectTipDialog("删除商城我的收藏");
                // Returning true consumes the long press, so the normal item click does not also
                // open the detail page.
                return true;
            }
        });
    }

    @Override
    public void getMyMarketCollect() {
        // Page number and page size are sent as strings.
        presenter.getMyMarketCollect(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(),getUserId_2());
    }

    @Override
    public void onGetMyMarketCollectSuccess(List<MarketMyCollectItem> collectItemList) {
        // Stops the header or footer animation for both kinds of result.
        collectlv.onRefreshComplete();
        if(isRefresh){
            mCollectList.clear();
            isRefresh=false;
        }

        if(collectItemList.size()>0){
            // A full page suggests more data may exist: with a page size of 10, 10 items enable
            // pull-up and 7 items mark the last page.
            if(collectItemList.size()>=Config.DEFAULT_PAGE_SIZE){
                collectlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                collectlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mCollectList.addAll(collectItemList);
        }else{
            // An empty page ends paging. If nothing is loaded the empty layout is shown, otherwise
            // a toast says that everything has been loaded.
            canLoad=false;
            collectlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mCollectList.size()==0){
                collectlv.setEmptyView(emptylayout);
            }else{
                ToastUtil.show(this,"已经加载全部数据",2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyMarketCollectError(String tip) {
        collectlv.onRefreshComplete();
        ToastUtil.showShort(this,tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if(!isRefresh&&mPageIndex>1){
            // Example: a pull-up from page 2 to page 3 fails, so mPageIndex goes back to 2 and
            // canLoad stays true, and the next pull-up asks for page 3 again.
            mPageIndex--;
            return;
        }
        canLoad=false;
        collectlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // On any other error, pull-up is turned off and the loaded items stay. The empty layout
        // appears only if nothing was loaded yet.
        if(mCollectList.size()==0){
            collectlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteMyCollect() {
        // The pid and user id come from the long-pressed item and the session, and the third
        // argument is the string "false".
        presenter.deleteCollect(String.valueOf(mToDealCollectItem.getPid()),getUserId_2(),String.valueOf(false));
    }

    @Override
    public void onDeleteMyCollectSuccess() {

        // Removed from the local list only after the server confirms, then reloaded from page 1
        // because the server pages have shifted by one.
        mCollectList.remove(mToDealCollectItem);
        mAdapter.notifyDataSetChanged();
        isRefresh=true;
        mPageIndex=1;
        // Because isRefresh is true, the reply replaces the whole list instead of being appended.
        getMyMarketCollect();
        ToastUtil.showShort(this,"收藏删除成功");
    }

    @Override
    public void onDeleteMyCollectError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public IMarketMyCollectPresenter createPresenter() {
        return new MarketMyCollectPresenterImpl();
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 with isRefresh set makes the reply replace the list.
        isRefresh=true;
        mPageIndex=1;
        getMyMarketCollect();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // canLoad is false exactly when the mode is pull-from-start only, so this guard keeps the
        // page number unchanged when no further page is expected.
        if(canLoad){
            mPageIndex++;
            getMyMarketCollect();
        }
    }

    private void showDeleteCollectTipDialog(String dealType){
        DialogFragmentTip dialogFragmentTip=DialogFragmentTip.getInstance(dealType);
        // The dialog's confirm button calls back with the deal type string it was created with.
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getSupportFragmentManager(),"dialogfragment_tip");
    }

    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener{

        @Override
        public void onPositionBtnClick(String dealType) {
            // Only the delete type triggers deleteMyCollect, which acts on mToDealCollectItem.
            if(dealType.equals("删除商城我的收藏")){

                deleteMyCollect();
            }
        }
    }
}
