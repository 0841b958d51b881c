/*
 * Address record with ids, receiver, area names and default flag. isdefault is the only mutable
 * field, so a screen can change which address shows as default in place.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 收货地址. said is its id; isdefault 1 marks the default address. It travels between the
 * address screens as a Serializable extra.
 */
public class ReceiveAddressItem implements Serializable {

    private int said;
    private String consignee;
    private String mobile;
    /**
     * phone is kept apart from mobile and may be empty or null.
     */
    private String phone;
    private int regionid;
    private String provincename;
    private String cityname;
    private String regionname;
    private String address;
    private int isdefault;

    public int getSaid() {
        return said;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegionid() {
        return regionid;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public String getRegionname() {
        return regionname;
    }

    public String getAddress() {
        return address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    /**
     * Accepts any int. Under the class rule only 1 counts as default, so any other value clears
     * the mark.
     */
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
