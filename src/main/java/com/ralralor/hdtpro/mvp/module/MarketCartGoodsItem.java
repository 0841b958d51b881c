/*
 * Serializable cart line holding ids, a name, two counts, a ShopPrice, an image and an isSelected
 * flag. The flag does not appear in the sample, has package-private access and defaults to false.
 * The class defines no toString, so printing an item shows the default Object form.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

public class MarketCartGoodsItem implements Serializable {

    /**
     * Oid : 1
     * Name :
     * Pid : 123
     * RecordId : 11
     * Uid : 12
     * RealCount : 12
     * BuyCount : 12
     * ShopPrice : 12.2
     * ShowImg :
     */


    private int Oid;
    private String Name;
    private int Pid;
    private int RecordId;
    private int Uid;
    /**
     * RealCount and BuyCount are separate ints, and nothing here relates them to each other or
     * checks them against zero.
     */
    private int RealCount;
    private int BuyCount;
    /**
     * As a double, a product such as 12.2 * 12 may not come out as exactly 146.4.
     */
    private double ShopPrice;
    private String ShowImg;
   boolean isSelected;

    public int getOid() {
        return Oid;
    }

    public void setOid(int oid) {
        Oid = oid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPid() {
        return Pid;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public int getUid() {
        return Uid;
    }

    public void setUid(int uid) {
        Uid = uid;
    }

    public int getRealCount() {
        return RealCount;
    }

    public void setRealCount(int realCount) {
        RealCount = realCount;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public double getShopPrice() {
        return ShopPrice;
    }

    public void setShopPrice(double shopPrice) {
        ShopPrice = shopPrice;
    }

    public String getShowImg() {
        return ShowImg;
    }

    public void setShowImg(String showImg) {
        ShowImg = showImg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
