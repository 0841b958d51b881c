/*
 * Holds one withdrawal record: where the money goes (a bank card number and bank name, or the
 * WithDrawNumber field), the amount in WithdrawPoint, the applied and trade dates, status text,
 * several reference numbers, the user and a remark. It is a mutable bean filled only by its
 * setters, which store each value as given. toString writes all fifteen fields, starting with
 * ApplyTradType.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：提现记录中的提现item
 */
public class TiXianListItem implements Serializable {

    private String BankCardNumber;
    private String WithDrawNumber;/*支付宝*/

    private String bankName;
    private String CrteateDate;/*申请时间*/
    /**
     * Status is free text; no code here limits which values it may take.
     */
    private String DealStatues;
    private String electronNumber;
    private String entrustSeqNo;
    /**
     * An int, unlike the String ids in the other records here, and 0 when never set.
     */
    private int Id;
    /**
     * Read and written through isPufa and setPufa, so under JavaBeans naming the property is pufa,
     * not isPufa.
     */
    private boolean IsPufa;
    private String Mark;
    private String TradDate;
    private String userid;
    private String username;
    /**
     * The amount is a double, so decimal arithmetic can drift: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double WithdrawPoint;
    private String ApplyTradType;

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        BankCardNumber = bankCardNumber;
    }

    public String getWithDrawNumber() {
        return WithDrawNumber;
    }

    public void setWithDrawNumber(String withDrawNumber) {
        WithDrawNumber = withDrawNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCrteateDate() {
        return CrteateDate;
    }

    public void setCrteateDate(String crteateDate) {
        CrteateDate = crteateDate;
    }

    public String getDealStatues() {
        return DealStatues;
    }

    public void setDealStatues(String dealStatues) {
        DealStatues = dealStatues;
    }

    public String getElectronNumber() {
        return electronNumber;
    }

    public void setElectronNumber(String electronNumber) {
        this.electronNumber = electronNumber;
    }

    public String getEntrustSeqNo() {
        return entrustSeqNo;
    }

    public void setEntrustSeqNo(String entrustSeqNo) {
        this.entrustSeqNo = entrustSeqNo;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isPufa() {
        return IsPufa;
    }

    public void setPufa(boolean pufa) {
        IsPufa = pufa;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getTradDate() {
        return TradDate;
    }

    public void setTradDate(String tradDate) {
        TradDate = tradDate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public double getWithdrawPoint() {
        return WithdrawPoint;
    }

    public void setWithdrawPoint(double withdrawPoint) {
        WithdrawPoint = withdrawPoint;
    }

    public String getApplyTradType() {
        return ApplyTradType;
    }

    public void setApplyTradType(String applyTradType) {
        ApplyTradType = applyTradType;
    }

    @Override
    public String toString() {
        // Every field is written in full, including BankCardNumber and WithDrawNumber, so any log
        // of this object holds those numbers too.
        return "TiXianListItem{" +
                "ApplyTradType='" + ApplyTradType + '\'' +
                ", BankCardNumber='" + BankCardNumber + '\'' +
                ", WithDrawNumber='" + WithDrawNumber + '\'' +
                ", bankName='" + bankName + '\'' +
                ", CrteateDate='" + CrteateDate + '\'' +
                ", DealStatues='" + DealStatues + '\'' +
                ", electronNumber='" + electronNumber + '\'' +
                ", entrustSeqNo='" + entrustSeqNo + '\'' +
                ", Id=" + Id +
                ", IsPufa=" + IsPufa +
                ", Mark='" + Mark + '\'' +
                ", TradDate='" + TradDate + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", WithdrawPoint=" + WithdrawPoint +
                '}';
    }
}
