/*
 * One announcement in the list. Title and Fbdate are also in SysAnnounceDetail, while Desc and
 * ImgUrl exist only here for the list row.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 系统公告列表中的一条. Id asks for its detail.
 */
public class SysAnnounceItem {

    private String Id;
    private String Title;
    private String Desc;
    private String Fbdate;
    private String ImgUrl;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDesc() {
        return Desc;
    }

    public String getFbdate() {
        return Fbdate;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
