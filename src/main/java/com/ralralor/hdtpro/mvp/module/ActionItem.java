package com.ralralor.hdtpro.mvp.module;

/**
 * 说说弹出菜单(SnsPopupWindow)中的一项,如"点赞"/"取消"、"评论"。
 * The title is a public field so the list adapters can switch it in place before the popup shows.
 */
public class ActionItem {
    public String mTitle;

    public ActionItem(String title) {
        this.mTitle = title;
    }
}
