/*
 * Serializable entry for one selectable member, pairing a checked flag with id, nickname, name and
 * avatar text. The flag starts false until setIsCheck or a same-package class changes it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class MemberItem implements Serializable {
    boolean isCheck;//是否选中
    String Id;
    String MyName;
    String Name;
    String tximg;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The setter is named setIsCheck while the getter is isCheck, and there is no setCheck method,
     * so callers must use this exact name.
     */
    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTximg() {
        return tximg;
    }

    public void setTximg(String tximg) {
        this.tximg = tximg;
    }

    /**
     * The boolean flag prints bare, as isCheck=true, while the four strings appear in single
     * quotes, with an unset one shown as 'null'.
     */
    @Override
    public String toString() {
        return "MemberItem{" +
                "isCheck=" + isCheck +
                ", Id='" + Id + '\'' +
                ", MyName='" + MyName + '\'' +
                ", Name='" + Name + '\'' +
                ", tximg='" + tximg + '\'' +
                '}';
    }
}
