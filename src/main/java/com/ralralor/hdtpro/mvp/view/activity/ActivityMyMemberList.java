/*
 * Shows one tier of the user's members in a pull-to-refresh list. initData reads the tier string
 * from the "membertype" extra and picks a title for it. onCreate needs that title before it builds
 * the title bar. The adapter is bound once to mMemberListData, and every load, from onCreate or
 * from a pull, asks the presenter for the whole tier. The success and error callbacks then update
 * that same list in place and redraw it.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyMemberListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MemberListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyMemberListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyMemberListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyMemberListView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyMemberList extends MvpActivity<IMyMemberListPresenter> implements MyMemberListView, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    /**
     * The adapter keeps this same list object, so callbacks must change its contents rather than
     * assign a new list, or the screen stops reflecting updates.
     */
    List<MemberListItem> mMemberListData = new ArrayList<>();
    MyMemberListAdapter mAdapter;
    String mMemberType;
    String mMemberTypeToShow;
    private ListView mOriginalLv;
    Integer mPageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_list);
        initData();
        // initData has to run before this line because the title comes from mMemberTypeToShow,
        // which initData sets.
        initTitleBar(null, null, mMemberTypeToShow, true, null);
        assignView();
        initView();
        getMyMemberList();
    }


    @Override
    public IMyMemberListPresenter createPresenter() {
        return new MyMemberListPresenterImpl();
    }

    @Override
    public void initData() {
        mMemberType = getIntent().getStringExtra("membertype");
        // The four cases match the strings ActivityMyMembersManage puts in the intent. Any other
        // value leaves mMemberTypeToShow null.
        switch (mMemberType) {
            case "":
                mMemberTypeToShow = "我的所有会员";
                break;
            case "一级会员":
                mMemberTypeToShow = "我的直接会员";
                break;
            case "二级会员":
                mMemberTypeToShow = "我的二级会员";
                break;
            case "三级会员":
                mMemberTypeToShow = "我的三级会员";
                break;
        }
    }

    @Override
    public void assignView() {
        lv = (PullToRefreshListView)

                findViewById(R.id.lv);

        // The adapter goes on the inner ListView that PullToRefreshListView wraps, not on the
        // wrapper itself.
        mOriginalLv = lv.getRefreshableView();

        emptylayout = (RelativeLayout)

                findViewById(R.id.emptylayout);

    }

    @Override
    public void initView() {
        // Only pull-down is enabled and each pull reloads the whole tier, so this screen never
        // pages.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new MyMemberListAdapter(mMemberListData, this);
        mOriginalLv.setAdapter(mAdapter);
    }

    @Override
    public void getMyMemberList() {
        // The tier string reaches the presenter unchanged, including the empty string sent by the
        // all-members entry.
        presenter.getMyMemberList(getUserId_2(),mMemberType);
    }

    @Override
    public void onGetMyMemberListSuccess(List<MemberListItem> memberListData) {
        // This stops the pull indicator for every load, including the first one from onCreate,
        // which had no pull.
        lv.onRefreshComplete();
        // An empty result clears any rows already shown and attaches the empty view.
        mMemberListData.clear();
        if (memberListData.size() > 0) {
            mMemberListData.addAll(memberListData);
        } else {
            lv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyMemberListError(String tip) {
        // On error, rows from an earlier load stay in mMemberListData, and the empty view is
        // attached alongside them.
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        lv.setEmptyView(emptylayout);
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
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-down sends the same request as onCreate.
        getMyMemberList();
    }
}
