/*
 * Serializable record for one report detail row, with ten text fields for member identity, order
 * identity, trade time and type, and amounts. Every value, money included, is a String passed
 * through unchanged by plain getters and setters, and no method parses or relates one field to
 * another.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * Fields have no access modifier, so classes in the same bean package can read and write them
 * directly without the accessors. Nothing validates them, and any field never set stays null.
 */
public class BaoBiaoMingXiListItem implements Serializable {
    String Name;//会员姓名
    String MyName;//昵称
    String tximg;//头像地址
    String OrderId;//订单Id
    String OrderNo;//订单编号
    String TradeTime;//交易时间
    String TradType;//交易类型（买单红销抵扣  买单线下支付   扫码支付  线上支付）
    String TradTotalPrice;//订单总金额
    String HenduiJF;//获得返点
    String ZFJE;//抵扣金额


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
     * Builds a debug string with every field in declaration order, each wrapped in single quotes.
     * A null field shows as 'null', so an item with only OrderNo set to "A1" prints OrderNo='A1'
     * and Name='null'.
     */
    @Override
    public String toString() {
        return "BaoBiaoMingXiListItem{" +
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
                '}';
    }
}
