/*
 * Serializable record of one FanLi entry with a source name, the ids FId and Id, an IsHall flag, a
 * mark, a points amount and its type and time, all set through setters after Java's implicit
 * no-argument constructor.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class OtherFanLiItem implements Serializable {

    /**
     * Typed Object, so it holds whatever value is assigned; toString prints it through its own
     * toString without quotes, or as null.
     */
    private Object ComeFromName;
    private String FId;
    private String Id;
    private boolean IsHall;
    private String Mark;
    /**
     * Primitive double, so it is 0.0 when unset and never null.
     */
    private double points;
    private String pointType;
    private String pointTime;

    public Object getComeFromName() {
        return ComeFromName;
    }

    public void setComeFromName(Object ComeFromName) {
        this.ComeFromName = ComeFromName;
    }

    public String getFId() {
        return FId;
    }

    public void setFId(String FId) {
        this.FId = FId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * The accessor repeats the Is prefix as isIsHall, so a bean property derived from it is named
     * isHall.
     */
    public boolean isIsHall() {
        return IsHall;
    }

    public void setIsHall(boolean IsHall) {
        this.IsHall = IsHall;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    @Override
    public String toString() {
        return "OtherFanLiItem{" +
                "ComeFromName=" + ComeFromName +
                ", FId='" + FId + '\'' +
                ", Id='" + Id + '\'' +
                ", IsHall=" + IsHall +
                ", Mark='" + Mark + '\'' +
                ", points=" + points +
                ", pointType='" + pointType + '\'' +
                ", pointTime='" + pointTime + '\'' +
                '}';
    }
}
