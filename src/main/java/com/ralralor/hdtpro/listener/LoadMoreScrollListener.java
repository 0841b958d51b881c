/*
 * Triggers loading the next page of a RecyclerView. On each downward scroll it checks that a
 * listener is set, that the adapter reports more data and that the last item is visible, then
 * calls LoadMore.
 */
package com.ralralor.hdtpro.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralralor.hdtpro.adapter.base.LoadMoreRecycleAdapter;

/**
 * RecyclerView上拉加载更多: 向上滑到最后一项(底部提示)且还有更多数据时回调LoadMore
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LoadMoreRecycleAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LoadMoreListener mLoadMoreListener;

    /**
     * The context is not kept.
     */
    public LoadMoreScrollListener(LoadMoreRecycleAdapter adapter, LinearLayoutManager layoutManager, Context context) {
        this.mAdapter = adapter;
        this.mLayoutManager = layoutManager;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy above 0 means the list moved to show later items. With 20 items, the call fires once
        // position 19 is visible. The same condition can hold on several consecutive scroll
        // events.
        if (dy > 0 && mLoadMoreListener != null && hasMore()
                && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            mLoadMoreListener.LoadMore();
        }
    }

    /**
     * Subclasses override this; a missing tip item counts as no more data.
     */
    protected boolean hasMore() {
        return mAdapter.getLoadMoreTipItem() != null && mAdapter.getLoadMoreTipItem().isHasMore();
    }

    public interface LoadMoreListener {
        void LoadMore();
    }
}
