/*
 * Read-only record of one product review. star is a float, so it can carry fractional ratings.
 */
package com.ralralor.hdtpro.mvp.module;

import java.util.List;

/**
 * 我对商城商品的一条评价. AttachFileList holds the picture paths and may be null.
 */
public class MarketCommentItem {

    private String pname;
    private String reviewtime;
    private float star;
    private String message;
    private List<String> AttachFileList;

    public String getPname() {
        return pname;
    }

    public String getReviewtime() {
        return reviewtime;
    }

    public float getStar() {
        return star;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, so check it for null before iterating or counting pictures.
     */
    public List<String> getAttachFileList() {
        return AttachFileList;
    }
}
