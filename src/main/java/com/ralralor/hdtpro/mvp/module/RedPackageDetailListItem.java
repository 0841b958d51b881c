/*
 * Holds one entry of a red-package detail's grab list: the points a user got, when, the user's
 * name and the tximg string. An instance is filled either by the four-argument constructor or by
 * the no-argument one followed by setters. Nothing is checked, so any field may stay null or 0.0.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：送红包详情中的抢红包列表里的item
 */
public class RedPackageDetailListItem implements Serializable {
    private double points;
    private String pointTime;
    private String UserName;
    private String tximg;

    public RedPackageDetailListItem() {
    }

    public RedPackageDetailListItem(double points, String pointTime, String userName, String tximg) {
        this.points = points;
        this.pointTime = pointTime;
        // The parameter differs from the field only in case, so no this. is needed here; renaming
        // it to UserName would turn this line into a self-assignment.
        UserName = userName;
        this.tximg = tximg;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTximg() {
        return tximg;
    }

    public void setTximg(String mTximg) {
        tximg = mTximg;
    }

    @Override
    public String toString() {
        return "RedPackageDetailListItem{" +
                "points=" + points +
                ", pointTime='" + pointTime + '\'' +
                ", UserName='" + UserName + '\'' +
                ", tximg='" + tximg + '\'' +
                '}';
    }
}
