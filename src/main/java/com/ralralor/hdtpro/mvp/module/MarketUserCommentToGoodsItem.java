/*
 * Serializable review record holding ids, a nickname, review and buy times, star and quality ints,
 * a message, an ip, HDpic and a list of attachment strings. The class defines no toString, and its
 * getters and setters read and write the fields directly.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

//用户RecordList列表
public class MarketUserCommentToGoodsItem implements Serializable {
    /**
     * reviewid : 40
     * uid : 90
     * reviewtime : 1970-01-01T08:00:00
     * star : 60
     * quality : 50
     * buytime : 1970-01-01 08:00:00
     * message :
     * ip : 192.168.6.20
     * HDpic :
     * AttachFileList : []
     */

    private int reviewid;
    private int uid;
    /**
     * nickname does not appear in the sample and stays null unless it is set.
     */
    private String nickname;
    /**
     * Held as text; in the sample, reviewtime uses a T separator and buytime a space, so the two
     * need different parsing patterns.
     */
    private String reviewtime;
    /**
     * star and quality are plain ints with no range enforced here, and an unset value reads as 0.
     */
    private int star;
    private int quality;
    private String buytime;
    private String message;
    private String ip;
    private String HDpic;
    /**
     * The list reference is stored and returned as-is, so it may be null, and the sample shows it
     * empty.
     */
    private List<String> AttachFileList;

    public int getReviewid() {
        return reviewid;
    }

    public void setReviewid(int mReviewid) {
        this.reviewid = mReviewid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int mUid) {
        this.uid = mUid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String mNickname) {
        this.nickname = mNickname;
    }

    public String getReviewtime() {
        return reviewtime;
    }

    public void setReviewtime(String mReviewtime) {
        this.reviewtime = mReviewtime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int mStar) {
        this.star = mStar;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int mQuality) {
        this.quality = mQuality;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String mBuytime) {
        this.buytime = mBuytime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String mIp) {
        this.ip = mIp;
    }

    public String getHDpic() {
        return HDpic;
    }

    public void setHDpic(String mHDpic) {
        this.HDpic = mHDpic;
    }

    public List<String> getAttachFileList() {
        return AttachFileList;
    }

    public void setAttachFileList(List<String> mAttachFileList) {
        this.AttachFileList = mAttachFileList;
    }
}
