/*
 * Serializable member entry with Name, Tel, Benefit and tximg strings and plain accessors.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class MemberListItem implements Serializable {
    private String Name;
    private String Tel;
    /**
     * Benefit is kept as a String, so any number it holds has to be parsed by the caller.
     */
    private String  Benefit;
    private String tximg;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getBenefit() {
        return Benefit;
    }

    public void setBenefit(String benefit) {
        Benefit = benefit;
    }

    public String getTximg() {
        return tximg;
    }

    public void setTximg(String tximg) {
        this.tximg = tximg;
    }

    @Override
    public String toString() {
        // All four fields are printed inside quotes, so a null shows as Name='null'.
        return "MemberListItem{" +
                "Name='" + Name + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Benefit='" + Benefit + '\'' +
                ", tximg='" + tximg + '\'' +
                '}';
    }
}
