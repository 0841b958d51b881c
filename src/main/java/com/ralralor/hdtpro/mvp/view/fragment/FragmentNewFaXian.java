/*
 * Shows a paged, pull-to-refresh feed of ShuoShuoItem posts from the presenter, and lets the user
 * like, comment on, reply under and open the pictures of each post. The first time the fragment is
 * visible, and on each pull-to-refresh, getOriginalShuoShuoList resets to page 1. Scrolling to the
 * end runs LoadMoreListenerImpl, which moves to the next page. Both paths go through
 * getShuoShuoList to the presenter, whose answers come back in onGetShuoShuoListSuccess or
 * onGetShuoShuoListError, with isLoading blocking overlapping requests. Each post action first
 * records the post and its row in mToDealShuoShuoItem and mToDealShuoShuoPos; after success, that
 * single post is fetched again and swapped into the same row.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.ShuoShuoRecycleViewAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.listener.LoadMoreScrollListener;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoCommentItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IShuoShuoPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ShuoShuoPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPicShow;
import com.ralralor.hdtpro.mvp.view.views.ShuoShuoListView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.ViewCommonUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ShuoShuoListView for the presenter, so every on...Success and on...Error method here
 * is a callback for a request this fragment started.
 */
public class FragmentNewFaXian extends MvpFragment<IShuoShuoPresenter> implements ShuoShuoListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key that getInstance writes and onCreate reads back.
     */
    public static final String ARGUMENT = "argument";
    private SwipeRefreshLayout refreshview;
    private RecyclerView shuoshuorv;

    public String mArgument;

    /**
     * Puts the value in the fragment's arguments rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static FragmentNewFaXian getInstance(String salerNo) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, salerNo);
        FragmentNewFaXian fragmentNewFaXian = new FragmentNewFaXian();
        fragmentNewFaXian.setArguments(bundle);
        return fragmentNewFaXian;
    }

    /**
     * The same list object is handed to the adapter in initView, so any change here shows only
     * after the adapter is notified.
     */
    List<ShuoShuoItem> mShuoShuoListData=new ArrayList<>();
    ShuoShuoRecycleViewAdapter mAdapter;
    /**
     * Footer item that says a page is loading; it is swapped for a new finished item once a short
     * or empty page arrives.
     */
    LoadMoreTipItem mLoadMoreTipItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_new_faxian, container, false);
    }

    @Override
    public IShuoShuoPresenter createPresenter() {
        return new ShuoShuoPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, because initView uses refreshview and shuoshuorv.
        initData();
        assignView(view);
        initView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now the views exist. If the page is already visible on first use, clearing
        // isFirstUsed and calling setUserVisibleHint(true) again starts the first load. If it is
        // hidden, clearing the flag lets a later visibility change load directly.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    /**
     * Stays true until onActivityCreated, so visibility hints that arrive before the views exist
     * start no request.
     */
    boolean isFirstUsed = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("faXianVisible");
            if (!isFirstUsed) {//不是首次使用的才执行下面操作（首次使用先让界面跳出来）
                // The feed loads by itself only until one success sets isGetShuoShuoList; after
                // that, showing the page again does not reload it, and only pull-to-refresh does.
                if(!isGetShuoShuoList){
                    getOriginalShuoShuoList();
                }
            }
        } else {
            LogUtil.e("faXianFragmentVisible");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        refreshview = (SwipeRefreshLayout) view.findViewById(R.id.refreshview);
        shuoshuorv = (RecyclerView) view.findViewById(R.id.shuoshuorv);
    }

    @Override
    public void initView() {
        refreshview.setColorSchemeResources(R.color.color_main_color, R.color.color_word_yellow, R.color.white);
        refreshview.setOnRefreshListener(this);
        // The true flag marks this footer as the still-loading state; the finished footers use
        // false.
        mLoadMoreTipItem=new LoadMoreTipItem("正在加载,请稍后...",true);
        // The adapter works over mShuoShuoListData and the footer item; the false argument is
        // passed as is.
        mAdapter=new ShuoShuoRecycleViewAdapter(mShuoShuoListData,mLoadMoreTipItem,getActivity(),false);
        mAdapter.setCommentListItemClickListener(new CommentListItemClickListenerImpl());
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        mAdapter.setToCommentBtnClickListener(new ToCommentBtnClickListenerImpl());
        mAdapter.setToZanBtnClickListener(new ToZanBtnClickListenerImpl());
        shuoshuorv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.grayqing).sizeResId(R.dimen.line2).build());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        //layoutManager的设置，可以决定是ListView还是GridView，还是横向的ListView，这里设置成ListView
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The listener gets the adapter and layout manager so it can tell when the last rows are
        // on screen, and then calls LoadMoreListenerImpl.
        LoadMoreScrollListener scrollListener=new LoadMoreScrollListener(mAdapter,layoutManager,getActivity());

        scrollListener.setLoadMoreListener(new LoadMoreListenerImpl());
        shuoshuorv.addOnScrollListener(scrollListener);
        shuoshuorv.setLayoutManager(layoutManager);
        shuoshuorv.setAdapter(mAdapter);
    }

    class LoadMoreListenerImpl implements LoadMoreScrollListener.LoadMoreListener {
        @Override
        public void LoadMore() {
            // isLoading blocks a second page request while one is pending. mPageIndex is raised
            // before the request, and onGetShuoShuoListError lowers it again if that page fails.
            if(!isLoading){
                LogUtil.e("loadmore");
                isLoading=true;
                mPageIndex++;
                getShuoShuoList();
            }
        }
    }



    @Override
    public void getData() {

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
     * When set, the next non-empty page replaces the list instead of being appended to it.
     */
    boolean isRefresh=false;
    boolean isLoading=false;
    /**
     * Page numbers start at 1. They are kept as an Integer so toString can build the request
     * argument.
     */
    Integer mPageIndex=1;
    boolean isGetShuoShuoList=false;
    private void getOriginalShuoShuoList(){
        // A pull made while another request is pending is dropped; only the spinner is stopped.
        if(isLoading){
            refreshview.setRefreshing(false);
            return;
        }
        isLoading=true;
        isRefresh=true;
        mPageIndex=1;
        getShuoShuoList();
    }

    @Override
    public void getShuoShuoList() {
        // Sends an empty first argument, the user id, then the page number and page size as
        // strings.
        presenter.getShuoShuoList("",getUserId(),mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }


    @Override
    public void onGetShuoShuoListSuccess(List<ShuoShuoItem> shuoShuoItemList) {
        refreshview.setRefreshing(false);
        isGetShuoShuoList=true;
        // An empty result skips this branch, so a refresh that returns nothing keeps the old rows
        // and leaves isRefresh set.
        if(shuoShuoItemList.size()>0){
            shuoshuorv.setVisibility(View.VISIBLE);
            if(isRefresh){
                mShuoShuoListData.clear();
                isRefresh=false;
            }
            // A full page may have more behind it. With a page size of 10, a result of 10 keeps
            // the loading footer, while 7 ends paging with the finished footer.
            if(shuoShuoItemList.size()>=Config.DEFAULT_PAGE_SIZE.intValue()){
                mAdapter.setLoadMoreTipItem(mLoadMoreTipItem);
                isLoading=false;
                mShuoShuoListData.addAll(shuoShuoItemList);
            }else{
                mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
                mShuoShuoListData.addAll(shuoShuoItemList);
                isLoading=false;
            }
        }else{
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            mShuoShuoListData.addAll(shuoShuoItemList);
            isLoading=false;
        }
       // The whole list is redrawn, because rows may have been cleared, appended, or had their
       // footer changed.
       mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShuoShuoListError(String tip) {
        LogUtil.e("");
        refreshview.setRefreshing(false);
        ToastUtil.showShort(getActivity(),tip);
        // A failed later page steps mPageIndex back and keeps the loading tip, so the next scroll
        // asks for it again. Otherwise paging ends with the finished tip, and only the non-empty
        // branch redraws the list.
        if(mPageIndex>1){
            // Example: page 3 fails, mPageIndex drops to 2, and the next LoadMore raises it to 3
            // again, so the same page is requested.
            mPageIndex--;
            isLoading=false;
        }else if(mShuoShuoListData.size()==0){//加载出错了的当前这个就不要了，没有可加载的了
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            isLoading=false;
        }else{
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            isLoading=false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dianZanOrCancelZan(String talkId, String action) {
        // action is "add" or "del", chosen by ToZanBtnClickListenerImpl from the post's current
        // like state.
        presenter.dianZanOrCancelZan(talkId,action,getUserId());
    }

    @Override
    public void onDianZanOrCancelZanSuccess(String action) {
        // Rather than patching the like count locally, the post is fetched again, so the row shows
        // the server's state.
        getShuoShuoItemById();
    }

    @Override
    public void onDianZanOrCancelZanError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void commentShuoShuo(String shuoShuoId, String commentMsg) {
        presenter.commentShuoShuo(shuoShuoId,commentMsg,getUserId());
    }

    @Override
    public void onCommentShuoShuoSuccess() {
        // Like a like, a new comment is shown by fetching the post again; unlike a reply, it gives
        // no toast.
        getShuoShuoItemById();
    }

    @Override
    public void onCommentShuoShuoError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void replyComment(String commenId, String replyInfo) {
        presenter.replyToComment(commenId,replyInfo,getUserId());
    }

    @Override
    public void onReplyCommentSuccess() {
        ToastUtil.showShort(getActivity(),"回复成功");
        getShuoShuoItemById();
    }

    @Override
    public void onReplyCommentError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void getShuoShuoItemById() {
        // mToDealShuoShuoItem must already have been set by one of the click listeners before this
        // runs.
        presenter.getShuoShuoItemById(mToDealShuoShuoItem.getId(),getUserId());
    }

    @Override
    public void onGetShuoShuoItemSuccess(ShuoShuoItem shuoShuoItem) {
        // Relies on mToDealShuoShuoPos still pointing at the same post when the answer arrives;
        // only that one row is redrawn.
        mShuoShuoListData.set(mToDealShuoShuoPos, shuoShuoItem);
        mAdapter.refreshItem(mToDealShuoShuoPos);
    }

    @Override
    public void onGetShuoShuoItemError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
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

    class CommentListItemClickListenerImpl implements ShuoShuoRecycleViewAdapter.CommentListItemClickListener{
        @Override
        public void onCommentListItemClick(int shuoShuoPos, int commentPos, ShuoShuoCommentItem commentItem) {
            // isLogin and loginFirst come from the base class; when not logged in, no post state
            // is recorded.
            if(isLogin()){
                mToDealShuoShuoPos=shuoShuoPos;
                mToDealShuoShuoItem = mShuoShuoListData.get(shuoShuoPos);
                // Compares user ids, so a tap on the user's own comment shows a toast instead of
                // opening the reply dialog.
                if(commentItem.getUserId().equals(getUserId())){
                    ToastUtil.showShort(getActivity(),"您已经评论过");
                }else{
                    // Reply mode needs only the comment item, so the post argument is null here.
                    showCommentInputDialog(true,"回复"+commentItem.getUserName(),null,commentItem);
                }
            }else{
                loginFirst();
            }

        }
    }

    class ToCommentBtnClickListenerImpl implements ShuoShuoRecycleViewAdapter.ToCommentBtnClickListener{
        @Override
        public void onToCommentBtnClick(int position,ShuoShuoItem shuoShuoItem) {
            if(isLogin()){
                mToDealShuoShuoPos=position;
                mToDealShuoShuoItem = shuoShuoItem;
                LogUtil.e("toCommentShuoShuoPOS:"+position);
                LogUtil.e("toCommentShuoShuoContent:"+mToDealShuoShuoItem.getContent());
                // Comment mode needs only the post, so the comment argument is null.
                showCommentInputDialog(false,"请输入评论内容",shuoShuoItem,null);
            }else{
                loginFirst();
            }

        }
    }

    class ToZanBtnClickListenerImpl implements ShuoShuoRecycleViewAdapter.ToZanBtnClickListener{
        @Override
        public void onToZanBtnClick(int position,boolean isZan,ShuoShuoItem shuoShuoItem) {
            if(isLogin()){
                mToDealShuoShuoPos=position;
                mToDealShuoShuoItem=shuoShuoItem;
                // isZan comes from the adapter and gives the current state, so a tap toggles it: a
                // liked post is unliked and any other post is liked.
                if (isZan) {//已经点赞过了
                    dianZanOrCancelZan(shuoShuoItem.getId(),"del");//取消点赞
                } else {
                    dianZanOrCancelZan(shuoShuoItem.getId(),"add");//点赞
                }
            }else{
                loginFirst();
            }

        }
    }

    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener {
        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            // Opens the picture viewer with the URL list, a tag saying the pictures come from the
            // web, and the index that was tapped.
            Intent toShowPics=new Intent(getActivity(), ActivityPicShow.class);
            toShowPics.putExtra("picurls",(Serializable)picUrls);
            toShowPics.putExtra("picfromtype","fromweb");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }

    @Override
    public void onRefresh() {
        // Each pull goes through the same reset path as the first load: page 1, with the list
        // replaced on success.
        getOriginalShuoShuoList();
    }

    /**
     * Shared between the click listeners, which set them, and the success callbacks, which read
     * them; each new tap overwrites them.
     */
    ShuoShuoItem mToDealShuoShuoItem;
    int mToDealShuoShuoPos;
    Dialog commentInputDialog;
    private TextView sendtv;
    private EditText commentet;
    /**
     * isReply decides which item is used: toReplyCommentItem in reply mode, toCommentShuoShuoItem
     * otherwise. The other one may be null.
     */
    public void showCommentInputDialog(final boolean isReply, final String editHint, final ShuoShuoItem toCommentShuoShuoItem, final ShuoShuoCommentItem toReplyCommentItem) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_comment, null);
        // A new dialog and views are built on each call; the fields keep only the latest ones.
        commentInputDialog = new Dialog(getActivity(), R.style.transparentFrameWindowDialogStyle);
        commentInputDialog.setContentView(view);

        // Hides the soft keyboard on cancel. Because sending also ends in cancel, the keyboard is
        // hidden on both paths.
        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        sendtv = (TextView) commentInputDialog.findViewById(R.id.sendtv);
        commentet = (EditText) commentInputDialog.findViewById(R.id.commentet);
        ViewCommonUtil.initBottomDialog(getActivity(), commentInputDialog, view);

        // An empty hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(editHint)) {
            commentet.setHint(editHint);
        }

        sendtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input counted as empty by CommonUtil.isEditTextEmpty, which is also given the
                // hint, is not sent, and the dialog stays open.
                if (!CommonUtil.isEditTextEmpty(commentet, editHint)) {
                    if (isReply) {
                        replyComment(toReplyCommentItem.getId(), commentet.getText().toString());
                    } else {
                        commentShuoShuo(toCommentShuoShuoItem.getId(), commentet.getText().toString());
                    }
                    // cancel is used rather than dismiss, so the OnCancelListener runs and hides
                    // the keyboard.
                    commentInputDialog.cancel();
                }
            }
        });
    }
}
