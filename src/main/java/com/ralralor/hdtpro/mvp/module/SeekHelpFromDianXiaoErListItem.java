/*
 * Holds the summary of one help request as shown in a list: asker, time, title, detail, id,
 * HasAnswer and an answerer id, but not the answer text found in the detail record. It is a plain
 * bean: each setter stores its argument unchanged and each getter returns it, so unset fields stay
 * null or false.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：求助点小二列表中的item
 */

public class SeekHelpFromDianXiaoErListItem implements Serializable {
    /**
     * Kept as Object, so it can hold any type or null and must be cast or turned to text by the
     * reader.
     */
    private Object AnswerPersonId;
    private String AskDetail;
    private String AskPerson;
    private String AskPersonId;
    private String AskTime;
    private String AskTitle;
    private boolean HasAnswer;
    private String Id;

    public Object getAnswerPersonId() {
        return AnswerPersonId;
    }

    public void setAnswerPersonId(Object answerPersonId) {
        AnswerPersonId = answerPersonId;
    }

    public String getAskDetail() {
        return AskDetail;
    }

    public void setAskDetail(String askDetail) {
        AskDetail = askDetail;
    }

    public String getAskPerson() {
        return AskPerson;
    }

    public void setAskPerson(String askPerson) {
        AskPerson = askPerson;
    }

    public String getAskPersonId() {
        return AskPersonId;
    }

    public void setAskPersonId(String askPersonId) {
        AskPersonId = askPersonId;
    }

    public String getAskTime() {
        return AskTime;
    }

    public void setAskTime(String askTime) {
        AskTime = askTime;
    }

    public String getAskTitle() {
        return AskTitle;
    }

    public void setAskTitle(String askTitle) {
        AskTitle = askTitle;
    }

    public boolean isHasAnswer() {
        return HasAnswer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        HasAnswer = hasAnswer;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        // The output is labelled DataBean rather than with this class's name, and it lists
        // AnswerPersonId and HasAnswer first, so log searches must look for that label.
        return "DataBean{" +
                "AnswerPersonId=" + AnswerPersonId +
                ", HasAnswer=" + HasAnswer +
                ", AskDetail='" + AskDetail + '\'' +
                ", AskPerson='" + AskPerson + '\'' +
                ", AskPersonId='" + AskPersonId + '\'' +
                ", AskTime='" + AskTime + '\'' +
                ", AskTitle='" + AskTitle + '\'' +
                ", Id='" + Id + '\'' +
                '}';
    }
}
