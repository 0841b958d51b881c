/*
 * Serializable record of one JiFen entry with a boxed points amount, its time and type, a source
 * name, a mark, an order id and number, and an IsTiXian flag, all filled through setters after the
 * no-argument constructor.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Without a serialVersionUID, the computed one changes whenever the fields change.
 */
public class MyJiFenItem implements Serializable{
    private String ComeFromName;
    /**
     * Boxed Double, so it is null until set, and unboxing it into a double at a call site throws
     * NullPointerException.
     */
    private Double points;
    private String pointTime;
    private String pointType;
    private String Mark;
    private String OrderId;
    private String OrderNo;
    /**
     * Primitive boolean, false unless set.
     */
    private boolean IsTiXian;

    public MyJiFenItem() {
    }

    public Double getPoints() {
        return points;
    }

    public void setPoints(Double points) {
        this.points = points;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getComeFromName() {
        return ComeFromName;
    }

    public void setComeFromName(String comeFromName) {
        ComeFromName = comeFromName;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

   /**
    * The accessors are named isTiXian and setTiXian, so bean-style introspection sees a property
    * called tiXian rather than the field name IsTiXian.
    */
   public boolean isTiXian() {
        return IsTiXian;
    }

    public void setTiXian(boolean tiXian) {
        IsTiXian = tiXian;
    }

    @Override
    public String toString() {
        return "MyJiFenItem{" +
                "ComeFromName='" + ComeFromName + '\'' +
                ", points=" + points +
                ", pointTime='" + pointTime + '\'' +
                ", pointType='" + pointType + '\'' +
                ", Mark='" + Mark + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", IsTiXian=" + IsTiXian +
                '}';
    }
}
