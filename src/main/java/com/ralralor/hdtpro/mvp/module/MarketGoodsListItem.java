/*
 * Read-only list entry with no setters. MarketMyCollectItem extends it without changes, so a field
 * added here also appears in collected items.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 商城商品列表(分类、专题、推荐)中的一件商品. pid and skugid open its detail.
 */
public class MarketGoodsListItem {

    private int pid;
    private int skugid;
    private String name;
    private String showimg;
    private double shopprice;

    public int getPid() {
        return pid;
    }

    public int getSkugid() {
        return skugid;
    }

    public String getName() {
        return name;
    }

    public String getShowimg() {
        return showimg;
    }

    public double getShopprice() {
        return shopprice;
    }
}
