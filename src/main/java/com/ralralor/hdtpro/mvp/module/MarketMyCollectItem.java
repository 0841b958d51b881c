package com.ralralor.hdtpro.mvp.module;

/**
 * 我收藏的一件商城商品. pid and skugid open its detail; pid also removes it from the collection.
 */
public class MarketMyCollectItem extends MarketGoodsListItem {
}
