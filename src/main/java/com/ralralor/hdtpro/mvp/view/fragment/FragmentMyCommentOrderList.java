/*
 * Shows one tab of the user's order reviews, either reviewed or not yet reviewed, as a
 * pull-to-refresh list paged from the presenter. The state string given to getInstance decides
 * which adapter initData builds and initView attaches, and getMyComment sends it with every
 * request. Loading follows visibility: the first fetch waits until onActivityCreated, and each
 * later time the tab becomes visible it reloads from page one. Requests share mPageIndex,
 * isRefresh and canLoad with the success and error callbacks, which use them to replace or append
 * rows and to switch pull-up on or off. Returning from the review screen with result 1025 also
 * reloads.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.MyHasCommentListAdapter;
import com.ralralor.hdtpro.adapter.MyNotCommentListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.MyHasCommentListItem;
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyCommentPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyCommentPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityCommentSaler;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPicShow;
import com.ralralor.hdtpro.mvp.view.views.MyCommentView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OnRefreshListener2 gives separate pull-down and pull-up callbacks, which map to reload and next
 * page.
 */
public class FragmentMyCommentOrderList extends MvpFragment<IMyCommentPresenter> implements MyCommentView,PullToRefreshBase.OnRefreshListener2 {

    /**
     * Argument key under which getInstance stores the state string and onCreate reads it back.
     */
    public static final String ORDER_STATE="orderstate";

    private String mOrderState;

    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    private ListView originalLv;
    MyHasCommentListAdapter myHasCommentListAdapter;
    MyNotCommentListAdapter myNotCommentListAdapter;
    /**
     * Rows of the not-yet-reviewed tab. A refresh clears it before adding, later pages append to
     * it, and the to-comment click handler indexes it by row position.
     */
    List<MyNotCommentListItem> myCommentListData = new ArrayList<>();
    List<MyHasCommentListItem> myHasCommentList=new ArrayList<>();
    /**
     * True only after the last page came back full, so it gates onPullUpToRefresh.
     */
    boolean canLoad = false;
    /**
     * Marks the pending request as a page-one reload, so the success handler clears the rows
     * before adding. The error handlers leave it set, so the next success after a failed reload
     * still replaces the rows.
     */
    boolean isRefresh = false;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    Integer mPageIndex = 1;
    /**
     * Holds back the visibility fetch until onActivityCreated has run once.
     */
    boolean isFirstUsed=true;
    boolean isGetData=false;


