/*
 * Holds one set of money figures for a business number and a user id, as a mutable Serializable
 * bean with a getter and setter per field and a toString for logging. All ten amounts are
 * primitive doubles, so a fresh instance reads 0.0 for each amount until its setter runs, and an
 * amount that was never supplied looks the same as a real zero.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field stops instances serialized before that change from deserializing.
 */
public class SalerMoneySitu implements Serializable {
    private String businessno;
    private String useid;
    /**
     * The field is capitalised while its bean property, taken from getMyaccount, is myaccount, so
     * a mapper that binds by field name and one that binds by accessor expect different key
     * spellings.
     */
    private double Myaccount;
    private double ZLS;
    private double XJSY;
    private double JFSY;
    private double XSSY;
    private double DDZSR;
    private double TUIDAN;
    private double yunyingtotal;
    private double zhuanchutotal;
    private double chongzhitotal;

    public String getBusinessno() {
        return this.businessno;
    }

    public void setBusinessno(String businessno) {
        this.businessno = businessno;
    }

    public double getChongzhitotal() {
        return this.chongzhitotal;
    }

    public void setChongzhitotal(double chongzhitotal) {
        this.chongzhitotal = chongzhitotal;
    }

    public double getDDZSR() {
        return this.DDZSR;
    }

    public void setDDZSR(double DDZSR) {
        this.DDZSR = DDZSR;
    }

    public double getJFSY() {
        return this.JFSY;
    }

    public void setJFSY(double JFSY) {
        this.JFSY = JFSY;
    }

    public double getMyaccount() {
        return this.Myaccount;
    }

    public void setMyaccount(double myaccount) {
        this.Myaccount = myaccount;
    }

    public double getTUIDAN() {
        return this.TUIDAN;
    }

    public void setTUIDAN(double TUIDAN) {
        this.TUIDAN = TUIDAN;
    }

    public String getUseid() {
        return this.useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public double getXJSY() {
        return this.XJSY;
    }

    public void setXJSY(double XJSY) {
        this.XJSY = XJSY;
    }

    public double getXSSY() {
        return this.XSSY;
    }

    public void setXSSY(double XSSY) {
        this.XSSY = XSSY;
    }

    public double getYunyingtotal() {
        return this.yunyingtotal;
    }

    public void setYunyingtotal(double yunyingtotal) {
        this.yunyingtotal = yunyingtotal;
    }

    public double getZhuanchutotal() {
        return this.zhuanchutotal;
    }

    public void setZhuanchutotal(double zhuanchutotal) {
        this.zhuanchutotal = zhuanchutotal;
    }

    public double getZLS() {
        return this.ZLS;
    }

    public void setZLS(double ZLS) {
        this.ZLS = ZLS;
    }

    /**
     * The three totals print in the reverse of their declaration order, and doubles go through
     * Double.toString, so 1500 shows as 1500.0 and 12345678 as 1.2345678E7.
     */
    public String toString() {
        return "SalerMoneySitu{businessno='" + this.businessno + '\'' + ", useid='" + this.useid + '\'' + ", Myaccount=" + this.Myaccount + ", ZLS=" + this.ZLS + ", XJSY=" + this.XJSY + ", JFSY=" + this.JFSY + ", XSSY=" + this.XSSY + ", DDZSR=" + this.DDZSR + ", TUIDAN=" + this.TUIDAN + ", chongzhitotal=" + this.chongzhitotal + ", zhuanchutotal=" + this.zhuanchutotal + ", yunyingtotal=" + this.yunyingtotal + '}';
    }
}
