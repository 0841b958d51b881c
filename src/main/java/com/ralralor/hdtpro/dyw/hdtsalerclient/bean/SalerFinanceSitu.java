/*
 * Serializable snapshot of one day's merchant takings: order count, turnover, offline and online
 * actual turnover, and consumed amount. All are held as Strings behind plain accessors.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class SalerFinanceSitu implements Serializable {
    //当日所有订单数，
    private String               totalNum;
    //当日成交金额，
    private String               totalPrice;
    //线下订单的实际成交额，
    private String               xianxiaPrice;
    //线上订单的实际成交额
    private String               xianshangPrice;
    //消耗的红销金额，
    private String               henduiPrice;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getXianshangPrice() {
        return xianshangPrice;
    }

    public void setXianshangPrice(String xianshangPrice) {
        this.xianshangPrice = xianshangPrice;
    }

    public String getXianxiaPrice() {
        return xianxiaPrice;
    }

    public void setXianxiaPrice(String xianxiaPrice) {
        this.xianxiaPrice = xianxiaPrice;
    }

    public String getHenduiPrice() {
        return henduiPrice;
    }

    public void setHenduiPrice(String henduiPrice) {
        this.henduiPrice = henduiPrice;
    }

    /**
     * Fields print in declaration order, each in single quotes, for example totalNum='3',
     * totalPrice='120.00'. A value that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "SalerFinanceSitu{" +
                "totalNum='" + totalNum + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", xianxiaPrice='" + xianxiaPrice + '\'' +
                ", xianshangPrice='" + xianshangPrice + '\'' +
                ", henduiPrice='" + henduiPrice + '\'' +
                '}';
    }
}
