package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * One goods row of BussinessApi/GetMyProductList; field names are the JSON keys. Serializable
 * because it is passed to EditGoodsActivity as the "goods" extra.
 */
public class MyGoods2 implements Serializable {
    private String pid;
    private String psn;
    private String name;
    private String showimg;
    private String marketprice;
    private String shopprice;
    private String kcnum;
    /** 0 listed, anything else off the shelf. */
    private int state;
    /** An int, so EditGoodsActivity's == against ProductBrandBean.getBrandid() compares values. */
    private int brandid;

    public String getPid() {
        return pid;
    }

    public String getPsn() {
        return psn;
    }

    public String getName() {
        return name;
    }

    public String getShowimg() {
        return showimg;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getShopprice() {
        return shopprice;
    }

    public String getKcnum() {
        return kcnum;
    }

    public int getState() {
        return state;
    }

    public int getBrandid() {
        return brandid;
    }
}
