/*
 * Shows the user's points bill as a paged list inside a pull-to-refresh scroll view, with the
 * total points value above it. onCreate wires the views and then calls getOriginalBillList, which
 * asks the presenter for page 1. A pull-down repeats that request, and a pull-up asks for the next
 * page only while canLoad is set. The presenter's success and error callbacks share mMyJiFenData,
 * mPageIndex, isRefresh and canLoad with the request side. They also switch the scroll view
 * between pulling both ways and pull-down only.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.ListAdapterForJiFenBill;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IUserJiFenBillPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.UserJiFenBillPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.UserJiFenBillView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分明细
 */
public class ActivityUserJiFenBill extends MvpActivity<IUserJiFenBillPresenter> implements UserJiFenBillView,PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshScrollView scrollview;
    private CircleImageView headiv;
    private TextView alljifenvaluetv;
    private ListViewForScrollView lv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    int sysWidth;
    int sysHeight;

    ListAdapterForJiFenBill mAdapter;
    List<MyJiFenItem> mMyJiFenData=new ArrayList<>();

    /**
     * One-based page number sent to the presenter. Pull-down resets it to 1, pull-up raises it by
     * one, and a failed load-more steps it back.
     */
    Integer mPageIndex=1;
    /**
     * Set before a page-1 request so that the next success clears the old rows before adding new
     * ones. It is cleared once it has been used.
     */
    boolean isRefresh=false;
    /**
     * True only after a page came back full, so a pull-up asks for another page only when more
     * rows may exist.
     */
    boolean canLoad =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_jifen_bill);

        initTitleBar(null,null,"余额明细",true,null);

        // Views must be found before initView uses headiv, scrollview and lv. The first request
        // comes last, once the adapter is attached to the list.
        initData();
        assignView();
        initView();
        getOriginalBillList();
    }

    @Override
    public IUserJiFenBillPresenter createPresenter() {
        return new UserJiFenBillPresenterImpl();
    }

    @Override
    public void initData() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void assignView() {

        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        headiv = (CircleImageView) findViewById(R.id.headiv);
        alljifenvaluetv = (TextView) findViewById(R.id.alljifenvaluetv);
        lv = (ListViewForScrollView) findViewById(R.id.lv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);

    }

    @Override
    public void initView() {

        String head_pic=getHeadPic();
        // The avatar URL is a fixed host prefix joined to the stored head picture path. The
        // default head drawable is shown while loading and if loading fails.
        Picasso.with(this).load("http://admin.shop.example"+head_pic).transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(headiv);

        // BOTH allows a pull-down refresh and a pull-up load-more. The success handler narrows
        // this to PULL_FROM_START once paging ends.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);

        lv.setFocusable(false);
        mAdapter=new ListAdapterForJiFenBill(mMyJiFenData,this);
        lv.setAdapter(mAdapter);

        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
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
        getOriginalBillList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreBillList();
    }

    private void getOriginalBillList(){
        mPageIndex=1;
        isRefresh=true;
        getUseJiFenBillList();
    }

    private void getMoreBillList(){
        // When canLoad is false, a pull-up sends no request and the page index stays where it is.
        if(canLoad){
            mPageIndex++;
            getUseJiFenBillList();
        }
    }

    @Override
    public void getUseJiFenBillList() {

        // The page index and the page size go to the presenter as strings, together with the user
        // id from getUserId_2.
        presenter.getUserJiFenBill(getUserId_2(),mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetUseJiFenBillListSuccess(String totalPoint, List<MyJiFenItem> myJiFenItemList) {

        // Ends the pull animation before any rows change, whichever mode started the request.
        scrollview.onRefreshComplete();

        alljifenvaluetv.setText(totalPoint);
        // Old rows are cleared only when the new page arrives, so the list keeps its content while
        // a refresh is loading.
        if(isRefresh){
            mMyJiFenData.clear();
            isRefresh=false;
        }
        if(myJiFenItemList.size()>0){
            // A full page means more may follow. For example, with a page size of 10, a 10-row
            // reply keeps pull-up on, and a 7-row reply ends paging.
            if(myJiFenItemList.size()>=Config.DEFAULT_PAGE_SIZE){
                scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else {
                canLoad=false;
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            mMyJiFenData.addAll(myJiFenItemList);
        }else {
            canLoad=false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mMyJiFenData.size()==0){
                lv.setEmptyView(emptylayout);
                mAdapter.notifyDataSetChanged();
            }else {
                ToastUtil.show(ActivityUserJiFenBill.this,"已经加载全部数据", 2000);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUseJiFenBillListError(String tip) {
        scrollview.onRefreshComplete();
        ToastUtil.showShort(ActivityUserJiFenBill.this, tip);

        // Rows already shown stay in the list. A failed load-more steps mPageIndex back and keeps
        // pull-up, so the same page can be asked again; any other error stops paging until a
        // pull-down succeeds.
        if(!isRefresh&&mPageIndex>1){
            mPageIndex--;
        }else {
            canLoad=false;
            scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // After an error with no rows loaded, the empty layout is shown rather than a blank list.
        if(mMyJiFenData.size()==0){
            lv.setEmptyView(emptylayout);
        }

        mAdapter.notifyDataSetChanged();
    }
}
