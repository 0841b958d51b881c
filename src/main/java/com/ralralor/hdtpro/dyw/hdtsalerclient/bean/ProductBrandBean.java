package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * One brand of BussinessApi/Api_GetproductBrandList; field names are the JSON keys.
 */
public class ProductBrandBean {
    private int brandid;
    private String name;

    public int getBrandid() {
        return brandid;
    }

    public String getName() {
        return name;
    }
}
