/*
 * A fragment that shows a paged, pull-to-refresh list of posts fetched through a presenter, and
 * lets the user like, comment on, reply to and delete posts or open their pictures. The first page
 * loads once the fragment is both visible and past onActivityCreated, and later pages load when
 * the scroll listener reports the end of the list. Presenter callbacks change mShuoShuoListData
 * and then notify the adapter. isLoading and mPageIndex are shared by refresh and load-more. Each
 * per-post click records mToDealShuoShuoPos and mToDealShuoShuoItem before calling the presenter,
 * so that the success callbacks can refetch that post and replace it in place.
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

public class FragmentNewMyShuoShuo extends MvpFragment<IShuoShuoPresenter> implements ShuoShuoListView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which getInstance stores its string and onCreate reads it back into
     * mArgument.
     */
    public static final String ARGUMENT = "argument";
    public String mArgument;
    private SwipeRefreshLayout refreshview;
    private RecyclerView shuoshuorv;
    List<ShuoShuoItem> mShuoShuoListData = new ArrayList<>();
    ShuoShuoRecycleViewAdapter mAdapter;
    LoadMoreTipItem mLoadMoreTipItem;

    /**
     * Stays true until onActivityCreated runs, so visibility hints that arrive before the views
     * exist trigger no request.
     */
    boolean isFirstUsed = true;
    boolean isRefresh = false;                   //是否是刷新
    /**
     * Set when a page request starts and cleared by every branch of the success and error
     * callbacks; it lets only one page request run at a time.
     */
    boolean isLoading = false;
    /**
     * Kept as an Integer so getShuoShuoList can send it with toString().
     */
    Integer mPageIndex = 1;                            //请求数据的页数，第一次加载为1，自动加载一次其+1

    /**
     * Becomes true after the first successful page, so later visibility changes do not reload the
     * list; pull-to-refresh still does.
     */
    boolean isGetShuoShuoList = false;

    /**
     * Recorded by each item click listener; onGetShuoShuoItemSuccess writes the refetched post
     * back at this index.
     */
    int mToDealShuoShuoPos;                              //将要处理的说说的位置
    ShuoShuoItem mToDealShuoShuoItem;                    //将要处理的说说
    Dialog commentInputDialog;
    private TextView sendtv;
    private EditText commentet;

    /**
     * Factory that passes the string through the fragment arguments, so it is available again in
     * onCreate.
     */
    public static FragmentNewMyShuoShuo getInstance(String salerNo){
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT,salerNo);
        FragmentNewMyShuoShuo fragmentNewMyShuoShuo = new FragmentNewMyShuoShuo();
        fragmentNewMyShuoShuo.setArguments(bundle);
        return fragmentNewMyShuoShuo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_new_my_shuoshuo,container,false);
        return contentView;
    }

    @Override
    public IShuoShuoPresenter createPresenter() {
        return new ShuoShuoPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, because initView configures refreshview and
        // shuoshuorv, which are still null until assignView finds them.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visible at creation: the flag is cleared first, and the re-call of setUserVisibleHint
        // then passes the !isFirstUsed check and loads page 1. Not visible: only the flag is
        // cleared, and the load waits for a later setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when visible, past first use and not yet loaded, so repeated tab switches
        // cost no extra requests.
        if (getUserVisibleHint()) {
            LogUtil.e("MyShuoShuoVisible");
            if (!isFirstUsed) {
                if(!isGetShuoShuoList){
                    LogUtil.e("myShuoShuoChildFragGetData");
                    getOriginalShuoShuoList();
                }
            }
        } else {
            LogUtil.e("faXianFragmentVisible");
        }
    }

    ///////////////////重写方法//////////////////////
    @Override
    public void initData() {

    }

    @Override
    public void assignView(View v) {
        refreshview = (SwipeRefreshLayout) v.findViewById(R.id.refreshview);
        shuoshuorv = (RecyclerView) v.findViewById(R.id.shuoshuorv);
    }

    @Override
    public void initView() {
        refreshview.setColorSchemeResources(R.color.color_main_color, R.color.color_word_yellow,R.color.white);
        refreshview.setOnRefreshListener(this);

        //初始化并绑定adapter
        mLoadMoreTipItem = new LoadMoreTipItem("正在加载,请稍后...",true);

        // The list passed here is the same instance that later callbacks clear, append to and
        // replace in before notifying the adapter.
        mAdapter = new ShuoShuoRecycleViewAdapter(mShuoShuoListData,mLoadMoreTipItem,getActivity(),true);

        mAdapter.setCommentListItemClickListener(new CommentListItemClickListenerImpl());
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        mAdapter.setToCommentBtnClickListener(new ToCommentBtnClickListenerImpl());
        mAdapter.setToZanBtnClickListener(new ToZanBtnClickListenerImpl());
        mAdapter.setDeleteShuoShuoBtnClickListener(new DeleteShuoShuoBtnClickListenerImpl());
        //设置recyclerview分割线样式
        shuoshuorv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.grayqing).sizeResId(R.dimen.line2).build());
        //初始化LayoutManager,listener,设置上拉加载
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The scroll listener gets the adapter and layout manager, and calls
        // LoadMoreListenerImpl.LoadMore when more items are wanted.
        LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(mAdapter,layoutManager,getActivity());
        scrollListener.setLoadMoreListener(new LoadMoreListenerImpl());
        shuoshuorv.addOnScrollListener(scrollListener);
        //将布局类和adapter绑定到recycleview中
        shuoshuorv.setLayoutManager(layoutManager);
        shuoshuorv.setAdapter(mAdapter);

    }

    @Override
    public void getData() {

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
    //从第一页开始加载数据
    private void getOriginalShuoShuoList(){
        // A refresh that arrives while another page is loading is dropped; the spinner is stopped
        // so it does not keep spinning with no request behind it.
        if(isLoading){
            refreshview.setRefreshing(false);
            return;
        }
        isLoading = true;
        // Tells the success callback to clear the old items before adding this page 1.
        isRefresh = true;
        mPageIndex = 1;
        getShuoShuoList();
    }
    ///////////////////presenter回调处理的方法//////////////////////


    @Override
    public void getShuoShuoList() {
        // The page number and page size go to the presenter as strings, and the user id is given
        // for both of the first two parameters.
        presenter.getShuoShuoList(getUserId(),getUserId(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetShuoShuoListSuccess(List<ShuoShuoItem> shuoShuoItemList) {
        refreshview.setRefreshing(false);
        isGetShuoShuoList = true;
        // Old items are cleared only in this non-empty branch. An empty page 1 leaves the existing
        // items shown, and isRefresh stays set until a non-empty response arrives.
        if(shuoShuoItemList.size()>0){
            shuoshuorv.setVisibility(View.VISIBLE);
            if(isRefresh){
                mShuoShuoListData.clear();
                isRefresh = false;
            }
            // A full page suggests more may follow. If the page size were 10, a response of 10
            // items keeps the loading tip, while 7 items switch the tip to "finished".
            if(shuoShuoItemList.size()>= Config.DEFAULT_PAGE_SIZE){
                mAdapter.setLoadMoreTipItem(mLoadMoreTipItem);
                isLoading = false;
                mShuoShuoListData.addAll(shuoShuoItemList);
            }else {
                //不足一页，说明没有更多数据
                mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
                mShuoShuoListData.addAll(shuoShuoItemList);
                isLoading = false;
            }
        }else{
            //没有数据则提示已经加载完成
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            mShuoShuoListData.addAll(shuoShuoItemList);
            isLoading = false;
        }
        mAdapter.notifyDataSetChanged();

    }



    @Override
    public void onGetShuoShuoListError(String tip) {
        LogUtil.e("");
        refreshview.setRefreshing(false);
        ToastUtil.showShort(getActivity(),tip);
        // A failed later page steps the index back. For example, page 3 fails, so the index
        // returns to 2, and the next load-more increments it to 3 again and retries the same page.
        if(mPageIndex > 1){
            mPageIndex--;
            isLoading = false;
        }else if(mShuoShuoListData.size() == 0){
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            isLoading = false;
        }else{

            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void dianZanOrCancelZan(String talkId, String action) {
        // action is "add" or "del", as chosen in ToZanBtnClickListenerImpl.
        presenter.dianZanOrCancelZan(talkId, action,getUserId());
    }

    @Override
    public void onDianZanOrCancelZanSuccess(String mActionStr) {
        // Rather than changing the like state locally, the post is fetched again so its counts
        // come from the server.
        getShuoShuoItemById();

    }

    @Override
    public void onDianZanOrCancelZanError(String errorStr) {
        ToastUtil.showShort(getActivity(),errorStr);
    }

    @Override
    public void commentShuoShuo(String shuoShuoId, String commentMsg) {
        presenter.commentShuoShuo(shuoShuoId,commentMsg,getUserId());
    }

    @Override
    public void onCommentShuoShuoSuccess() {
        // Refetches the commented post so its comment list shows the new entry.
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
    public void getShuoShuoItemById(){
        // Depends on mToDealShuoShuoItem having been set by the click listener that started the
        // action.
        presenter.getShuoShuoItemById(mToDealShuoShuoItem.getId(),getUserId());
    }

    @Override
    public void onGetShuoShuoItemSuccess(ShuoShuoItem shuoShuoItem) {
        //用最新的说说替换列表中对应位置的说说
        mShuoShuoListData.set(mToDealShuoShuoPos,shuoShuoItem);
        // Only the one row is refreshed, through the adapter, instead of the whole list.
        mAdapter.refreshItem(mToDealShuoShuoPos);
    }

    @Override
    public void onGetShuoShuoItemError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void deleteShuoShuo() {
        LogUtil.e("toDeleteShuoShuoContent:"+mToDealShuoShuoItem.getContent());
        LogUtil.e("toDeleteShuoShuoId:"+mToDealShuoShuoItem.getId());
        // The target is the item recorded by DeleteShuoShuoBtnClickListenerImpl; there is no
        // confirmation step before the request.
        presenter.deleteShuoShuo(mToDealShuoShuoItem.getId());
    }

    @Override
    public void onDeleteShuoShuoSuccess() {
       // Removes by object identity or equality rather than by the stored position.
       mShuoShuoListData.remove(mToDealShuoShuoItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteShuoShuoError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh and the first visible load share this path, so both reset to page 1.
        getOriginalShuoShuoList();
    }
  ////////////////////////////回调接口实现///////////////////////////////////////
   //加载更多
   class LoadMoreListenerImpl implements LoadMoreScrollListener.LoadMoreListener{

       @Override
       public void LoadMore() {
           // Skipped while any page request, refresh included, is still running; otherwise it
           // claims the loading flag and moves to the next page.
           if(!isLoading){
               LogUtil.e("loadmore");
               isLoading = true;
               mPageIndex++;
               getShuoShuoList();
           }
       }
   }
    ///点赞，取消赞点击事件监听
    class ToZanBtnClickListenerImpl implements  ShuoShuoRecycleViewAdapter.ToZanBtnClickListener{

        @Override
        public void onToZanBtnClick(int shuoShuoPos, boolean isZan, ShuoShuoItem toZanShuoShuoItem) {
            mToDealShuoShuoPos = shuoShuoPos;
            mToDealShuoShuoItem = toZanShuoShuoItem;
            // isZan true means the post is already liked, so the click removes the like ("del");
            // otherwise it adds one ("add").
            if(isZan){
                dianZanOrCancelZan(toZanShuoShuoItem.getId(),"del");
            }else{

                dianZanOrCancelZan(toZanShuoShuoItem.getId() ,"add" );
            }
        }
    }
    //评论说说，点击事件监听
    class ToCommentBtnClickListenerImpl implements  ShuoShuoRecycleViewAdapter.ToCommentBtnClickListener{

        @Override
        public void onToCommentBtnClick(int shuoShuoPos, ShuoShuoItem toCommentShuoShuoItem) {
            mToDealShuoShuoPos = shuoShuoPos;
            mToDealShuoShuoItem = toCommentShuoShuoItem;
            LogUtil.e("toCommentShuoShuoPOS:"+shuoShuoPos);
            LogUtil.e("toCommentShuoShuoContent:"+mToDealShuoShuoItem.getContent());

            showCommentInputDialog(false,"请输入评论内容",toCommentShuoShuoItem,null);
        }
    }
    //回复评论事件监听
    class CommentListItemClickListenerImpl implements  ShuoShuoRecycleViewAdapter.CommentListItemClickListener{
        @Override
        public void onCommentListItemClick(int shuoShuoPos, int commentPos, ShuoShuoCommentItem commentItem) {
            mToDealShuoShuoPos = shuoShuoPos;
            // The comment callback gives no post object, so the post is looked up by position for
            // the later refetch.
            mToDealShuoShuoItem = mShuoShuoListData.get(shuoShuoPos);
            //如果是评论的是自己的自己评论则提示已经评论
            if(commentItem.getUserId().equals(getUserId())){
                ToastUtil.showShort(getActivity(),"您已经评论过");
            }else{
                //显示评论框
                showCommentInputDialog(true,"回复"+commentItem.getUserName(),null,commentItem);
            }
        }
    }
    //conent中的图片被点击的回调方法
    class GridPicClickListenerImpl implements  CommentPicGvAdapter.GridPicClickListener{

        @Override
        public void onGridPicItemClick(int position, List<String> picurls) {
            //启动activitypicshow展示图片
            Intent toShowPics = new Intent(getActivity(), ActivityPicShow.class);
            // The cast chooses the Serializable overload of putExtra for the URL list; the
            // position tells the viewer which picture to show first.
            toShowPics.putExtra("picurls", (Serializable) picurls);
            toShowPics.putExtra("picfromtype", "fromweb");
            toShowPics.putExtra("piccurshowposition", position);
            startActivity(toShowPics);

        }

    }
    //删除说说
    class DeleteShuoShuoBtnClickListenerImpl implements  ShuoShuoRecycleViewAdapter.DeleteShuoShuoBtnClickListener{

        @Override
        public void onDeleteBtnClick(int shuoShuoPos, ShuoShuoItem toDeleteShuoShuoItem) {
            mToDealShuoShuoItem = toDeleteShuoShuoItem;
            mToDealShuoShuoPos = shuoShuoPos;
            deleteShuoShuo();
        }
    }

    // 显示评论编辑框,isReply:是否是回复模式
    public  void showCommentInputDialog(boolean isReply,String editHint,ShuoShuoItem toCommentShuoShuoItem,ShuoShuoCommentItem toReplyCommentItem){
        // A new dialog and view are built on every call, and sendtv and commentet are rebound to
        // that dialog's widgets.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_comment,null);
        //设置dialog显示样式
        commentInputDialog = new Dialog(getActivity(),R.style.transparentFrameWindowDialogStyle);
        commentInputDialog.setContentView(view);
        //当dialog关闭时，隐藏键盘
        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        });
        //初始化dialog布局控件
        sendtv = (TextView) commentInputDialog.findViewById(R.id.sendtv);
        commentet = (EditText) commentInputDialog.findViewById(R.id.commentet);
        //设置dialog显示位置
        ViewCommonUtil.initBottomDialog(getActivity(),commentInputDialog,view);
        //设置dialog编辑框的提示内容
        if(!TextUtils.isEmpty(editHint)){
            commentet.setHint(editHint);
        }

        sendtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent and the dialog stays open when the check reports the field as
                // empty.
                if(!CommonUtil.isEditTextEmpty(commentet,editHint)){
                    // isReply decides which argument is used: toReplyCommentItem in reply mode,
                    // toCommentShuoShuoItem otherwise; callers pass null for the other one.
                    if(isReply){
                        replyComment(toReplyCommentItem.getId(),commentet.getText().toString());
                    }else {
                        commentShuoShuo(toCommentShuoShuoItem.getId(),commentet.getText().toString());
                    }
                    commentInputDialog.cancel();
                }

            }
        });
    }
}
