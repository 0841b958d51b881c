/*
 * Holds a head image URL, a total HongBao value and a HongBao count, set through the
 * three-argument constructor or the setters; it does not implement Serializable.
 */
package com.ralralor.hdtpro.mvp.module;

public class MyAllHongBaoItem {
    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * without the setters; the value and count stay Strings and must be parsed before any
     * arithmetic.
     */
    String  headUrl;
    //红包总值
    String allHongBaoValue;
    //红包数量
    String hongBaoNum;

    /**
     * Keeps a no-argument constructor, which Java no longer supplies once the three-argument one
     * is declared.
     */
    public MyAllHongBaoItem() {
    }

    public MyAllHongBaoItem(String headUrl, String allHongBaoValue, String hongBaoNum) {
        this.headUrl = headUrl;
        this.allHongBaoValue = allHongBaoValue;
        this.hongBaoNum = hongBaoNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAllHongBaoValue() {
        return allHongBaoValue;
    }

    public void setAllHongBaoValue(String allHongBaoValue) {
        this.allHongBaoValue = allHongBaoValue;
    }

    public String getHongBaoNum() {
        return hongBaoNum;
    }

    public void setHongBaoNum(String hongBaoNum) {
        this.hongBaoNum = hongBaoNum;
    }

    @Override
    public String toString() {
        return "MyHongAllHongBaoItem{" +
                "headUrl='" + headUrl + '\'' +
                ", allHongBaoValue='" + allHongBaoValue + '\'' +
                ", hongBaoNum='" + hongBaoNum + '\'' +
                '}';
    }
}
