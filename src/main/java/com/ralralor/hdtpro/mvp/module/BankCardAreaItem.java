/*
 * Serializable holder for one area entry: an Id, display text in MyTexts, a parent reference and a
 * remark, read and written through plain getters and setters.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class BankCardAreaItem implements Serializable {

    /**
     * Id : 936228062530080768
     * MyTexts : 河北省
     * ParentId : null
     * Remark : null
     */

    private String Id;
    private String MyTexts;
    /**
     * Typed as Object, so whatever value is assigned is kept unconverted, and the sample shows it
     * as null.
     */
    private Object ParentId;
    private String Remark;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setMyTexts(String MyTexts) {
        this.MyTexts = MyTexts;
    }

    public void setParentId(Object ParentId) {
        this.ParentId = ParentId;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getId() {
        return Id;
    }

    public String getMyTexts() {
        return MyTexts;
    }

    public Object getParentId() {
        return ParentId;
    }

    public String getRemark() {
        return Remark;
    }

    @Override
    public String toString() {
        // The string fields are quoted and ParentId is printed bare, so a null parent shows as
        // ParentId=null, without quotes.
        return "BankCardAreaItem{" +
                "Id='" + Id + '\'' +
                ", MyTexts='" + MyTexts + '\'' +
                ", ParentId=" + ParentId +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}
