/*
 * Serializable record of one consume order row holding business id, number, name and icon, order
 * id and number, trade time and type, total price, HenduiJF and ZFJE amounts, order state and two
 * boolean flags. It declares no constructor, so Java supplies a public no-argument one and every
 * field is set afterwards through setters. Businessid is declared at the top while the remaining
 * fields sit below the accessors.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java-computed one changes whenever fields change and
 * older serialized copies stop reading.
 */
public class NewConsumeOrderListItem implements Serializable{
    private String Businessid;

    public String getBusinessid() {
        return Businessid;
    }

    public void setBusinessid(String businessid) {
        Businessid = businessid;
    }

    public String getBusinessNo() {
        return BusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        BusinessNo = businessNo;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    /**
     * The total price, HenduiJF and ZFJE are kept as Strings exactly as set, so any sum or
     * comparison needs parsing first, and a null or non-numeric value has to be handled by the
     * caller.
     */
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

    /**
     * The parameter shares the field name, so the this qualifier is what makes the assignment
     * reach the field.
     */
    public void setZFJE(String ZFJE) {
        this.ZFJE = ZFJE;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public boolean isCanCancel() {
        return CanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        CanCancel = canCancel;
    }

    public boolean isCanDrawBack() {
        return CanDrawBack;
    }

    public void setCanDrawBack(boolean canDrawBack) {
        CanDrawBack = canDrawBack;
    }

    private String BusinessNo;
    private String BusinessName;
    private String icon;
    private String OrderId;
    private String OrderNo;
    private String TradeTime;
    private String TradType;
    private String TradTotalPrice;
    private String HenduiJF;
    private String ZFJE;
    private String OrderState;
    /**
     * Both flags are primitive booleans, so an instance whose flags were never set reads false for
     * CanCancel and CanDrawBack.
     */
    private boolean CanCancel;
    private boolean CanDrawBack;

    @Override
    public String toString() {
        return "NewConsumeOrderListItem{" +
                "Businessid='" + Businessid + '\'' +
                ", BusinessNo='" + BusinessNo + '\'' +
                ", BusinessName='" + BusinessName + '\'' +
                ", icon='" + icon + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", TradeTime='" + TradeTime + '\'' +
                ", TradType='" + TradType + '\'' +
                ", TradTotalPrice='" + TradTotalPrice + '\'' +
                ", HenduiJF='" + HenduiJF + '\'' +
                ", ZFJE='" + ZFJE + '\'' +
                ", OrderState='" + OrderState + '\'' +
                ", CanCancel=" + CanCancel +
                ", CanDrawBack=" + CanDrawBack +
                '}';
    }
}
