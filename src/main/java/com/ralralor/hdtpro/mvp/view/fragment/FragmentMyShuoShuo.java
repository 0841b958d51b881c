/*
 * Shows the current user's own posts as a pull-to-refresh list, paged from the presenter and drawn
 * by one adapter built in initView. Loading follows visibility: the first fetch waits for
 * onActivityCreated, and each later time the fragment becomes visible it reloads page one.
 * Requests and callbacks share mPageIndex, isRefresh and canLoad to decide whether a response
 * replaces or extends the rows and whether pull-up is on. Tapping a post picture opens the picture
 * viewer. The like, comment, reply, single-item and delete members of the view interface have
 * empty bodies here.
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
import com.ralralor.hdtpro.adapter.ShuoShuoListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IShuoShuoPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ShuoShuoPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPicShow;
import com.ralralor.hdtpro.mvp.view.views.ShuoShuoListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyShuoShuo extends MvpFragment<IShuoShuoPresenter> implements ShuoShuoListView,PullToRefreshBase.OnRefreshListener2 {

    public static final String ARGUMENT="argument";
    public String mArgument;
    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    private ListView mOriginalLv;
    ShuoShuoListAdapter mAdapter;
    /**
     * Rows behind mAdapter. A refresh clears it and later pages append to it, and
     * notifyDataSetChanged redraws it.
     */
    List<ShuoShuoItem> mShuoShuoListData=new ArrayList<>();
    /**
     * Holds back the visibility fetch until onActivityCreated has run once.
     */
    boolean isFirstUsed=true;
    /**
     * Marks the pending request as a page-one reload so the next success clears the rows first.
     * The error handler leaves it set.
     */
    boolean isRefresh =false;
    /**
     * True only when the last page was full, and checked before each pull-up request.
     */
    boolean canLoad = false;
    Integer mPageIndex = 1;
    /**
     * Set to true on each successful list load.
     */
    boolean isGetShuoShuoList=false;

    public static FragmentMyShuoShuo getInstance(String argument){
        Bundle bundle=new Bundle();
        bundle.putString(ARGUMENT,argument);
        FragmentMyShuoShuo fragment=new FragmentMyShuoShuo();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            mArgument=bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_my_shuoshuo,container,false);
    }

    @Override
    public IShuoShuoPresenter createPresenter() {
        return new ShuoShuoPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built in initView, after assignView has found the list, so this order
        // must hold.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible, this clears the flag and replays the hint to start
        // the first fetch. Otherwise it only clears the flag, so the next time the fragment
        // becomes visible it fetches.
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
        // While isFirstUsed is still true, becoming visible does nothing. Afterwards, each switch
        // to visible reloads page one.
        if(getUserVisibleHint()){
            LogUtil.e("CourseListVisible");
            if(!isFirstUsed){
                getOriginalShuoShuoList();
            }
        }else{
            LogUtil.e("CourseListGone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        lv= (PullToRefreshListView) view.findViewById(R.id.lv);
        mOriginalLv=lv.getRefreshableView();
        emptylayout= (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv= (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull-down at first. The success handler adds pull-up when a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        // The adapter is bound to mShuoShuoListData, which the callbacks clear and fill, and then
        // redrawn with notifyDataSetChanged.
        mAdapter=new ShuoShuoListAdapter(mShuoShuoListData,getActivity());
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        mOriginalLv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalShuoShuoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, with page 2 loaded full, this asks for page 3. If the last page was short,
        // nothing is requested.
        if(canLoad){
            mPageIndex++;
            getShuoShuoList();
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

    /**
     * Shared by pull-down and visibility changes: flag a reload and go back to page one.
     */
    private void getOriginalShuoShuoList(){
        isRefresh=true;
        mPageIndex=1;
        getShuoShuoList();
    }


    @Override
    public void getShuoShuoList() {
        // Sends the current user id for both of the first two arguments, then the page number and
        // page size as strings.
        presenter.getShuoShuoList(getUserId(),getUserId(),mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetShuoShuoListSuccess(List<ShuoShuoItem> shuoShuoItemList) {
        // Flagged first so that it is set whatever the response holds.
        isGetShuoShuoList=true;
        lv.onRefreshComplete();
        // A pending reload replaces the old rows instead of adding to them.
        if (isRefresh) {
            mShuoShuoListData.clear();
            isRefresh = false;
        }
        if (shuoShuoItemList.size() > 0) {
            // A page with at least Config.DEFAULT_PAGE_SIZE rows keeps pull-up on. For example,
            // with a size of 10, a 10-row page allows loading page 2, and a 4-row page ends
            // paging.
            if(shuoShuoItemList.size()>= Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else{
                canLoad=false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mShuoShuoListData.addAll(shuoShuoItemList);
        } else {
            // If the page is empty, pull-up goes off. The empty layout appears only when no rows
            // exist yet; otherwise a toast reports that all data is loaded.
            canLoad=false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mShuoShuoListData.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShuoShuoListError(String tip) {
        // The refresh spinner stops before any branch, including the early return for a failed
        // later page.
        lv.onRefreshComplete();
        ToastUtil.showShort(getActivity(),tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if (!isRefresh && mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        canLoad=false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Unlike the comment list, any other error here with rows already shown only shows the
        // message. The rows stay, and pull-up stays off until the next refresh.
        if (mShuoShuoListData.size() == 0) {
            lv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Liking, commenting, replying, fetching one post and deleting have empty bodies in this
     * fragment.
     */
    @Override
    public void dianZanOrCancelZan(String talkId, String action) {

    }

    @Override
    public void onDianZanOrCancelZanSuccess(String action) {

    }

    @Override
    public void onDianZanOrCancelZanError(String tip) {

    }

    @Override
    public void commentShuoShuo(String shuoShuoId, String commentMsg) {

    }

    @Override
    public void onCommentShuoShuoSuccess() {

    }

    @Override
    public void onCommentShuoShuoError(String tip) {

    }

    @Override
    public void replyComment(String commenId, String replyInfo) {

    }

    @Override
    public void onReplyCommentSuccess() {

    }

    @Override
    public void onReplyCommentError(String tip) {

    }

    @Override
    public void getShuoShuoItemById() {

    }

    @Override
    public void onGetShuoShuoItemSuccess(ShuoShuoItem shuoShuoItem) {

    }

    @Override
    public void onGetShuoShuoItemError(String tip) {

    }

    @Override
    public void deleteShuoShuo() {

    }

    @Override
    public void onDeleteShuoShuoSuccess() {

    }

    @Override
    public void onDeleteShuoShuoError(String tip) {

    }

    /**
     * Opens the picture viewer at the tapped position with the post's picture URLs, passed as a
     * Serializable extra along with the fromweb source type.
     */
    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener{

        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent toShowPics=new Intent(getActivity(),ActivityPicShow.class);
            toShowPics.putExtra("picurls",(Serializable)picUrls);
            toShowPics.putExtra("picfromtype","fromweb");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }


}
