/*
 * Serializable record for one order list row: customer name, nickname and avatar, order id and
 * number, trade time and type, three amount fields, and payment state. All are Strings behind
 * private fields with plain getters and setters, and nothing here parses or checks them.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * It has the same ten fields as the report detail row plus OrderState. Here they are private, so
 * every read and write must go through the accessors, and an unset field reads as null.
 */
public class OrderListItem implements Serializable {
    //客户名，
    private String		Name;
    //用户昵称
    private String		 MyName;
    //客户头像，
    private String		tximg;
    //订单ID，
    private String        OrderId;
    //订单号，
    private String		   OrderNo;
    //交易时间,
    private String       TradeTime;
    //交易类型（买单红销抵扣  买单线下支付   扫码支付  线上支付），
    private String		 TradType;
    //订单总金额，
    private String		   TradTotalPrice;
    //订单红销金额，
    private String		HenduiJF;
    //支付金额,
    private String        ZFJE;
    //订单支付状态，
    private String        OrderState;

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

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTradeTime() {
        return TradeTime;
    }

    public void setTradeTime(String tradeTime) {
        TradeTime = tradeTime;
    }

    /**
     * TradType is free text with no mapping to constants in this class. Any comparison made with
     * it must match the exact stored string.
     */
    public String getTradType() {
        return TradType;
    }

    public void setTradType(String tradType) {
        TradType = tradType;
    }

    public String getTradTotalPrice() {
        return TradTotalPrice;
    }

    public void setTradTotalPrice(String tradTotalPrice) {
        TradTotalPrice = tradTotalPrice;
    }

    public String getHenduiJF() {
        return HenduiJF;
    }

    public void setHenduiJF(String henduiJF) {
        HenduiJF = henduiJF;
    }

    public String getZFJE() {
        return ZFJE;
    }

    public void setZFJE(String ZFJE) {
        this.ZFJE = ZFJE;
    }

    /**
     * OrderState is also free text. No method here turns it into a status value or checks it
     * against a list.
     */
    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    /**
     * Every field, including the three amounts, is printed in single quotes. A null payment state
     * shows as OrderState='null', and an amount of "12.50" shows as ZFJE='12.50'.
     */
    @Override
    public String toString() {
        return "OrderListItem{" +
                "Name='" + Name + '\'' +
                ", MyName='" + MyName + '\'' +
                ", tximg='" + tximg + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", TradeTime='" + TradeTime + '\'' +
                ", TradType='" + TradType + '\'' +
                ", TradTotalPrice='" + TradTotalPrice + '\'' +
                ", HenduiJF='" + HenduiJF + '\'' +
                ", ZFJE='" + ZFJE + '\'' +
                ", OrderState='" + OrderState + '\'' +
                '}';
    }
}
