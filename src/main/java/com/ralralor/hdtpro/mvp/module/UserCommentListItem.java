/*
 * Holds one user's comment on an order: the order and product references, business number, text,
 * star level, attachments, commenter and time, an anonymity flag and HDpic. Nothing is derived.
 * Each setter stores its argument as is, so the star level is held to no range, and an unset one
 * reads 0. toString lists all thirteen fields, with the attachment list printed last through the
 * list's own toString.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor of its own, so only the implicit no-argument one exists and every field
 * starts null, 0 or false.
 */
public class UserCommentListItem implements Serializable {
    private String CommentId;/*评论ID*/

    private String OrderId;
    private String OrderNo;
    private String tb_productid;

    private String BusinessNo;/*商品编号*/

    private String CommentContent;/*评论内容*/

    private int CommentLevel;/*评星等级*/

    private List<String> AttachFileList;/*附件列表*/

    private String Commenter;/*评论人*/

    private String CreateTime;/*评论时间*/

    private String CreatePersonID;/*评论人员ID*/

    private boolean IsAnonymous;/*是否匿名*/

    private String HDpic;/*图片*/

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTb_productid() {
        return tb_productid;
    }

    public void setTb_productid(String tb_productid) {
        this.tb_productid = tb_productid;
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

    public int getCommentLevel() {
        return CommentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        CommentLevel = commentLevel;
    }

    public String getCommenter() {
        return Commenter;
    }

    public void setCommenter(String commenter) {
        Commenter = commenter;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatePersonID() {
        return CreatePersonID;
    }

    public void setCreatePersonID(String createPersonID) {
        CreatePersonID = createPersonID;
    }

    /**
     * Pairs with setIsAnonymous. Under JavaBeans naming this getter forms a property named
     * anonymous, while the setter forms a separate property named isAnonymous, so tools that bind
     * by property name see two half properties.
     */
    public boolean isAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this comment.
     */
    public List<String> getAttachFileList() {
        return AttachFileList;
    }

    public void setAttachFileList(List<String> attachFileList) {
        AttachFileList = attachFileList;
    }

    public String getHDpic() {
        return HDpic;
    }

    public void setHDpic(String HDpic) {
        // The parameter shares the field's name, so this. is required here.
        this.HDpic = HDpic;
    }

    @Override
    public String toString() {
        return "UserCommentListItem{" +
                "CommentId='" + CommentId + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", tb_productid='" + tb_productid + '\'' +
                ", BusinessNo='" + BusinessNo + '\'' +
                ", CommentContent='" + CommentContent + '\'' +
                ", CommentLevel=" + CommentLevel +
                ", Commenter='" + Commenter + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", CreatePersonID='" + CreatePersonID + '\'' +
                ", IsAnonymous=" + IsAnonymous +
                ", HDpic='" + HDpic + '\'' +
                ", AttachFileList=" + AttachFileList +
                '}';
    }
}
