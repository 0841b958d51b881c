/*
 * Serializable summary of one customer's consumption: name, nickname, avatar, visit count and
 * spend amount. All five are Strings, filled at once by the constructor and then read or replaced
 * through plain accessors.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class MemberConsumeInfo implements Serializable {
    //客户名，
    String Name;
    //客户昵称，
    String MyName;
    //客户头像（支付人头像），
    String tximg;
    //消费次数，
    String xfnum;
    //消费金额
    String xfje;

    /**
     * Because this is the only declared constructor, Java supplies no no-argument one. Every
     * instance must be created with all five values in this order: name, nickname, avatar, count,
     * amount.
     */
    public MemberConsumeInfo(String name, String myName, String tximg, String xfnum, String xfje) {
        Name = name;
        MyName = myName;
        this.tximg = tximg;
        this.xfnum = xfnum;
        this.xfje = xfje;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public String getTximg() {
        return tximg;
    }

    public void setTximg(String tximg) {
        this.tximg = tximg;
    }

    public String getXfnum() {
        return xfnum;
    }

    public void setXfnum(String xfnum) {
        this.xfnum = xfnum;
    }

    public String getXfje() {
        return xfje;
    }

    public void setXfje(String xfje) {
        this.xfje = xfje;
    }

    /**
     * The output is labelled MemberInfo rather than the class name, so a log search for these
     * objects needs that prefix; each value appears in single quotes.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "Name='" + Name + '\'' +
                ", MyName='" + MyName + '\'' +
                ", tximg='" + tximg + '\'' +
                ", xfnum='" + xfnum + '\'' +
                ", xfje='" + xfje + '\'' +
                '}';
    }
}
