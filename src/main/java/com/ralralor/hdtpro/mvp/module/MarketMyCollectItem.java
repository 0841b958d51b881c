package com.ralralor.hdtpro.mvp.module;

/**
 * 我收藏的一件商城商品. pid and skugid open its detail; pid also removes it from the collection.
 */
public class MarketMyCollectItem {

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
