package com.ralralor.hdtpro.mvp.view;

/**
 * 商家店内的一件商城商品 (ClientApi/Api_GetTbProduct). pid and skugid open the goods detail;
 * skugid is text because it is passed on as a string extra as it is.
 */
public class ProductBean2 {

    private int pid;
    private String skugid;
    private String name;
    private String description;
    private String showimg;
    private double shopprice;

    public int getPid() {
        return pid;
    }

    public String getSkugid() {
        return skugid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShowimg() {
        return showimg;
    }

    public double getShopprice() {
        return shopprice;
    }
}
