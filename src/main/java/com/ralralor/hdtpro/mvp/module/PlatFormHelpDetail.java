/*
 * Serializable record of one help question and its answer: the same six ask fields as
 * PlatFormHelpListItem (Id, AskTitle, AskDetail, AskPerson, AskTime, AskAnswerType) plus answer
 * content, answerer, answer time, a HasAnswer flag and two person id fields. The ask fields are
 * separate declarations, not inherited, so renaming or retyping one must be done in both classes.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class PlatFormHelpDetail implements Serializable {

    private String AnswerContent;
    /**
     * Primitive boolean defaulting to false; nothing here ties it to the answer fields, so
     * HasAnswer and AnswerContent stay consistent only if the code that fills the object sets
     * both.
     */
    private boolean HasAnswer;
    private String Id;
    private String AnswerPerson;
    /**
     * Typed Object like AskPersonId, so either holds any assigned value and toString prints both
     * without quotes.
     */
    private Object AnswerPersonId;
    private String AnswerTime;
    private String AskAnswerType;
    private String AskDetail;
    private String AskPerson;
    private Object AskPersonId;
    private String AskTime;
    private String AskTitle;

    public boolean isHasAnswer() {
        return HasAnswer;
    }

    public void setHasAnswer(boolean HasAnswer) {
        this.HasAnswer = HasAnswer;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public Object getAnswerPersonId() {
        return AnswerPersonId;
    }

    public void setAnswerPersonId(Object AnswerPersonId) {
        this.AnswerPersonId = AnswerPersonId;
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

    public Object getAskPersonId() {
        return AskPersonId;
    }

    public void setAskPersonId(Object AskPersonId) {
        this.AskPersonId = AskPersonId;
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

    /**
     * String fields are wrapped in single quotes while HasAnswer and the two Object id fields are
     * printed bare, so a null id shows as null and a null string as 'null'.
     */
    @Override
    public String toString() {
        return "PlatFormHelpDetail{" +
                "AnswerContent='" + AnswerContent + '\'' +
                ", HasAnswer=" + HasAnswer +
                ", Id='" + Id + '\'' +
                ", AnswerPerson='" + AnswerPerson + '\'' +
                ", AnswerPersonId=" + AnswerPersonId +
                ", AnswerTime='" + AnswerTime + '\'' +
                ", AskAnswerType='" + AskAnswerType + '\'' +
                ", AskDetail='" + AskDetail + '\'' +
                ", AskPerson='" + AskPerson + '\'' +
                ", AskPersonId=" + AskPersonId +
                ", AskTime='" + AskTime + '\'' +
                ", AskTitle='" + AskTitle + '\'' +
                '}';
    }
}
