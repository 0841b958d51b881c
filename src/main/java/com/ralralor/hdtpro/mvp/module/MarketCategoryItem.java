/*
 * Read-only category record with no setters. Each string stays as the parsed reply left it, which
 * may be null.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 商城首页的商品分类. cateid opens the category's product list.
 */
public class MarketCategoryItem {

    private String cateid;
    private String name;
    private String img;

    public String getCateid() {
        return cateid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
