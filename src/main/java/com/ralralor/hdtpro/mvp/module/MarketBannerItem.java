/*
 * Serializable banner entry that pairs an img string with a cateid string.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class MarketBannerItem implements Serializable {

    /**
     * cateid : 999999
     */

    private String img;
    /**
     * cateid is a String even when its content is numeric, so comparisons on it are textual.
     */
    private String cateid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    @Override
    public String toString() {
        return "MarketBannerItem{" +
                "img='" + img + '\'' +
                ", cateid='" + cateid + '\'' +
                '}';
    }
}
