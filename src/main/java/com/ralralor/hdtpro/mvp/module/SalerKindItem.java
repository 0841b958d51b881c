/*
 * Pairs a category's text with its icon string; both fields are package-private, so code in this
 * package can read and write them without the accessors.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 分类
 */
public class SalerKindItem implements Serializable {

    String MyTexts;
    String Icon;

    public SalerKindItem() {
    }

    public SalerKindItem(String myTexts, String icon) {
        MyTexts = myTexts;
        Icon = icon;
    }

    public String getMyTexts() {
        return MyTexts;
    }

    public void setMyTexts(String myTexts) {
        MyTexts = myTexts;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }
}
