/*
 * Shows a paged list of user comments for one id, loading only once the fragment is visible to the
 * user. getOriginalCommentList fetches page 1 and sets isRefresh so that the success callback
 * clears old rows. LoadMoreListenerImpl fetches further pages, raising mPageIndex and guarding
 * with isLoading. The success, error and empty callbacks share mUserCommentList, mPageIndex and
 * isLoading, clear isLoading, and swap the adapter's footer tip between its loading and finished
 * states. Tapping a comment picture opens ActivityPicShow with the url list and the tapped
 * position.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentPicGvAdapter;
import com.ralralor.hdtpro.adapter.UserCommentRecycleAdapter;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.listener.LoadMoreScrollListener;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.module.UserCommentListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ICommentListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.CommentListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPicShow;
import com.ralralor.hdtpro.mvp.view.views.CommentListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentCommentList extends MvpFragment<ICommentListPresenter> implements CommentListView {

    /**
     * The id is sent with every page request.
     */
    private String mSalerNo;

    /**
     * Both constants hold the same key, so reading under either name returns the value getInstance
     * stored.
     */
    public static final String argument = "argument";
    public static final String ARGUMENT = "argument";

    public static FragmentCommentList getInstance(String salerNo) {
        Bundle b = new Bundle();
        b.putString(ARGUMENT, salerNo);
        FragmentCommentList f = new FragmentCommentList();
        f.setArguments(b);
        return f;
    }

    List<UserCommentListItem> mUserCommentList;
    UserCommentRecycleAdapter mAdapter;
    LoadMoreTipItem mLoadMoreTipItem;
    private NestedScrollView emptylayout;
    private TextView emptytiptv;

    public FragmentCommentList() {
        mUserCommentList = new ArrayList<>();
    }

    private RecyclerView rv;
    /**
     * The page number starts at 1 and is sent as a string with each request.
     */
    private Integer mPageIndex = 1;
    /**
     * isFirstUsed stays true until onActivityCreated runs, so a visibility change that arrives
     * before the views exist does not start a request.
     */
    boolean isRefresh = false, isFirstUsed = true, isGetCommentList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mSalerNo = b.getString(argument);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_single_normal_rv, null);
        return v;
    }


    @Override
    public ICommentListPresenter createPresenter() {
        return new CommentListPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, which uses rv.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible here, the flag is cleared and
        // setUserVisibleHint(true) is called by hand to start the first load. If it is hidden,
        // clearing the flag lets the next visible call load.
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
        // Each time the fragment becomes visible after setup, the list reloads from page 1, not
        // only the first time.
        if (getUserVisibleHint()) {//如果是可見的
            LogUtil.e("CourseListVisible");
            if (!isFirstUsed) {
                getOriginalCommentList();
            }
        } else {
            LogUtil.e("FragmentProductListGone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View v) {
        rv = (RecyclerView) v.findViewById(R.id.rv);
        emptylayout = (NestedScrollView) v.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) v.findViewById(R.id.emptytiptv);

    }

    @Override
    public void initView() {
        // This one loading tip is reused whenever more pages may follow. Finished states get a
        // fresh item instead.
        mLoadMoreTipItem = new LoadMoreTipItem("正在加载,请稍后...", true);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getActivity()).colorResId(R.color.grayqing).sizeResId(R.dimen.line2).build());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        mAdapter = new UserCommentRecycleAdapter(mUserCommentList, this.getActivity(), mLoadMoreTipItem);
        mAdapter.setGridPicClickListener(new GridPicClickListenerImpl());
        // The scroll listener decides when the end of the list is reached and then calls LoadMore.
        LoadMoreScrollListener l = new LoadMoreScrollListener(mAdapter, layoutManager, this.getActivity());
        l.setLoadMoreListener(new LoadMoreListenerImpl());
        rv.addOnScrollListener(l);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    private void getOriginalCommentList() {
        // isRefresh makes the next non-empty success clear existing rows before adding the new
        // ones.
        isRefresh = true;
        mPageIndex = 1;
        getCommentList();
    }

    @Override
    public void getCommentList() {
        // The same page size is what onGetCommentListSuccess compares against to decide whether
        // more pages may follow.
        presenter.getCommentList(mSalerNo, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetCommentListSuccess(List<UserCommentListItem> userCommentListItemList) {
        isGetCommentList = true;
        // A zero-size list skips the row and tip updates, and only the notify below runs.
        if (userCommentListItemList.size() > 0) {
            if (isRefresh) {
                mUserCommentList.clear();
                isRefresh = false;
            }
            // A full page means more may follow, so the loading tip is shown. With a page size of
            // 10, a 10-item page keeps paging, and a 7-item page switches the tip to finished.
            if (userCommentListItemList.size() >= Config.DEFAULT_PAGE_SIZE) {
                mAdapter.setLoadMoreTipItem(mLoadMoreTipItem);
                isLoading = false;
                mUserCommentList.addAll(userCommentListItemList);
            } else {
                mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成", false));
                mUserCommentList.addAll(userCommentListItemList);
                isLoading = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every path resets isLoading so a later scroll can request again. A failed later page steps
     * mPageIndex back and keeps the loading tip. Otherwise, with no rows the tip says nothing was
     * found, and with rows it says everything is loaded.
     */
    @Override
    public void onGetCommentListError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
        if (mPageIndex > 1) {
            mPageIndex--;
            isLoading = false;
        } else if (mUserCommentList.size() == 0) {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("没有获取到相关数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载全部数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCommentListEmpty() {
        // An empty answer with no rows says nothing was found. With rows already shown, it toasts
        // and marks everything loaded. Unlike the error path, mPageIndex is not stepped back:
        // after three pages, an empty page 4 leaves it at 4.
        if (mUserCommentList.size() == 0) {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("没有获取到相关数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载全部数据", false));
            isLoading = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showTip(String tip) {

    }

    /**
     * LoadMore sets this before each further request and the result callbacks clear it. While it
     * is true, more scroll triggers are ignored.
     */
    boolean isLoading = false;

    // 查看大图
    class GridPicClickListenerImpl implements CommentPicGvAdapter.GridPicClickListener {

        @Override
        public void onGridPicItemClick(int position, List<String> picUrls) {
            Intent i = new Intent(getActivity(), ActivityPicShow.class);
            // The list is cast to Serializable for the intent extra, so picUrls must be a
            // serializable list type such as ArrayList.
            i.putExtra("picurls", (Serializable) picUrls);
            i.putExtra("picfromtype", "fromweb");
            i.putExtra("piccurshowposition", position);
            startActivity(i);
        }
    }

    class LoadMoreListenerImpl implements LoadMoreScrollListener.LoadMoreListener {
        @Override
        public void LoadMore() {
            // For example, on page 2 a scroll sets isLoading, moves to page 3 and requests it.
            // More scrolls before the answer do nothing, and an error steps the page back to 2.
            if (!isLoading) {
                LogUtil.e("loadmore");
                isLoading = true;
                mPageIndex++;
                getCommentList();
            }

        }
    }

}
