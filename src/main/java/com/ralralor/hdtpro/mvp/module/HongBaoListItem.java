/*
 * Serializable record holding an Id, an FId, a Money amount, a State, a Sender and a PointTime
 * string, with plain accessors. Money is the only numeric field.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class HongBaoListItem implements Serializable {

    /**
     * Id : 868947624730570752
     * FId : 868947624423272448
     * Money : 0.22
     * State : 1
     * PointTime : 2016-07-11 11:06:31
     */

    private String Id;
    private String FId;
    /**
     * As a double, 0.22 is stored only approximately, and an unset amount reads as 0.0.
     */
    private double Money;
    private String State;
    /**
     * Sender does not appear in the sample above and stays null unless it is set.
     */
    private String Sender;
    private String PointTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFId() {
        return FId;
    }

    public void setFId(String FId) {
        this.FId = FId;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getPointTime() {
        return PointTime;
    }

    public void setPointTime(String pointTime) {
        PointTime = pointTime;
    }

    @Override
    public String toString() {
        // Money is printed unquoted and the other fields quoted, e.g. Money=0.22 beside State='1'.
        return "HongBaoListItem{" +
                "Id='" + Id + '\'' +
                ", FId='" + FId + '\'' +
                ", Money=" + Money +
                ", State='" + State + '\'' +
                ", Sender='" + Sender + '\'' +
                ", PointTime='" + PointTime + '\'' +
                '}';
    }
}
