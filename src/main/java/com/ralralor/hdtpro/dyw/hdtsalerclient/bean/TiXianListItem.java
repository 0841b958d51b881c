/*
 * Holds one list entry as a Serializable bean with accessors and a toString. The entry has an
 * AliPay account string, a creation date and a status as text, a mark, a numeric WithdrawPoint,
 * and a business name and number. Every value is stored as given, with no validation or
 * conversion.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class TiXianListItem implements Serializable {
    private String AliPayAccount;
    /**
     * The date is text exactly as received, so sorting entries on it orders them character by
     * character, which matches time order only when every value uses one fixed-width format.
     */
    private String CrteateDate;
    private String DealStatues;
    private String Mark;
    /**
     * WithdrawPoint is the only numeric field and is a primitive double, so it reads 0.0 when
     * never set, while every String field reads null.
     */
    private double WithdrawPoint;
    private String businessname;
    private String businessno;

    public String getBusinessno() {
        return this.businessno;
    }

    public void setBusinessno(String businessno) {
        this.businessno = businessno;
    }

    public double getWithdrawPoint() {
        return this.WithdrawPoint;
    }

    public void setWithdrawPoint(double withdrawPoint) {
        this.WithdrawPoint = withdrawPoint;
    }

    public String getBusinessname() {
        return this.businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getAliPayAccount() {
        return this.AliPayAccount;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.AliPayAccount = aliPayAccount;
    }

    public String getMark() {
        return this.Mark;
    }

    public void setMark(String mark) {
        this.Mark = mark;
    }

    public String getDealStatues() {
        return this.DealStatues;
    }

    public void setDealStatues(String dealStatues) {
        this.DealStatues = dealStatues;
    }

    public String getCrteateDate() {
        return this.CrteateDate;
    }

    public void setCrteateDate(String crteateDate) {
        this.CrteateDate = crteateDate;
    }

    /**
     * The output starts with businessno and WithdrawPoint rather than following declaration order,
     * and a null String appears as 'null' inside its quotes.
     */
    public String toString() {
        return "TiXianListItem{businessno='" + this.businessno + '\'' + ", WithdrawPoint=" + this.WithdrawPoint + ", businessname='" + this.businessname + '\'' + ", AliPayAccount='" + this.AliPayAccount + '\'' + ", Mark='" + this.Mark + '\'' + ", DealStatues='" + this.DealStatues + '\'' + ", CrteateDate='" + this.CrteateDate + '\'' + '}';
    }
}
