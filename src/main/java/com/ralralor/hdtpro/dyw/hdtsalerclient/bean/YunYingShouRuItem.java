/*
 * Represents one history record with the same field names as the two cost-history beans, as a
 * Serializable bean with accessors and a toString. DealLog, DealStatues, electronNumber,
 * entrustSeqNo and transDate are typed Object, so they hold whatever value type the caller or a
 * deserializer supplies. The remaining fields are Strings plus a primitive double AccountChange.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * Java serialization of an instance throws NotSerializableException if one of the Object-typed
 * fields holds a value whose class is not Serializable, and the derived serialVersionUID changes
 * whenever the field list does.
 */
public class YunYingShouRuItem implements Serializable {
    /**
     * AccountChange defaults to 0.0 when never set, so absence and a zero change look the same.
     */
    private double AccountChange;
    private String ChangeTime;
    /**
     * Because this is typed Object, a reader must test the runtime type with instanceof before
     * casting, since a cast to String throws ClassCastException when another type was stored.
     */
    private Object DealLog;
    private Object DealStatues;
    private String Id;
    private String businessNo;
    private Object electronNumber;
    private Object entrustSeqNo;
    private String EnumType;
    private String OrderId;
    private String orderno;
    private String remark;
    /**
     * transDate is Object while ChangeTime is String, so the two time fields need different
     * handling when read.
     */
    private Object transDate;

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

    public Object getDealLog() {
        return this.DealLog;
    }

    public void setDealLog(Object dealLog) {
        this.DealLog = dealLog;
    }

    public Object getDealStatues() {
        return this.DealStatues;
    }

    public void setDealStatues(Object dealStatues) {
        this.DealStatues = dealStatues;
    }

    public Object getElectronNumber() {
        return this.electronNumber;
    }

    public void setElectronNumber(Object electronNumber) {
        this.electronNumber = electronNumber;
    }

    public Object getEntrustSeqNo() {
        return this.entrustSeqNo;
    }

    public void setEntrustSeqNo(Object entrustSeqNo) {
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

    public Object getTransDate() {
        return this.transDate;
    }

    public void setTransDate(Object transDate) {
        this.transDate = transDate;
    }

    /**
     * Object fields print through their own toString without quotes, while String fields are
     * quoted. A null DealLog therefore shows as DealLog=null, while a null remark shows as
     * remark='null'.
     */
    public String toString() {
        return "YunYingShouRuItem{AccountChange=" + this.AccountChange + ", businessNo='" + this.businessNo + '\'' + ", ChangeTime='" + this.ChangeTime + '\'' + ", DealLog=" + this.DealLog + ", DealStatues=" + this.DealStatues + ", electronNumber=" + this.electronNumber + ", entrustSeqNo=" + this.entrustSeqNo + ", EnumType='" + this.EnumType + '\'' + ", Id='" + this.Id + '\'' + ", OrderId='" + this.OrderId + '\'' + ", orderno='" + this.orderno + '\'' + ", remark='" + this.remark + '\'' + ", transDate=" + this.transDate + '}';
    }
}