    /**
     * Builds the fragment through arguments, so the state string is read again in onCreate when
     * the fragment is recreated.
     */
    public static FragmentMyCommentOrderList getInstance(String orderState){
        Bundle bundle=new Bundle();
        bundle.putString(ORDER_STATE,orderState);
        FragmentMyCommentOrderList fragment=new FragmentMyCommentOrderList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle= getArguments();
        if(bundle!=null){
            mOrderState=bundle.getString(ORDER_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_my_comment,null,false);
    }

    @Override
    public IMyCommentPresenter createPresenter() {
        return new MyCommentPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initView attaches the adapter it builds, and initView
        // also needs the views found by assignView.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the tab is already visible, this clears the flag and replays the visibility hint to
        // start the first fetch. If not, it only clears the flag, so the fetch happens when the
        // tab later becomes visible.
        if(getUserVisibleHint()){
            if(isFirstUsed){
                isFirstUsed=false;
                setUserVisibleHint(true);
            }
        }else{
            isFirstUsed=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated, isFirstUsed is still true and nothing is requested. After
        // that, every switch to visible reloads page one.
        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            if (!isFirstUsed) {
                getOriginalData();
            }
        } else {
            LogUtil.e("CourseListGone");
        }
    }

    @Override
    public void initData() {
        // Only the adapter that matches the state string is built, and it is bound to the list
        // field for that state.
        if(mOrderState.equals("已评论")){
            myHasCommentListAdapter=new MyHasCommentListAdapter(myHasCommentList,getActivity());
            myHasCommentListAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        }
        if(mOrderState.equals("未评论")) {
            myNotCommentListAdapter = new MyNotCommentListAdapter(myCommentListData, getActivity());
            myNotCommentListAdapter.setToCommentTvClickListener(new OnToCommentTvClickListenerImpl());
        }
    }

    @Override
    public void assignView(View view) {
        lv= (PullToRefreshListView) view.findViewById(R.id.lv);
        originalLv=lv.getRefreshableView();
        emptylayout= (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv= (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Starts with pull-down only. Pull-up is turned on only when a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        if(mOrderState.equals("已评论")) {
            originalLv.setAdapter(myHasCommentListAdapter);
        }else if(mOrderState.equals("未评论")){
            originalLv.setAdapter(myNotCommentListAdapter);
        }
    }

    @Override
    public void getData() {
    }

    /**
     * Same reset as a pull-down: flag a reload and go back to page one.
     */
    private void getOriginalData(){
        isRefresh=true;
        mPageIndex=1;
        getMyComment();
    }

    @Override
    public void getMyComment() {
        LogUtil.e("ordercommentstate",mOrderState);
        presenter.getMyCommentOrder(mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(),getUserId(),mOrderState);
    }

    @Override
    public void onGetMyNotCommentListSuccess(String hasCommentNum, String notCommentNum, List<MyNotCommentListItem> commentList) {
        lv.onRefreshComplete();
        // On every success, a host activity that implements OnGetCommentCountListener gets both
        // counts.
        if(getActivity() instanceof OnGetCommentCountListener){
            ((OnGetCommentCountListener) getActivity()).onGetCommentCount(hasCommentNum,notCommentNum);
        }
        if (isRefresh) {
            myCommentListData.clear();
            isRefresh = false;
        }
        if (commentList.size() > 0) {
            // A page with at least Config.DEFAULT_PAGE_SIZE rows means more may follow. For
            // example, with a page size of 10, a 10-row page turns on pull-up, and a 7-row page
            // turns it off.
            if(commentList.size()>= Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            myCommentListData.addAll(commentList);
        } else {
            // An empty page shows the empty layout only if nothing has been loaded. Otherwise it
            // only reports that all data is loaded.
            canLoad=false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (myCommentListData.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }
        }
        myNotCommentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyHasCommentListSuccess(String hasCommentNum, String noCommentNum, List<MyHasCommentListItem> commentList) {
        lv.onRefreshComplete();
        if(getActivity() instanceof OnGetCommentCountListener){
            ((OnGetCommentCountListener) getActivity()).onGetCommentCount(hasCommentNum,noCommentNum);
        }
        // Same steps as the not-yet-reviewed handler, applied to myHasCommentList and its adapter.
        if (isRefresh) {
            myHasCommentList.clear();
            isRefresh = false;
        }
        if (commentList.size() > 0) {
            if(commentList.size()>= Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            myHasCommentList.addAll(commentList);
        } else {
            canLoad=false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (myHasCommentList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }
        }
        myHasCommentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyNotCommentError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
        lv.onRefreshComplete();
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad=false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Any other failure turns pull-up off. If rows are already shown, it shows the same
        // end-of-data toast as an empty page.
        if (myCommentListData.size() == 0) {
            lv.setEmptyView(emptylayout);
        } else {
            ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
        }
    }

    @Override
    public void onGetHasCommentError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
        lv.onRefreshComplete();
        // Same recovery as onGetMyNotCommentError. For example, if page 3 fails, mPageIndex goes
        // back to 2, and the next pull-up asks for page 3 again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad=false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (myHasCommentList.size() == 0) {
            lv.setEmptyView(emptylayout);
        } else {
            ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
        }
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
        // Same reset as getOriginalData, started by the user pulling down.
        isRefresh=true;
        mPageIndex=1;
        getMyComment();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Ignored unless the last page was full. For example, after page 2 filled, this requests
        // page 3.
        if(canLoad){
            mPageIndex++;
            getMyComment();
        }
    }

    /**
     * Opens the picture viewer at the tapped picture. The URL list goes in as a Serializable
     * extra, so the adapter's list must be serializable at runtime.
     */
    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener{

        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent toShowPics=new Intent(getActivity(), ActivityPicShow.class);
            toShowPics.putExtra("picurls", (Serializable) picUrls);
            toShowPics.putExtra("picfromtype","fromweb");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }

    private class OnToCommentTvClickListenerImpl implements MyNotCommentListAdapter.OnToCommentTvClickListener {

        @Override
        public void onToCommentTvClick(int position) {
            Intent toCommentSaler=new Intent(getActivity(), ActivityCommentSaler.class);
            // The position must index myCommentListData, the list the not-yet-reviewed adapter was
            // built with.
            toCommentSaler.putExtra("tocommentorderitem",myCommentListData.get(position));
            // The request code 1024 is matched in onActivityResult.
            startActivityForResult(toCommentSaler,1024);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the list. Any other result leaves the rows as
        // they are.
        if(requestCode==1024&&resultCode==1025){
            getOriginalData();
        }
    }

    /**
     * Optional callback for the host activity, which receives the reviewed and not-yet-reviewed
     * counts from each successful load.
     */
    public interface OnGetCommentCountListener{
        void onGetCommentCount(String commentCount,String NotcommentCount);
    }
}
