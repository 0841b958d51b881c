/*
 * Callback that receives a MarketGoodsDetail through onMarketGoodsDetailGet.
 */
package com.ralralor.hdtpro.listener;

import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;

public interface MarketGoodsDetailGetListener {
    void onMarketGoodsDetailGet(MarketGoodsDetail detail);
}
