/*
 * Reuses the consumer load-more scroll listener with the merchant adapter. The superclass is given
 * a null adapter, and hasMore answers from the merchant one instead.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.base.LoadMoreRecycleAdapter;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.listener.LoadMoreScrollListener}, 只换成商户端的适配器
 */
public class LoadMoreScrollListener extends com.ralralor.hdtpro.listener.LoadMoreScrollListener {

    /**
     * The superclass adapter field stays null, so hasMore must read this one.
     */
    private LoadMoreRecycleAdapter mAdapter;

    public LoadMoreScrollListener(LoadMoreRecycleAdapter adapter, LinearLayoutManager layoutManager, Context context) {
        super(null, layoutManager, context);
        this.mAdapter = adapter;
    }

    @Override
    protected boolean hasMore() {
        return mAdapter.getLoadMoreTipItem() != null && mAdapter.getLoadMoreTipItem().isHasMore();
    }
}
