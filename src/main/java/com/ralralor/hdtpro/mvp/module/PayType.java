/*
 * Serializable choice entry pairing an int tagResId and an int payType with a label string, a tip
 * string and a mutable checked flag.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class PayType implements Serializable {
    private int tagResId;
    private int payType;
    private String payTypeStr;
    private String tip;
    private boolean isCheck;

    public PayType() {
    }

    /**
     * The two int parameters come first and side by side, so swapping tagResId and payType still
     * compiles and silently stores each value in the other field.
     */
    public PayType(int tagResId, int payType, String payTypeStr, String tip, boolean isCheck) {
        this.tagResId = tagResId;
        this.payType = payType;
        this.payTypeStr = payTypeStr;
        this.tip = tip;
        this.isCheck = isCheck;
    }

    public int getTagResId() {
        return tagResId;
    }

    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * There is no toString override, so printing an instance shows only the class name and hash
     * code.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
