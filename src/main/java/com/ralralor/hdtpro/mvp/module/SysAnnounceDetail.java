package com.ralralor.hdtpro.mvp.module;

/**
 * 系统公告详情: its title, publish date and full text.
 */
public class SysAnnounceDetail {

    private String Title;
    private String Fbdate;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public String getFbdate() {
        return Fbdate;
    }

    public String getContent() {
        return Content;
    }
}
