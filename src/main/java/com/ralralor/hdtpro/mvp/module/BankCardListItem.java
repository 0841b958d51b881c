/*
 * Serializable record for one bank card entry: area, bank name and image, the BankCard value, an
 * Id and the IsDefault and IsQianYue flags. Every field is a String, flags included, so code that
 * reads them compares text such as "0" or "1" rather than numbers. The class has plain getters and
 * setters, and toString lists all seven fields.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class BankCardListItem implements Serializable {

    /**
     * Area : 广西壮族自治区
     * Bank : 工商银行
     * Id : 881853143471128576
     * IsDefault : 0
     * IsQianYue : 1
     */

    private String Area;
    /**
     * Bankimg does not appear in the sample above and stays null unless it is set.
     */
    private String Bankimg;
    private String Bank;
    private String BankCard;
    private String Id;
    /**
     * The sample's 0 and 1 are held as Strings, and an unset flag is null rather than "0".
     */
    private String IsDefault;
    private String IsQianYue;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getBankimg() {
        return Bankimg;
    }

    public void setBankimg(String bankimg) {
        Bankimg = bankimg;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String bankCard) {
        BankCard = bankCard;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getIsQianYue() {
        return IsQianYue;
    }

    public void setIsQianYue(String isQianYue) {
        IsQianYue = isQianYue;
    }

    @Override
    public String toString() {
        return "BankCardListItem{" +
                "Area='" + Area + '\'' +
                ", Bankimg='" + Bankimg + '\'' +
                ", Bank='" + Bank + '\'' +
                ", BankCard='" + BankCard + '\'' +
                ", Id='" + Id + '\'' +
                ", IsDefault='" + IsDefault + '\'' +
                ", IsQianYue='" + IsQianYue + '\'' +
                '}';
    }
}
