/*
 * Holds the full record of one help request and its reply: title, detail, asker, times, answer
 * type, answer content and answerer, plus an id and a HasAnswer flag. Values arrive only through
 * setters, and none of them validates. As a result the answer fields can be null whether or not
 * HasAnswer is true. toString is the one method that reads all twelve fields at once.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 求助点小二的详情item
 */
public class SeekHelpFromDianXiaoErDetail implements Serializable {


    private String AnswerContent;
    /**
     * Defaults to false and is set on its own; nothing here derives it from AnswerContent.
     */
    private boolean HasAnswer;
    private String AnswerPerson;
    private String AnswerTime;
    private String AskAnswerType;
    private String AskDetail;
    private String AskPerson;
    private String AskPersonId;
    /**
     * Typed as Object while AskPersonId is a String, so callers must cast it or call toString on
     * it, and it may hold any type or null.
     */
    private Object AnswerPersonId;
    private String AskTime;
    private String AskTitle;
    private String Id;

    public boolean isHasAnswer() {
        return HasAnswer;
    }

    /**
     * The parameters share the field names, so this. is required; without it each setter would
     * assign the parameter to itself.
     */
    public void setHasAnswer(boolean HasAnswer) {
        this.HasAnswer = HasAnswer;
    }

    public String getAnswerContent() {
        return AnswerContent;
    }

    public void setAnswerContent(String AnswerContent) {
        this.AnswerContent = AnswerContent;
    }

    public String getAnswerPerson() {
        return AnswerPerson;
    }

    public void setAnswerPerson(String AnswerPerson) {
        this.AnswerPerson = AnswerPerson;
    }

    public String getAnswerTime() {
        return AnswerTime;
    }

    public void setAnswerTime(String AnswerTime) {
        this.AnswerTime = AnswerTime;
    }

    public String getAskAnswerType() {
        return AskAnswerType;
    }

    public void setAskAnswerType(String AskAnswerType) {
        this.AskAnswerType = AskAnswerType;
    }

    public String getAskDetail() {
        return AskDetail;
    }

    public void setAskDetail(String AskDetail) {
        this.AskDetail = AskDetail;
    }

    public String getAskPerson() {
        return AskPerson;
    }

    public void setAskPerson(String AskPerson) {
        this.AskPerson = AskPerson;
    }

    public String getAskPersonId() {
        return AskPersonId;
    }

    public void setAskPersonId(String AskPersonId) {
        this.AskPersonId = AskPersonId;
    }

    public Object getAnswerPersonId() {
        return AnswerPersonId;
    }

    public void setAnswerPersonId(Object AnswerPersonId) {
        this.AnswerPersonId = AnswerPersonId;
    }

    public String getAskTime() {
        return AskTime;
    }

    public void setAskTime(String AskTime) {
        this.AskTime = AskTime;
    }

    public String getAskTitle() {
        return AskTitle;
    }

    public void setAskTitle(String AskTitle) {
        this.AskTitle = AskTitle;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    @Override
    public String toString() {
        return "SeekHelpFromDianXiaoErDetail{" +
                "AnswerContent='" + AnswerContent + '\'' +
                ", HasAnswer=" + HasAnswer +
                ", AnswerPerson=" + AnswerPerson +
                ", AnswerTime='" + AnswerTime + '\'' +
                ", AskAnswerType='" + AskAnswerType + '\'' +
                ", AskDetail='" + AskDetail + '\'' +
                ", AskPerson='" + AskPerson + '\'' +
                ", AskPersonId='" + AskPersonId + '\'' +
                ", AnswerPersonId=" + AnswerPersonId +
                ", AskTime='" + AskTime + '\'' +
                ", AskTitle='" + AskTitle + '\'' +
                ", Id='" + Id + '\'' +
                '}';
    }
}
