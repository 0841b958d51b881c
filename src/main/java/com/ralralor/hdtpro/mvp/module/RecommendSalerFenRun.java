/*
 * Serializable record of one FenRun entry with the same eight field names as OtherFanLiItem, but
 * here ComeFromName is a String and IsHall is an Object, so values cannot be copied between the
 * two without converting those two fields.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * No serialVersionUID, so field changes alter the computed one.
 */
public class RecommendSalerFenRun implements Serializable {
    private String ComeFromName;
    private String FId;
    private String Id;
    /**
     * Typed Object, so getIsHall returns whatever was set, possibly null, and callers must check
     * or cast it before treating it as a boolean; toString prints it without quotes.
     */
    private Object IsHall;
    private String Mark;
    /**
     * Primitive double, 0.0 when unset.
     */
    private double points;
    private String pointType;
    private String pointTime;

    public String getComeFromName() {
        return ComeFromName;
    }

    public void setComeFromName(String ComeFromName) {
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

    public Object getIsHall() {
        return IsHall;
    }

    public void setIsHall(Object IsHall) {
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
        return "RecommendSalerFenRun{" +
                "ComeFromName='" + ComeFromName + '\'' +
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
