/*
 * Plain holder for one product with ids and serial strings, name, state, price, order type and
 * type, quantity, danwei, a class, a main image and four numbered images, a description, a market
 * type and an introduce text. It has no constructor, so Java provides a public no-argument one and
 * every field is filled through setters. It does not implement Serializable, so Java serialization
 * of an object graph that holds it throws NotSerializableException.
 */
package com.ralralor.hdtpro.mvp.module;

public class ProductItem {
    /**
     * Id and ServerMarketType start with a capital while the other fields use lower camel case;
     * the accessors are still getId and getServerMarketType.
     */
    private String Id;
    private String agentSN;
    private String itemSN;
    private String itemName;
    private String itemState;
    private String itemCanUse;
    /**
     * Boxed Double, null until set, so a caller unboxing it into a double throws
     * NullPointerException; itemNum below is a primitive int and reads 0 instead.
     */
    private Double itemPrice;
    private String itemOrderType;
    private String itemType;
    private int itemNum;
    private String danwei;
    /**
     * isRecommend, isNewItem and isOutBuy, like itemCanUse, are Strings rather than booleans, so
     * the getters return whatever text was set, null when unset, and callers must compare text.
     */
    private String isRecommend;
    private String isNewItem;
    private String itemClass;
    /**
     * The main image and the four numbered images are separate fields, so there is a fixed count
     * of five image strings and adding one means a new field, accessor pair and toString entry.
     */
    private String itemMainImage;
    private String itemImage1;
    private String itemImage2;
    private String itemImage3;
    private String itemImage4;
    private String itemDesc;
    private String isOutBuy;
    //商品市场分类
    private String ServerMarketType;
    private String introduce;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAgentSN() {
        return agentSN;
    }

    public void setAgentSN(String agentSN) {
        this.agentSN = agentSN;
    }

    public String getItemSN() {
        return itemSN;
    }

    public void setItemSN(String itemSN) {
        this.itemSN = itemSN;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(String itemState) {
        this.itemState = itemState;
    }

    public String getItemCanUse() {
        return itemCanUse;
    }

    public void setItemCanUse(String itemCanUse) {
        this.itemCanUse = itemCanUse;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemOrderType() {
        return itemOrderType;
    }

    public void setItemOrderType(String itemOrderType) {
        this.itemOrderType = itemOrderType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsNewItem() {
        return isNewItem;
    }

    public void setIsNewItem(String isNewItem) {
        this.isNewItem = isNewItem;
    }

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getItemMainImage() {
        return itemMainImage;
    }

    public void setItemMainImage(String itemMainImage) {
        this.itemMainImage = itemMainImage;
    }

    public String getItemImage1() {
        return itemImage1;
    }

    public void setItemImage1(String itemImage1) {
        this.itemImage1 = itemImage1;
    }

    public String getItemImage2() {
        return itemImage2;
    }

    public void setItemImage2(String itemImage2) {
        this.itemImage2 = itemImage2;
    }

    public String getItemImage3() {
        return itemImage3;
    }

    public void setItemImage3(String itemImage3) {
        this.itemImage3 = itemImage3;
    }

    public String getItemImage4() {
        return itemImage4;
    }

    public void setItemImage4(String itemImage4) {
        this.itemImage4 = itemImage4;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getIsOutBuy() {
        return isOutBuy;
    }

    public void setIsOutBuy(String isOutBuy) {
        this.isOutBuy = isOutBuy;
    }

    public String getServerMarketType() {
        return ServerMarketType;
    }

    public void setServerMarketType(String serverMarketType) {
        ServerMarketType = serverMarketType;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field without
     * this.
     */
    public void setIntroduce(String mIntroduce) {
        introduce = mIntroduce;
    }

    /**
     * The output lists every field except introduce, so text set through setIntroduce does not
     * appear in strings built from it; itemPrice and itemNum are printed without quotes.
     */
    @Override
    public String toString() {
        return "ProductItem{" +
                "Id='" + Id + '\'' +
                ", agentSN='" + agentSN + '\'' +
                ", itemSN='" + itemSN + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemState='" + itemState + '\'' +
                ", itemCanUse='" + itemCanUse + '\'' +
                ", itemPrice=" + itemPrice +
                ", itemOrderType='" + itemOrderType + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemNum=" + itemNum +
                ", danwei='" + danwei + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isNewItem='" + isNewItem + '\'' +
                ", itemClass='" + itemClass + '\'' +
                ", itemMainImage='" + itemMainImage + '\'' +
                ", itemImage1='" + itemImage1 + '\'' +
                ", itemImage2='" + itemImage2 + '\'' +
                ", itemImage3='" + itemImage3 + '\'' +
                ", itemImage4='" + itemImage4 + '\'' +
                ", itemDesc='" + itemDesc + '\'' +
                ", isOutBuy='" + isOutBuy + '\'' +
                ", ServerMarketType='" + ServerMarketType + '\'' +
                '}';
    }
}
