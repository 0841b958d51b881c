/*
 * Serializable cell for a monthly sign-in view: a day, month and year, whether that day is signed,
 * and an itemType that uses the two constants to tell an empty cell from a normal one.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class MonthSignInItem implements Serializable {

    private Integer dateNum;
    /**
     * As a boxed Boolean it can be null, and unboxing a null, as in if (item.getSigned()), throws
     * NullPointerException.
     */
    private Boolean isSigned;//true代表当天已经签到，false代表未签到
    /**
     * Defaults to 0, which equals TYPE_MONTHJIFEN_EMPTY, so an item from the no-argument
     * constructor counts as empty.
     */
    private int itemType;//0代表是空单元项，1代表普通单元项

    public static final int TYPE_MONTHJIFEN_EMPTY = 0;
    public static final int TYPE_MONTHJIFEN_NORMAL = 1;
    private Integer monthNum;
    private Integer yearNum;


    public MonthSignInItem() {
    }

    /**
     * The arguments run dateNum, monthNum, yearNum, isSigned, itemType, which is not the order in
     * which the fields are declared.
     */
    public MonthSignInItem(Integer dateNum, Integer monthNum, Integer yearNum, Boolean isSigned, int itemType) {
        this.dateNum = dateNum;
        this.isSigned = isSigned;
        this.itemType = itemType;
        this.monthNum = monthNum;
        this.yearNum = yearNum;
    }

    public Boolean getSigned() {
        return isSigned;
    }

    public void setSigned(Boolean signed) {
        isSigned = signed;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Integer getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(Integer monthNum) {
        this.monthNum = monthNum;
    }

    public Integer getDateNum() {
        return dateNum;
    }

    public void setDateNum(Integer dateNum) {
        this.dateNum = dateNum;
    }

    public Integer getYearNum() {
        return yearNum;
    }

    public void setYearNum(Integer yearNum) {
        this.yearNum = yearNum;
    }

    @Override
    public String toString() {
        // monthNum and yearNum are left out, so the same day number in different months prints the
        // same.
        return "MonthJiFenItem{" +
                "dateNum='" + dateNum + '\'' +
                ", isSigned=" + isSigned +
                ", itemType=" + itemType +
                '}';
    }
}
