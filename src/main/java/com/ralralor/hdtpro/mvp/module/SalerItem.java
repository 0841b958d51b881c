/*
 * Carries one merchant from the nearby-merchant list: its name and number, icon, distance and
 * return rate as text, address, landmark, phone, star level, picture list, detail text, opening
 * time, a favorite flag and shtp. It is a plain mutable bean with only the implicit no-argument
 * constructor, so every field starts null, 0 or false until its setter runs. No setter checks or
 * converts its input.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 附近的商户列表中的item
 */
public class SalerItem implements Serializable {
    private String BusinessName;
    private String BusinessNo;
    private String icon;
    /**
     * Distance is kept as ready-made text, not a number, so sorting by distance needs parsing
     * first; compared as text, "10" sorts before "9".
     */
    private String StrDistance;
    private String returnRate;
    private String Address;
    private String Landmark;
    private String LinkTel;
    private int CommentLevel;/*评星等级*/
    private String[] PicList;
    private String BusinessDetail;
    private String OpenTime;
    /**
     * It is read through isHasFavorite, so under JavaBeans naming the property is hasFavorite.
     */
    private boolean hasFavorite;
    private String shtp;

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessNo() {
        return BusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        BusinessNo = businessNo;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public void setStrDistance(String strDistance) {
        StrDistance = strDistance;
    }

    public int getCommentLevel() {
        return CommentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        CommentLevel = commentLevel;
    }

    public String getBusinessDetail() {
        return BusinessDetail;
    }

    public void setBusinessDetail(String businessDetail) {
        BusinessDetail = businessDetail;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShtp() {
        return shtp;
    }

    public void setShtp(String shtp) {
        this.shtp = shtp;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getStrDistance() {
        return StrDistance;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this item too;
     * setPicList likewise keeps the caller's array rather than a copy.
     */
    public String[] getPicList() {
        return PicList;
    }

    public void setPicList(String[] picList) {
        PicList = picList;
    }

}
