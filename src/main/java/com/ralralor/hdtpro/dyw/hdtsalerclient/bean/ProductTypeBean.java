package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * One goods category of BussinessApi/Api_GetproductClass; field names are the JSON keys. The list
 * is flat: parentid names the category one level up, and a category whose parent is not in the
 * list is a top-level one. ThreeMenuDialog builds its three levels from it.
 */
public class ProductTypeBean {
    private String cateid;
    private String parentid;
    private String name;

    public String getCateid() {
        return cateid;
    }

    public String getParentid() {
        return parentid;
    }

    public String getName() {
        return name;
    }
}
