/*
 * Merchant-side name for the consumer load-more tip item, passing tip and hasMore straight up.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.mvp.module.LoadMoreTipItem}
 */
public class LoadMoreTipItem extends com.ralralor.hdtpro.mvp.module.LoadMoreTipItem {

    public LoadMoreTipItem(String tip, boolean hasMore) {
        super(tip, hasMore);
    }
}
