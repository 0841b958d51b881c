/*
 * Holds one post in the shuoshuo list: its text, the poster's name and id, the post time, attached
 * images, a comment list, the users who liked it, the poster's tximg and an isZan value. Each list
 * is stored and returned as the same reference, so a change made through a getter's list shows in
 * this item. Lists stay null until set.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * Description：说说列表中的item
 */

public class ShuoShuoItem implements Serializable {


    private String content;/*说说内容*/

    private String Adder;/*说说发表人*/

    private String AddId;
    private String Id;
    private String fbTime;/*发表时间*/

    /**
     * Java serialization of this item also writes each element of these lists, so the list
     * implementations and their element types must be serializable.
     */
    private List<String> AttachFileList;/*说说配图*/

    private List<ShuoShuoCommentItem> comment;/*说说评论list*/

    private List<ShuoShuoZanItem> likes;/*赞这条说说的人的list*/

    private String tximg;/*说说发表人的头像*/

    /**
     * Held as a String, not a boolean, so callers compare its text rather than test it directly.
     */
    private String isZan;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdder() {
        return Adder;
    }

    public void setAdder(String adder) {
        Adder = adder;
    }

    public String getAddId() {
        return AddId;
    }

    public void setAddId(String addId) {
        AddId = addId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFbTime() {
        return fbTime;
    }

    public void setFbTime(String fbTime) {
        this.fbTime = fbTime;
    }

    public List<String> getAttachFileList() {
        return AttachFileList;
    }

    public void setAttachFileList(List<String> attachFileList) {
        AttachFileList = attachFileList;
    }

    public List<ShuoShuoCommentItem> getComment() {
        return comment;
    }

    public void setComment(List<ShuoShuoCommentItem> comment) {
        this.comment = comment;
    }

    public List<ShuoShuoZanItem> getLikes() {
        return likes;
    }

    public void setLikes(List<ShuoShuoZanItem> likes) {
        this.likes = likes;
    }

    public String getTximg() {
        return tximg;
    }

    public void setTximg(String tximg) {
        this.tximg = tximg;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }
}
