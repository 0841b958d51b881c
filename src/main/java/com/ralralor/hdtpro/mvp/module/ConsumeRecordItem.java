/*
 * Serializable record of one consumption order, holding ids, business and product names, trade
 * time and type, order state, prices, and the fields named IsUseHenduiJF, HenduiJF and ZFJE. The
 * class has getters, setters and a toString that prints all fifteen fields. TradTotalPrice is the
 * only numeric field. Every other value, amounts included, is stored as text, so callers must
 * parse strings such as "0.05" themselves.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class ConsumeRecordItem implements Serializable {
    /**
     * OrderId : 755694807078383616
     * UserId : 716069808064393216
     * TradeTime : 2016-08-09 16:12:04
     * TradTotalPrice : 0.05
     * OrderState : 1
     * TradeType : 10
     * IsUseHenduiJF : 0
     * HenduiJF : 0
     * ZFJE : 0.05
     * Price : 0.05
     * BusinessNo : 1098
     * tb_productid : 443
     */

    private String OrderId;
    private String UserId;
    /**
     * BusinessName, ProductName and OrderNo do not appear in the sample above, and each stays null
     * unless it is set.
     */
    private String BusinessName;
    /**
     * Kept as raw text, and nothing here parses it into a date or time.
     */
    private String TradeTime;
    /**
     * As a double, a missing value reads as 0.0, and an amount like 0.05 is stored only as the
     * nearest binary floating-point value.
     */
    private double TradTotalPrice;
    private String OrderState;
    private String TradeType;
    /**
     * IsUseHenduiJF and HenduiJF are text as well: the sample's 0 is the String "0", and an unset
     * field is null.
     */
    private String IsUseHenduiJF;
    private String HenduiJF;
    /**
     * ZFJE and Price are Strings even though the sample shows them equal to the double
     * TradTotalPrice, so comparing them needs parsing, e.g. Double.parseDouble("0.05") == 0.05.
     */
    private String ZFJE;
    private String Price;
    private String BusinessNo;
    /**
     * Unlike its neighbours this field has a lower-case name, and its accessors are
     * getTb_productid and setTb_productid.
     */
    private String tb_productid;

    private String ProductName;
    private String OrderNo;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getTradeTime() {
        return TradeTime;
    }

    public void setTradeTime(String tradeTime) {
        TradeTime = tradeTime;
    }

    public double getTradTotalPrice() {
        return TradTotalPrice;
    }

    public void setTradTotalPrice(double tradTotalPrice) {
        TradTotalPrice = tradTotalPrice;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getIsUseHenduiJF() {
        return IsUseHenduiJF;
    }

    public void setIsUseHenduiJF(String isUseHenduiJF) {
        IsUseHenduiJF = isUseHenduiJF;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBusinessNo() {
        return BusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        BusinessNo = businessNo;
    }

    public String getTb_productid() {
        return tb_productid;
    }

    public void setTb_productid(String tb_productid) {
        this.tb_productid = tb_productid;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    @Override
    public String toString() {
        // String fields are quoted and TradTotalPrice is not, so the sample prints
        // TradTotalPrice=0.05 alongside Price='0.05'.
        return "ConsumeRecordItem{" +
                "OrderId='" + OrderId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", BusinessName='" + BusinessName + '\'' +
                ", TradeTime='" + TradeTime + '\'' +
                ", TradTotalPrice=" + TradTotalPrice +
                ", OrderState='" + OrderState + '\'' +
                ", TradeType='" + TradeType + '\'' +
                ", IsUseHenduiJF='" + IsUseHenduiJF + '\'' +
                ", HenduiJF='" + HenduiJF + '\'' +
                ", ZFJE='" + ZFJE + '\'' +
                ", Price='" + Price + '\'' +
                ", BusinessNo='" + BusinessNo + '\'' +
                ", tb_productid='" + tb_productid + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                '}';
    }
}
