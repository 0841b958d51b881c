/*
 * Represents one history record as a Serializable bean with accessors and a toString. It holds a
 * primitive double AccountChange and twelve String fields: two time texts, status and log text,
 * order references, sequence numbers, a type text and a remark. Its layout matches
 * TuiDanCostHisItem name for name and type for type, but the classes are unrelated, so neither can
 * be passed where the other is expected.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialization identity follows the class structure, so
 * renaming or retyping a field invalidates previously stored instances.
 */
public class YunYingCostHisItem implements Serializable {
    /**
     * Being primitive, the change defaults to 0.0 when the source leaves it out, so a zero here
     * does not prove that a zero amount was sent.
     */
    private double AccountChange;
    /**
     * Times are kept as text with no parsing; comparing two records by time needs the caller to
     * parse both values in the same format.
     */
    private String ChangeTime;
    private String DealLog;
    private String DealStatues;
    private String Id;
    private String businessNo;
    private String electronNumber;
    private String entrustSeqNo;
    /**
     * EnumType holds arbitrary text, and no allowed set of values is checked here.
     */
    private String EnumType;
    /**
     * OrderId and orderno are stored separately and never kept in step by this class.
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
     * Output follows name order ignoring case, not declaration order, and quotes every String, so
     * a missing remark appears as remark='null'.
     */
    public String toString() {
        return "YunYingCostHisItem{AccountChange=" + this.AccountChange + ", businessNo='" + this.businessNo + '\'' + ", ChangeTime='" + this.ChangeTime + '\'' + ", DealLog='" + this.DealLog + '\'' + ", DealStatues='" + this.DealStatues + '\'' + ", electronNumber='" + this.electronNumber + '\'' + ", entrustSeqNo='" + this.entrustSeqNo + '\'' + ", EnumType='" + this.EnumType + '\'' + ", Id='" + this.Id + '\'' + ", OrderId='" + this.OrderId + '\'' + ", orderno='" + this.orderno + '\'' + ", remark='" + this.remark + '\'' + ", transDate='" + this.transDate + '\'' + '}';
    }
}
