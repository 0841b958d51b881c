package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：说说的一条评论. IsReply "1" marks a reply to ReplyName; it is text, so compare it
 * with equals.
 */
public class ShuoShuoCommentItem implements Serializable {

    private String Id;
    private String UserId;
    private String UserName;
    private String IsReply;
    private String ReplyName;
    private String CommentMsg;

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getIsReply() {
        return IsReply;
    }

    public String getReplyName() {
        return ReplyName;
    }

    public String getCommentMsg() {
        return CommentMsg;
    }
}
