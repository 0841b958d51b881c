/*
 * Holds the id and name of the category picked in ThreeMenuDialog, copied from a ProductTypeBean
 * in onItemClick.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.threeselect;

/**
 * The category picked in ThreeMenuDialog.
 */
public class MenuData {
    private String cateid;
    private String name;

    public MenuData(String cateid, String name) {
        this.cateid = cateid;
        this.name = name;
    }

    public String getCateid() {
        return cateid;
    }

    public String getName() {
        return name;
    }
}
