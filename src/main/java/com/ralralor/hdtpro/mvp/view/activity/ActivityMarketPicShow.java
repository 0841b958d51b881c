package com.ralralor.hdtpro.mvp.view.activity;

/**
 * 商城评价图片浏览，与 ActivityPicShow 相同，只是不带地址头的图片取自商城图片服务器
 * （与 MarketCommentPicGvAdapter 一致）。
 */
public class ActivityMarketPicShow extends ActivityPicShow {

    @Override
    protected String getPicHost() {
        return "http://img.shop.example";
    }
}
