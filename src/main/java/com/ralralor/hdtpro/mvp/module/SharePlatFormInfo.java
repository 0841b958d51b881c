/*
 * Read-only share content with four strings and no setters; any of them may be null if the reply
 * lacks it.
 */
package com.ralralor.hdtpro.mvp.module;

/**
 * 推荐给好友时分享的内容: title, text, link and picture.
 */
public class SharePlatFormInfo {

    private String title;
    private String content;
    private String url;
    private String shareimage;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getShareimage() {
        return shareimage;
    }
}
