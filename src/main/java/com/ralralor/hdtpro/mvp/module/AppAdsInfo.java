package com.ralralor.hdtpro.mvp.module;

import java.util.List;

/**
 * 启动页广告信息: the server's ad version and the pictures of that version.
 * startImgMainVersion is text holding a number; the welcome screen compares it with the newest
 * version stored locally.
 */
public class AppAdsInfo {

    private String startImgMainVersion;
    private List<PiclistEntity> piclist;

    public String getStartImgMainVersion() {
        return startImgMainVersion;
    }

    public List<PiclistEntity> getPiclist() {
        return piclist;
    }

    public static class PiclistEntity {
        /**
         * Server path of the picture, e.g. "/upload/ads/a.jpg"; the file name is the part after
         * the last "/".
         */
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }
}
