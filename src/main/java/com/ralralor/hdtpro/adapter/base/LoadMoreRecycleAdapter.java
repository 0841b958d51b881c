/*
 * Base for RecyclerView adapters that carry one LoadMoreTipItem, kept in a public field and also
 * reachable through a getter and setter.
 */
package com.ralralor.hdtpro.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;

public abstract class LoadMoreRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LoadMoreTipItem getLoadMoreTipItem() {
        return loadMoreTipItem;
    }

    public void setLoadMoreTipItem(LoadMoreTipItem loadMoreTipItem) {
        this.loadMoreTipItem = loadMoreTipItem;
    }

    public LoadMoreTipItem loadMoreTipItem;

}
