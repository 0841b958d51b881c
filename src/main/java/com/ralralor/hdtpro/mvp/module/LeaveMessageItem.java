/*
 * Serializable record of a left message: a creator, an Id, content, a title and an Fbdate string,
 * with plain getters and setters.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class LeaveMessageItem implements Serializable {
    /**
     * CreatePerson : null
     * Id : 636099373244047361
     * LeaveWordsContent : click图片大赛打算改版了吗？
     * Fbdate : 2016-01-23 00:00:00
     * LeaveWordsTitle : 留言板怎么不能留言啊？
     */

    private Object CreatePerson;
    private String Id;
    private String LeaveWordsContent;
    private String Fbdate;
    private String LeaveWordsTitle;

    /**
     * CreatePerson is typed Object and is null in the sample, so callers must check for null and
     * for its type before using it.
     */
    public Object getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(Object createPerson) {
        CreatePerson = createPerson;
    }

    /**
     * Fbdate stays a raw string, and nothing here parses or validates it.
     */
    public String getFbdate() {
        return Fbdate;
    }

    public void setFbdate(String fbdate) {
        Fbdate = fbdate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getLeaveWordsContent() {
        return LeaveWordsContent;
    }

    public void setLeaveWordsContent(String leaveWordsContent) {
        LeaveWordsContent = leaveWordsContent;
    }

    public String getLeaveWordsTitle() {
        return LeaveWordsTitle;
    }

    public void setLeaveWordsTitle(String leaveWordsTitle) {
        LeaveWordsTitle = leaveWordsTitle;
    }

    @Override
    public String toString() {
        // Every field except CreatePerson is quoted, so a missing creator prints as
        // CreatePerson=null.
        return "LeaveMessageItem{" +
                "CreatePerson=" + CreatePerson +
                ", Id='" + Id + '\'' +
                ", LeaveWordsContent='" + LeaveWordsContent + '\'' +
                ", Fbdate='" + Fbdate + '\'' +
                ", LeaveWordsTitle='" + LeaveWordsTitle + '\'' +
                '}';
    }
}
