/*
 * Shows a paged, pull-to-refresh feed of posts and lets the user like, comment on and reply to
 * them, or open their pictures. Each action goes to the presenter, which answers through a success
 * or error callback. The first load is lazy: onActivityCreated and setUserVisibleHint together
 * fire it once the fragment is both created and visible, guarded by isFirstUsed and
 * isGetShuoShuoList. isRefresh, mPageIndex and canLoad are shared between the request methods and
 * the list callbacks: a refresh resets to page 1 and clears the list on the next success, and
 * pull-up paging is enabled only after a full page. Every successful like, comment or reply
 * reloads the feed from page 1.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.ShuoShuoListAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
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
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentFaXian extends MvpFragment<IShuoShuoPresenter> implements ShuoShuoListView, PullToRefreshBase.OnRefreshListener2{
    public static final String ARGUMENT = "argument";

    public String mArgument;

    private PullToRefreshListView lv;
    private ListView mOriginalLv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Backing list handed to mAdapter in initView; the callbacks change it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    List<ShuoShuoItem> mShuoShuoListData = new ArrayList<>();
    ShuoShuoListAdapter mAdapter;

    /**
     * Becomes false in onActivityCreated, and only after that can setUserVisibleHint start the
     * first load.
     */
    boolean isFirstUsed=true;//标识是否第一次使用Fragment
    /**
     * Set by getOriginalShuoShuoList so that the next successful response clears the list before
     * appending; onGetShuoShuoListSuccess resets it.
     */
    boolean isRefresh = false;
    /**
     * True only when the last page came back with at least DEFAULT_PAGE_SIZE items;
     * onPullUpToRefresh requests the next page only while it is true.
     */
    boolean canLoad = false;
    /**
     * Page number sent to the presenter as a string: 1 for a refresh, incremented by pull-up and
     * decremented when a later page fails.
     */
    Integer mPageIndex=1;

    /**
     * Set by the first successful list load so that later visibility changes do not fetch again; a
     * failed load leaves it false, so the next time the fragment becomes visible it retries.
     */
    boolean isGetShuoShuoList = false;

    /**
     * Stores salerNo under ARGUMENT in the arguments bundle, which onCreate reads back into
     * mArgument.
     */
    public static FragmentFaXian getInstance(String salerNo) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, salerNo);
        FragmentFaXian fragmentSalerProducts = new FragmentFaXian();
        fragmentSalerProducts.setArguments(bundle);
        return fragmentSalerProducts;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_faxian, container, false);
    }

    @Override
    public IShuoShuoPresenter createPresenter() {
        return new ShuoShuoPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // assignView must run before initView, which configures lv and sets the adapter on
        // mOriginalLv.
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //只执行一次setUserVisibleHint
        if (getUserVisibleHint()) {
            // Any earlier visibility call from the framework found isFirstUsed still true and
            // skipped loading, so after clearing the flag the hint is re-sent to start the first
            // load now.
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            // Not visible yet: clearing the flag lets a later setUserVisibleHint(true) trigger the
            // load.
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            LogUtil.e("faxianVisible");
            if (!isFirstUsed && !isGetShuoShuoList) {//完成初始化之后，首页首次
                LogUtil.e("faxianChildFragGetData");
                getOriginalShuoShuoList();
            }
        } else {
            LogUtil.e("CourseListGone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);
        // Inner ListView wrapped by the pull-to-refresh view; the adapter and smooth scrolling go
        // through it.
        mOriginalLv = lv.getRefreshableView();

        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Starts with pull-down only; onGetShuoShuoListSuccess switches to BOTH once a full page
        // arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);

        mAdapter = new ShuoShuoListAdapter(mShuoShuoListData, getActivity());
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        mAdapter.setToZanBtnClickListener(new ToZanBtnClickListenerImpl());
        mAdapter.setToCommentBtnClickListener(new ToCommentBtnClickListenerImpl());
        mAdapter.setCommentListItemClickListener(new CommentListItemClickListenerImpl());
        mOriginalLv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1, whatever page was loaded before.
        getOriginalShuoShuoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number goes up before the request; onGetShuoShuoListError steps it back if that
        // page fails.
        if(canLoad) {
            mPageIndex++;
            getShuoShuoList();
        }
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

    private void getOriginalShuoShuoList(){
        // The flag is set now but the list is cleared only when the response arrives, so the
        // current items stay on screen while loading.
        isRefresh = true;
        mPageIndex = 1;
        getShuoShuoList();
    }

    @Override
    public void getShuoShuoList() {
        // Page index and page size are sent as strings, along with the current user id.
        presenter.getShuoShuoList("", getUserId(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetShuoShuoListSuccess(List<ShuoShuoItem> shuoShuoItemList) {
        isGetShuoShuoList = true;
        // Stops the refresh indicator for both pull-down and pull-up before the data is handled.
        lv.onRefreshComplete();
        // A refresh replaces the list; a pull-up page is appended to it.
        if(isRefresh){
            mShuoShuoListData.clear();
            isRefresh = false;
        }

        if(shuoShuoItemList.size() > 0){
            // A full page suggests more data may exist. With a page size of 10, a response of 10
            // items enables pull-up and one of 7 disables it.
            if(shuoShuoItemList.size() >= Config.DEFAULT_PAGE_SIZE){
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            }else{
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mShuoShuoListData.addAll(shuoShuoItemList);
        }else{
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mShuoShuoListData.size() == 0) {
                lv.setEmptyView(emptylayout);
            }else{
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShuoShuoListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(getActivity(), tip);
        // A failed later page steps mPageIndex back and keeps pull-up on, so that page can be
        // requested again.
        if(!isRefresh && mPageIndex > 1){
            mPageIndex--;
            return;
        }
        // A failed refresh or first page turns pull-up off. Items already loaded stay, because
        // only a success clears the list, and isRefresh stays set so the next success still
        // replaces them.
        canLoad = false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(mShuoShuoListData.size() == 0) {
            lv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void dianZanOrCancelZan(String talkId, String action) {
        // action is "add" or "del", chosen by ToZanBtnClickListenerImpl from the post's current
        // like state.
        presenter.dianZanOrCancelZan(talkId, action, getUserId());
    }

    @Override
    public void onDianZanOrCancelZanSuccess(String action) {
        // The feed is reloaded from page 1 rather than patched locally, so any later pages that
        // were loaded are dropped.
        getOriginalShuoShuoList();
    }

    @Override
    public void onDianZanOrCancelZanError(String tip) {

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
    public void commentShuoShuo(String shuoShuoId, String commentMsg) {
        presenter.commentShuoShuo(shuoShuoId, commentMsg, getUserId());
    }

    @Override
    public void onCommentShuoShuoSuccess() {
        getOriginalShuoShuoList();
    }

    @Override
    public void onCommentShuoShuoError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void replyComment(String commenId, String replyInfo) {
        presenter.replyToComment(commenId, replyInfo, getUserId());
    }

    @Override
    public void onReplyCommentSuccess() {
        ToastUtil.showShort(getActivity(), "回复成功");
        // Like a new comment, a reply triggers a full reload so it shows under its post.
        getOriginalShuoShuoList();
    }

    @Override
    public void onReplyCommentError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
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

    Dialog commentInputDialog;
    private TextView sendtv;
    private EditText commentet;
    /**
     * Builds a new dialog on each call and reassigns commentInputDialog, sendtv and commentet.
     * isReply selects the target: true uses toReplyCommentItem and false uses
     * toCommentShuoShuoItem, and the unused one may be null.
     */
    public void showCommentInputDialog(boolean isReply, final String editHint, ShuoShuoItem toCommentShuoShuoItem, ShuoShuoCommentItem toReplyCommentItem){
        //Create a bottom-sheet dialog
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_comment, null);

        commentInputDialog = new Dialog(getActivity(), R.style.transparentFrameWindowDialogStyle);
        commentInputDialog.setContentView(view);//将自定义dialog添加到dialog中

        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the dialog content view's window token whenever the
                // dialog is cancelled, including by the send button.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        sendtv = (TextView) commentInputDialog.findViewById(R.id.sendtv);
        commentet = (EditText) commentInputDialog.findViewById(R.id.commentet);

        //Set properties for Dialog
        ViewCommonUtil.initBottomDialog(getActivity(), commentInputDialog, view);
        // An empty editHint keeps whatever hint the layout defines.
        if(!TextUtils.isEmpty(editHint)) {
            commentet.setHint(editHint);
        }

        sendtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加评论
                if(!CommonUtil.isEditTextEmpty(commentet, editHint)) {
                    if(isReply){
                        replyComment(toReplyCommentItem.getId(), commentet.getText().toString());
                    }else {
                        commentShuoShuo(toCommentShuoShuoItem.getId(), commentet.getText().toString());
                    }
                    commentInputDialog.cancel();
                }
            }
        });
    }

    class ToZanBtnClickListenerImpl implements ShuoShuoListAdapter.ToZanBtnClickListener{

        @Override
        public void onToZanBtnClick(int position, boolean isZan, ShuoShuoItem shuoShuoItem) {
            // isZan true means the post is already liked, so the tap sends "del" to unlike it;
            // otherwise it sends "add".
            if(isZan){
                dianZanOrCancelZan(shuoShuoItem.getId(), "del");
            }else{
                dianZanOrCancelZan(shuoShuoItem.getId(), "add");
            }
        }
    }

    class ToCommentBtnClickListenerImpl implements ShuoShuoListAdapter.ToCommentBtnClickListener{

        @Override
        public void onToCommentBtnClick(int position, ShuoShuoItem shuoShuoItem) {
            LogUtil.e("toCommentShuoShuo:" + new Gson().toJson(shuoShuoItem));
            // Scrolls the tapped post into view before the input dialog opens.
            mOriginalLv.smoothScrollToPosition(position);
            showCommentInputDialog(false, "请输入评论内容", shuoShuoItem, null);
        }
    }

    class CommentListItemClickListenerImpl implements ShuoShuoListAdapter.CommentListItemClickListener{

        @Override
        public void onCommentListItemClick(int shuoShuoPos, int commentPos, ShuoShuoCommentItem commentItem) {
            // Tapping a comment whose user id equals the current user's shows a toast instead of
            // opening a reply dialog.
            if(commentItem.getUserId().equals(getUserId())){
                ToastUtil.showShort(getActivity(), "您已经评论过");
            }else {
                // The reply hint is the reply prefix followed by the commenter's name.
                showCommentInputDialog(true, "回复"+commentItem.getUserName(), null, commentItem);
            }
        }
    }

    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener{

        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            // Opens the picture viewer with the post's full URL list and the tapped index.
            // putExtra needs the list to be Serializable at runtime, because of the cast.
            Intent toShowPics = new Intent(getActivity(), ActivityPicShow.class);
            toShowPics.putExtra("picurls", (Serializable) picUrls);
            toShowPics.putExtra("picfromtype","fromweb");
            toShowPics.putExtra("piccurshowposition", position);
            startActivity(toShowPics);
        }
    }
}
