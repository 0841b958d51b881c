/*
 * Carries one order's amounts, order identifiers, state text and trade time as a Serializable bean
 * with plain accessors and a toString. The four amounts are boxed Doubles, so an amount that was
 * never set stays null rather than 0.0.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class SalerOrderIncomeItem implements Serializable {
    /**
     * Because this is a Double, an assignment such as double d = item.getDDJE() unboxes it and
     * throws NullPointerException when the value was never set; the same holds for XJSY, JFSY and
     * XSSY.
     */
    private Double DDJE;
    private String OrderId;
    private String OrderNo;
    /**
     * The trade time is kept as raw text, and nothing here parses it or checks its format.
     */
    private String TradTime;
    private String OrderState;
    private Double XJSY;
    private Double JFSY;
    private Double XSSY;

    public Double getJFSY() {
        return this.JFSY;
    }

    public void setJFSY(Double JFSY) {
        this.JFSY = JFSY;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public String getOrderNo() {
        return this.OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public String getOrderState() {
        return this.OrderState;
    }

    public void setOrderState(String orderState) {
        this.OrderState = orderState;
    }

    public String getTradTime() {
        return this.TradTime;
    }

    public void setTradTime(String tradTime) {
        this.TradTime = tradTime;
    }

    public Double getXJSY() {
        return this.XJSY;
    }

    public void setXJSY(Double XJSY) {
        this.XJSY = XJSY;
    }

    public Double getXSSY() {
        return this.XSSY;
    }

    public void setXSSY(Double XSSY) {
        this.XSSY = XSSY;
    }

    public Double getDDJE() {
        return this.DDJE;
    }

    public void setDDJE(Double DDJE) {
        this.DDJE = DDJE;
    }

    /**
     * A null amount prints as the bare word null, while each String field is wrapped in single
     * quotes, so a missing OrderNo shows as 'null'.
     */
    public String toString() {
        return "SalerOrderIncomeItem{DDJE=" + this.DDJE + ", OrderId='" + this.OrderId + '\'' + ", OrderNo='" + this.OrderNo + '\'' + ", TradTime='" + this.TradTime + '\'' + ", OrderState='" + this.OrderState + '\'' + ", XJSY=" + this.XJSY + ", JFSY=" + this.JFSY + ", XSSY=" + this.XSSY + '}';
    }
}
