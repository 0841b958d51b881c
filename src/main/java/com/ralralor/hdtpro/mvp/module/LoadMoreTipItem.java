/*
 * Immutable footer data: both values are set once in the constructor and only read afterwards.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 上拉加载更多的底部提示: 提示文字, 以及是否还有更多数据
 */
public class LoadMoreTipItem {

    private String tip;
    private boolean hasMore;

    public LoadMoreTipItem(String tip, boolean hasMore) {
        this.tip = tip;
        this.hasMore = hasMore;
    }

    public String getTip() {
        return tip;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
