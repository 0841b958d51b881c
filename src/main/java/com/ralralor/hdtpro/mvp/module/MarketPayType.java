package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Serializable payment option with SystemName and FriendlyName strings and an isCheck flag.
 */
public class MarketPayType implements Serializable {
    /**
     * SystemName : ALWeb
     * FriendlyName : 支付宝网页支付
     */

    private String SystemName;
    private String FriendlyName;
    /**
     * Package-private and false by default; toString leaves it out, so two options that differ
     * only in isCheck print the same.
     */
    boolean isCheck;


    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String SystemName) {
        this.SystemName = SystemName;
    }

    public String getFriendlyName() {
        return FriendlyName;
    }

    public void setFriendlyName(String FriendlyName) {
        this.FriendlyName = FriendlyName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "MarketPayType{" +
                "SystemName='" + SystemName + '\'' +
                ", FriendlyName='" + FriendlyName + '\'' +
                '}';
    }
}
