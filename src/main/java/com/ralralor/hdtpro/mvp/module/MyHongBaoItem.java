package com.ralralor.hdtpro.mvp.module;

/**
 * 我抢到的一个红包: its value, who sent it and when.
 */
public class MyHongBaoItem {

    String hongBaoValue;
    String senderName;
    String senderTime;

    public String getHongBaoValue() {
        return hongBaoValue;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderTime() {
        return senderTime;
    }
}
