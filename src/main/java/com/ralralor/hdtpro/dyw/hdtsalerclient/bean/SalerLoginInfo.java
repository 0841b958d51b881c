/*
 * Serializable record of five merchant identity strings: real name, user id, user name, business
 * name and business number. All are set and read through plain accessors.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * 登录后返回的信息
 */

public class SalerLoginInfo implements Serializable {

    /**
     * All five fields are private and start null until their setters run. A reader called before
     * the object is filled gets null.
     */
    private String RealName;//商家姓名
    private String UserId;//商家ID
    private String UserName;//商家用户名
    private String BussinessName;//商家名称
    private String BussinessNo;//商家Id

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setBussinessName(String BussinessName) {
        this.BussinessName = BussinessName;
    }

    public void setBussinessNo(String BussinessNo) {
        this.BussinessNo = BussinessNo;
    }

    public String getRealName() {
        return RealName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getBussinessName() {
        return BussinessName;
    }

    public String getBussinessNo() {
        return BussinessNo;
    }

    @Override
    public String toString() {
        // The output is labelled SalerInfo instead of the class name, with each value in single
        // quotes, for example UserId='null' when the id was never set.
        return "SalerInfo{" +
                "RealName='" + RealName + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserName='" + UserName + '\'' +
                ", BussinessName='" + BussinessName + '\'' +
                ", BussinessNo='" + BussinessNo + '\'' +
                '}';
    }
}
