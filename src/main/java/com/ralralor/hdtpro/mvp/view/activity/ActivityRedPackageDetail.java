/*
 * Shows one red packet passed in through the intent: a header with the sender's name and avatar, a
 * summary line with the total amount and grab count, and the list of grab records. onCreate runs
 * initData, assignView, initView and then the first request, in that order, because initView and
 * getRedPackageDetail both read mRPItem, which initData fills. Results come back through
 * onGetRedPackageDetailSuccess or onGetRedPackageDetailError. Both end the refresh spinner and
 * switch the visibility of the header, summary and list. A pull-down sets isRefresh so that the
 * next success replaces the list instead of appending to it.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.RedPackageDetailListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.RedPackageDetailListItem;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRedPackageDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.RedPackageDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.RedPackageDetailView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//红包详情
public class ActivityRedPackageDetail extends MvpActivity<IRedPackageDetailPresenter> implements RedPackageDetailView, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshScrollView refreshscrollview;
    private LinearLayout senderinfolayout;
    private CircleImageView senderheadiv;
    private TextView rpsendtiptv;
    private TextView rpinfotv;
    private ListViewForScrollView rpdetaillv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Read from the "redpackageitem" extra; if the extra is missing this stays null, and initView
     * and getRedPackageDetail then dereference it.
     */
    RedPackageItem mRPItem;
    /**
     * This list instance is shared with the adapter and changed in place, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<RedPackageDetailListItem> mDataList = new ArrayList<RedPackageDetailListItem>();
    RedPackageDetailListAdapter mAdapter;
    //判断刷新还是加载更多
    boolean isRefresh = true;
    int sysWidth;
    int sysHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_detail);
        initTitleBar(null, null, "红包详情", true, null);
        initData();
        assignView();
        initView();
        getRedPackageDetail();
    }

    @Override
    public IRedPackageDetailPresenter createPresenter() {
        return new RedPackageDetailPresenterImpl();
    }

    @Override
    public void initData() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Both values are in pixels of the default display, read once when the activity is
        // created.
        sysWidth = wm.getDefaultDisplay().getWidth();
        sysHeight = wm.getDefaultDisplay().getHeight();
        mRPItem = (RedPackageItem) getIntent().getSerializableExtra("redpackageitem");
    }

    @Override
    public void assignView() {
        refreshscrollview = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
        senderinfolayout = (LinearLayout) findViewById(R.id.senderinfolayout);
        senderheadiv = (CircleImageView) findViewById(R.id.senderheadiv);
        rpsendtiptv = (TextView) findViewById(R.id.rpsendtiptv);
        rpinfotv = (TextView) findViewById(R.id.rpinfotv);
        rpdetaillv = (ListViewForScrollView) findViewById(R.id.rpdetaillv);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // The sender name is joined to the fixed suffix, so a null name is shown as the text
        // "null".
        rpsendtiptv.setText(mRPItem.getSenderName() + "发送的红包");
        // The avatar path from the item is appended to the server base. The same default head
        // drawable serves as placeholder, error image and the transformation's fallback.
        Picasso
                .with(this)
                .load("http://app.example" + mRPItem.getHeadpic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head_big))
                .placeholder(R.drawable.ico_default_head_big)
                .error(R.drawable.ico_default_head_big)
                .into(senderheadiv);

        // Pull-down is the only gesture allowed, so onPullUpToRefresh is never reached in this
        // screen.
        refreshscrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshscrollview.setOnRefreshListener(this);

        // The adapter holds the same mDataList reference that the callbacks fill.
        mAdapter = new RedPackageDetailListAdapter(mDataList, this);
        rpdetaillv.setAdapter(mAdapter);
    }

    @Override
    public void getRedPackageDetail() {
        presenter.getRedPackageDetail(mRPItem.getId());
    }

    @Override
    public void onGetRedPackageDetailSuccess(List<RedPackageDetailListItem> detailListItemList, String hasGrabNum, String totalMoney, boolean isFinsih) {
        // The spinner is ended on every result, including the first load, which did not start from
        // a pull.
        refreshscrollview.onRefreshComplete();
        senderinfolayout.setVisibility(View.VISIBLE);
        rpinfotv.setVisibility(View.VISIBLE);
        // For example, totalMoney "10" and hasGrabNum "3" produce "共10元,已抢3个红包".
        rpinfotv.setText("共" + totalMoney + "元,已抢" + hasGrabNum + "个红包");
        // The list is cleared once per refresh, and the flag is reset so that a later result would
        // append.
        if (isRefresh) {
            mDataList.clear();
            isRefresh = false;
        }
        // An empty result hides the list view. After a refresh the backing list is also empty.
        if (detailListItemList.size() > 0) {
            mDataList.addAll(detailListItemList);
            rpdetaillv.setVisibility(View.VISIBLE);
        } else {
            rpdetaillv.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRedPackageDetailError(String error) {
        refreshscrollview.onRefreshComplete();
        // On error the header, summary and list are all hidden, so only the toast tells the user
        // what happened.
        senderinfolayout.setVisibility(View.GONE);
        rpinfotv.setVisibility(View.GONE);
        rpdetaillv.setVisibility(View.GONE);
        ToastUtil.showShort(ActivityRedPackageDetail.this, error);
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
        // The flag is set before the request so that the success callback clears the old records.
        isRefresh = true;
        getRedPackageDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
