/*
 * Represents one history record as a Serializable bean with accessors and a toString. The record
 * holds a primitive double AccountChange and twelve String fields covering times, status, log
 * text, order references, sequence numbers and a remark. YunYingCostHisItem declares the same
 * names and types, but the two classes share no supertype other than Object and Serializable, so
 * code moving data between them has to copy it field by field.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list changes the derived one, and
 * instances serialized before the change can no longer be read back.
 */
public class TuiDanCostHisItem implements Serializable {
    /**
     * The amount is primitive, so a record whose source omitted it cannot be told apart from one
     * whose change is 0.0.
     */
    private double AccountChange;
    /**
     * ChangeTime and transDate are both free text, and nothing in this class relates, parses or
     * orders them.
     */
    private String ChangeTime;
    private String DealLog;
    private String DealStatues;
    private String Id;
    private String businessNo;
    private String electronNumber;
    private String entrustSeqNo;
    /**
     * EnumType accepts any String; this class enforces no fixed set of values.
     */
    private String EnumType;
    /**
     * OrderId and orderno are independent fields, and setting one leaves the other untouched, so a
     * caller that needs both must set both.
     */
    private String OrderId;
    private String orderno;
    private String remark;
    private String transDate;

    public double getAccountChange() {
        return this.AccountChange;
    }

    public void setAccountChange(double accountChange) {
        this.AccountChange = accountChange;
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getChangeTime() {
        return this.ChangeTime;
    }

    public void setChangeTime(String changeTime) {
        this.ChangeTime = changeTime;
    }

    public String getDealLog() {
        return this.DealLog;
    }

    public void setDealLog(String dealLog) {
        this.DealLog = dealLog;
    }

    public String getDealStatues() {
        return this.DealStatues;
    }

    public void setDealStatues(String dealStatues) {
        this.DealStatues = dealStatues;
    }

    public String getElectronNumber() {
        return this.electronNumber;
    }

    public void setElectronNumber(String electronNumber) {
        this.electronNumber = electronNumber;
    }

    public String getEntrustSeqNo() {
        return this.entrustSeqNo;
    }

    public void setEntrustSeqNo(String entrustSeqNo) {
        this.entrustSeqNo = entrustSeqNo;
    }

    public String getEnumType() {
        return this.EnumType;
    }

    public void setEnumType(String enumType) {
        this.EnumType = enumType;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public String getOrderno() {
        return this.orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTransDate() {
        return this.transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * Fields print in name order ignoring case, from AccountChange to transDate, rather than in
     * declaration order. Each String is single-quoted, so null shows as 'null' while the double
     * prints unquoted, for example AccountChange=-20.0.
     */
    public String toString() {
        return "TuiDanCostHisItem{AccountChange=" + this.AccountChange + ", businessNo='" + this.businessNo + '\'' + ", ChangeTime='" + this.ChangeTime + '\'' + ", DealLog='" + this.DealLog + '\'' + ", DealStatues='" + this.DealStatues + '\'' + ", electronNumber='" + this.electronNumber + '\'' + ", entrustSeqNo='" + this.entrustSeqNo + '\'' + ", EnumType='" + this.EnumType + '\'' + ", Id='" + this.Id + '\'' + ", OrderId='" + this.OrderId + '\'' + ", orderno='" + this.orderno + '\'' + ", remark='" + this.remark + '\'' + ", transDate='" + this.transDate + '\'' + '}';
    }
}
