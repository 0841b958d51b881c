/*
 * Serializable record of one comment holding content, commenter, an int level, business name and
 * number, creator id, time and a list of attachment strings, each reached through a getter and
 * setter pair. Field names start with capitals while the accessors use lower camel case, and the
 * private fields are declared after the first group of accessors.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized copies unreadable.
 */
public class MyHasCommentListItem implements Serializable{

    private String BusinessNo;
    @Override
    public String toString() {
        return "MyHasCommentListItem{" +
                "BusinessNo='" + BusinessNo + '\'' +
                ", CommentContent='" + CommentContent + '\'' +
                ", Commenter='" + Commenter + '\'' +
                ", CommentId='" + CommentId + '\'' +
                ", CommentLevel=" + CommentLevel +
                ", CreatePersonID='" + CreatePersonID + '\'' +
                ", BusinessName='" + BusinessName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", AttachFileList=" + AttachFileList +
                '}';
    }

    public String getBusinessNo() {
        return BusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        BusinessNo = businessNo;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getCommenter() {
        return Commenter;
    }

    public void setCommenter(String commenter) {
        Commenter = commenter;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public int getCommentLevel() {
        return CommentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        CommentLevel = commentLevel;
    }

    private String CommentContent;
    private String Commenter;
    private String CommentId;
    /**
     * A primitive int, so an unset level reads as 0 rather than null.
     */
    private int CommentLevel;
    private String CreatePersonID;
    private String BusinessName;
    private String CreateTime;
    /**
     * The getter returns and the setter stores this same list reference, so changes a caller makes
     * to the list show up here; serialization succeeds only if the stored list object is itself
     * serializable.
     */
    private List<String> AttachFileList;

    public String getCreatePersonID() {
        return CreatePersonID;
    }

    public void setCreatePersonID(String createPersonID) {
        CreatePersonID = createPersonID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<String> getAttachFileList() {
        return AttachFileList;
    }

    public void setAttachFileList(List<String> attachFileList) {
        AttachFileList = attachFileList;
    }
}
