package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * Data of BussinessApi/SubmitRechargeOrder: the new recharge order, paid next by its number.
 */
public class SalerSubmitChongZhiOrderitem {
    private String recharge_no;

    public String getRecharge_no() {
        return recharge_no;
    }
}
