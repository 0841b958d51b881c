/*
 * Serializable summary of a merchant's money figures: recharge total, balance, rebate order total,
 * refund total, operating service fee, amount pending transfer, and withdrawable amount. Each
 * figure is a private double set and read through plain accessors. No arithmetic links one figure
 * to another here.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

public class MyMoneyTongJiItem implements Serializable {
    /**
     * All seven fields are primitive doubles, so a figure that was never set reads as 0.0 rather
     * than null. Callers therefore cannot tell an absent value from a real zero.
     */
    private double					chongzhitotal;			//充值总额
    private double					Myaccount;			//我的余额
    private double					ordertotal;			    //返佣订单总金额
    private double					tuidantotal;			//退单总金额
    private double					yunyingtotal;			//运营服务费
    private double					zhuanchutotal;		    //待转出总额
    private double					ketixian;		    //可提现

    public double getChongzhitotal() {
        return chongzhitotal;
    }

    public void setChongzhitotal(double chongzhitotal) {
        this.chongzhitotal = chongzhitotal;
    }

    public double getKetixian() {
        return ketixian;
    }

    public void setKetixian(double ketixian) {
        this.ketixian = ketixian;
    }

    public double getMyaccount() {
        return Myaccount;
    }

    public void setMyaccount(double myaccount) {
        Myaccount = myaccount;
    }

    public double getOrdertotal() {
        return ordertotal;
    }

    public void setOrdertotal(double ordertotal) {
        this.ordertotal = ordertotal;
    }

    public double getTuidantotal() {
        return tuidantotal;
    }

    public void setTuidantotal(double tuidantotal) {
        this.tuidantotal = tuidantotal;
    }

    public double getYunyingtotal() {
        return yunyingtotal;
    }

    public void setYunyingtotal(double yunyingtotal) {
        this.yunyingtotal = yunyingtotal;
    }

    public double getZhuanchutotal() {
        return zhuanchutotal;
    }

    public void setZhuanchutotal(double zhuanchutotal) {
        this.zhuanchutotal = zhuanchutotal;
    }

    /**
     * Doubles are appended with Java's default formatting, with no rounding to cents. A balance of
     * 100 prints as Myaccount=100.0, and 12.345 prints as 12.345.
     */
    @Override
    public String toString() {
        return "MyMoneyTongJiItem{" +
                "chongzhitotal=" + chongzhitotal +
                ", Myaccount=" + Myaccount +
                ", ordertotal=" + ordertotal +
                ", tuidantotal=" + tuidantotal +
                ", yunyingtotal=" + yunyingtotal +
                ", zhuanchutotal=" + zhuanchutotal +
                ", ketixian=" + ketixian +
                '}';
    }
}
