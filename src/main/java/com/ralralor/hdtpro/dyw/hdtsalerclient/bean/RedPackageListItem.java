/*
 * Serializable record for one red packet entry: claimed flag, points, issue time, description,
 * group head count and state, exposed through plain accessors with no checks.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class RedPackageListItem implements Serializable {
    /**
     * hashit and totalcount are primitive ints and points is a double, so unset values read as 0
     * and 0.0. The three String fields stay null until set.
     */
    private int                   hashit;//是否领取
    private double                   points;//积分
    private String                    pointTime;//发放时间
    private String                    Mark;//红包描述
    private int                    totalcount;//群总人数
    private String                State;//红包状态

    public int getHashit() {
        return hashit;
    }

    public void setHashit(int hashit) {
        this.hashit = hashit;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * Numeric fields print bare and strings in single quotes. An item with hashit 1, points 5 and
     * no mark prints hashit=1, points=5.0 and Mark='null'.
     */
    @Override
    public String toString() {
        return "RedPackageListItem{" +
                "hashit=" + hashit +
                ", points=" + points +
                ", pointTime='" + pointTime + '\'' +
                ", Mark='" + Mark + '\'' +
                ", totalcount=" + totalcount +
                ", State='" + State + '\'' +
                '}';
    }
}
