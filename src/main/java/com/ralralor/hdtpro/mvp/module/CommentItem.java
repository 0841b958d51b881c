/*
 * Serializable comment entry holding a user name, a headpic value, a float rating and the comment
 * text. It is built either all at once with the four-argument constructor, or empty and then
 * filled through setters.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class CommentItem implements Serializable {
    private String userName;
    private String headpic;
    /**
     * Because this is a primitive float, an item made with the no-argument constructor has a
     * rating of 0.0, not null.
     */
    private float rateValue;
    private String commentinfo;


    public CommentItem(String userName, String headpic, float rateValue, String commentinfo) {
        this.userName = userName;
        this.headpic = headpic;
        this.rateValue = rateValue;
        this.commentinfo = commentinfo;
    }

    public CommentItem() {
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public float getRateValue() {
        return rateValue;
    }

    public void setRateValue(float rateValue) {
        this.rateValue = rateValue;
    }

    public String getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(String commentinfo) {
        this.commentinfo = commentinfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // rateValue is wrapped in quotes like the string fields, so a rating of 4.5 prints as
        // rateValue='4.5'.
        return "CommentItem{" +
                "userName='" + userName + '\'' +
                ", headpic='" + headpic + '\'' +
                ", rateValue='" + rateValue + '\'' +
                ", commentinfo='" + commentinfo + '\'' +
                '}';
    }
}
