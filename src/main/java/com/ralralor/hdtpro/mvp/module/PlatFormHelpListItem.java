/*
 * Serializable summary row of one help question holding only String fields: Id, AskTitle,
 * AskDetail, AskPerson, AskTime and AskAnswerType, the same names PlatFormHelpDetail uses for its
 * ask fields.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Without a serialVersionUID, any change to these fields changes the computed one and older
 * serialized copies fail to load.
 */
public class PlatFormHelpListItem implements Serializable {

    private String AskAnswerType;
    private String AskDetail;
    private String AskPerson;
    private String AskTime;
    private String AskTitle;
    private String Id;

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

    /**
     * Every field is printed inside single quotes, so an unset one appears as 'null'.
     */
    @Override
    public String toString() {
        return "PlatFormHelpItem{" +
                "AskAnswerType='" + AskAnswerType + '\'' +
                ", AskDetail='" + AskDetail + '\'' +
                ", AskPerson='" + AskPerson + '\'' +
                ", AskTime='" + AskTime + '\'' +
                ", AskTitle='" + AskTitle + '\'' +
                ", Id='" + Id + '\'' +
                '}';
    }
}
