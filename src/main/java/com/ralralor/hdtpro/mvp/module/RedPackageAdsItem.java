/*
 * Serializable pair of an ad business number and ad content, set through the two-argument
 * constructor or the setters.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class RedPackageAdsItem implements Serializable {
    //广告商家编号
    private String bussinessNo;
    //广告内容
    private String content;

    public RedPackageAdsItem() {
    }

    /**
     * The parameters carry an m prefix so they don't shadow the fields and the bare assignments
     * reach them; the empty constructor above keeps no-argument creation available.
     */
    public RedPackageAdsItem(String mBussinessNo, String mContent) {
        bussinessNo = mBussinessNo;
        content = mContent;
    }

    public String getBussinessNo() {
        return bussinessNo;
    }

    public void setBussinessNo(String mBussinessNo) {
        bussinessNo = mBussinessNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String mContent) {
        content = mContent;
    }

    @Override
    public String toString() {
        return "RedPackageAdsItem{" +
                "bussinessNo='" + bussinessNo + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
