/*
 * Abstract RecyclerView adapter base that adds one shared LoadMoreTipItem slot. The slot is a
 * public field, also reachable through a getter and setter. Subclasses still supply all view
 * creation and binding.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.LoadMoreTipItem;

/**
 * 1.这是个上拉加载更多的 RecycleAdapter 抽象类
 * 2.需要让此抽象类的子类持有 loadMoreTipItem 变量
 */

public abstract class LoadMoreRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LoadMoreTipItem loadMoreTipItem;

    public LoadMoreTipItem getLoadMoreTipItem() {
        return loadMoreTipItem;
    }

    public void setLoadMoreTipItem(LoadMoreTipItem loadMoreTipItem) {
        this.loadMoreTipItem = loadMoreTipItem;
    }
}
