/*
 * Holds one filter option's label and checked flag. classType is fixed once constructed; only the
 * flag changes, through setIsCheck, so one list of items can be re-marked in place.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 筛选弹窗中的一项(行业、区县、排序): its text and whether it is the chosen one.
 */
public class FilterKindItem {

    private boolean isCheck;
    private String classType;

    public FilterKindItem(boolean isCheck, String classType) {
        this.isCheck = isCheck;
        this.classType = classType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getClassType() {
        return classType;
    }
}
