package com.ralralor.hdtpro.mvp.module;

/**
 * 首页/发现页轮播图中的活动. UrlType is "活动" (Url is the page to open) or "商户" (BusinessNo is
 * the merchant to open); other types lead nowhere.
 */
public class BannerHuoDongItem {

    private String ImagePath;
    private String UrlType;
    private String Url;
    private String BusinessNo;

    public String getImagePath() {
        return ImagePath;
    }

    public String getUrlType() {
        return UrlType;
    }

    public String getUrl() {
        return Url;
    }

    public String getBusinessNo() {
        return BusinessNo;
    }
}
