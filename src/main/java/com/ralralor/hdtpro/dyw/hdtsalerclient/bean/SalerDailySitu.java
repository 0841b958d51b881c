package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * Data of BussinessApi/HomeReport: one day's order count, turnover and current rate, as text.
 */
public class SalerDailySitu {
    private String totalNum;
    private String totalPrice;
    private String rate;

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getRate() {
        return rate;
    }
}
