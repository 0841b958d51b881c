package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * One entry of Data.rechargelist in BussinessApi/GetRechargeOrderList; field names are the JSON
 * keys.
 */
public class SalerChongZhiHisItem {
    private String recharge_no;
    private String amount;
    private String complete_time;

    public String getRecharge_no() {
        return recharge_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getComplete_time() {
        return complete_time;
    }
}
