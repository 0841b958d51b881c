package com.ralralor.hdtpro.mvp.module;

/**
 * 收货地址的一级地区(省、市或区县). regionid asks for the next level's areas.
 */
public class ReceiveAddressAreaItem {

    private int regionid;
    private String name;

    public int getRegionid() {
        return regionid;
    }

    public String getName() {
        return name;
    }
}
