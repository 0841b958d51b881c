package com.ralralor.hdtpro.mvp.module;

/**
 * 商城首页的专题. img is the tile picture, ggimg the banner shown atop the topic's goods list.
 */
public class MarketZhuanTiKindItem {

    private String cateid;
    private String name;
    private String img;
    private String ggimg;

    public String getCateid() {
        return cateid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getGgimg() {
        return ggimg;
    }
}
