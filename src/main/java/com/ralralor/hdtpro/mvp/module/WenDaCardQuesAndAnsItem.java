/*
 * Holds one question-and-answer pair for a WenDaCard: the question's title, detail, asker and
 * time, the answer text, answerer and time, an answer type, an id and a HasAnswer flag. Every
 * getter returns its field as stored and every setter overwrites it with no check, so HasAnswer
 * can disagree with whether Answer is set.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Defines no toString, equals or hashCode. Two items with the same fields are therefore not equal,
 * and printing one shows only the class name and hash code.
 */
public class WenDaCardQuesAndAnsItem implements Serializable {
    private String Answer;
    private String AnswerPerson;
    /**
     * A String here, unlike the Object-typed answerer id in SeekHelpFromDianXiaoErDetail.
     */
    private String AnswerPersonId;
    private String AnswerTime;
    private String AskAnswerType;
    private String AskDetail;
    private String AskPerson;
    private String AskPersonId;
    private String AskTime;
    private String AskTitle;
    private boolean HasAnswer;
    private String Id;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getAnswerPerson() {
        return AnswerPerson;
    }

    public void setAnswerPerson(String answerPerson) {
        AnswerPerson = answerPerson;
    }

    public String getAnswerPersonId() {
        return AnswerPersonId;
    }

    public void setAnswerPersonId(String answerPersonId) {
        AnswerPersonId = answerPersonId;
    }

    public String getAnswerTime() {
        return AnswerTime;
    }

    public void setAnswerTime(String answerTime) {
        AnswerTime = answerTime;
    }

    public String getAskAnswerType() {
        return AskAnswerType;
    }

    public void setAskAnswerType(String askAnswerType) {
        AskAnswerType = askAnswerType;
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
}
