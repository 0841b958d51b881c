/*
 * Describes one sign-in: who created it and when, its id, the user id and name, the points earned
 * and the date split into year, month and day. Every value passes through a plain setter with no
 * checks. toString prints all nine fields.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：签到记录item
 */

public class SignInRecordItem implements Serializable {


    private String CreatePerson;
    private String Id;
    /**
     * The date is three separate ints that all default to 0, so an unset record reads 0-0-0;
     * nothing checks that the month is 1 to 12 or that the day exists in that month.
     */
    private int QianDaoYear;/*年*/
    private int QianDaoMonth;/*月*/
    private int QianDaoDay;/*日*/
    /**
     * Stored as a double, so repeated decimal sums can drift: 0.1 added ten times gives
     * 0.9999999999999999, not 1.0, and totals may need rounding for display.
     */
    private double Point;/*积分数量*/
    private String UserId;
    /**
     * Typed as Object, unlike UserId, so readers must cast it or use its toString.
     */
    private Object UserName;
    private String CreateTime;

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public double getPoint() {
        return Point;
    }

    public void setPoint(double point) {
        Point = point;
    }

    public int getQianDaoDay() {
        return QianDaoDay;
    }

    public void setQianDaoDay(int qianDaoDay) {
        QianDaoDay = qianDaoDay;
    }

    public int getQianDaoMonth() {
        return QianDaoMonth;
    }

    public void setQianDaoMonth(int qianDaoMonth) {
        QianDaoMonth = qianDaoMonth;
    }

    public int getQianDaoYear() {
        return QianDaoYear;
    }

    public void setQianDaoYear(int qianDaoYear) {
        QianDaoYear = qianDaoYear;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public Object getUserName() {
        return UserName;
    }

    public void setUserName(Object userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        return "SignInRecordItem{" +
                "CreatePerson='" + CreatePerson + '\'' +
                ", Id='" + Id + '\'' +
                ", QianDaoYear=" + QianDaoYear +
                ", QianDaoMonth=" + QianDaoMonth +
                ", QianDaoDay=" + QianDaoDay +
                ", Point=" + Point +
                ", UserId='" + UserId + '\'' +
                ", UserName=" + UserName +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
