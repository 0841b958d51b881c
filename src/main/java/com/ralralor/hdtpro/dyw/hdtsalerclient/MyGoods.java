/*
 * Holds one goods record as plain String properties, each with a getter and a setter, and does no
 * parsing, validation or defaulting, so every unset property reads as null. Values that look
 * numeric or boolean, such as price, quantity and the recommend or new-item flags, stay as text.
 * Callers must convert them and deal with empty or malformed strings themselves. The fields are
 * declared after all the accessors, and several start with a capital letter, which is why their
 * setters assign without "this.".
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

public class MyGoods {
    /**
     * The capital first letter means the parameter id does not shadow this field, so the setter
     * assigns it directly.
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Returns the merchant number, declared with the other fields at the bottom of the class.
     */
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

    public String getItemPrice() {
        return itemPrice;
    }

    /**
     * The price is kept exactly as given, with no rounding or currency handling, so formatting is
     * up to the caller.
     */
    public void setItemPrice(String itemPrice) {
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

    /**
     * The quantity is a string as well, so an empty value is not the same as zero.
     */
    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    /**
     * These flag properties take whatever text the caller supplies, and no values are checked.
     */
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

    /**
     * One main image plus four numbered slots, each set on its own, with no list and no count of
     * how many are filled.
     */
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

    /**
     * This setter also assigns without "this." because the field name differs from the parameter
     * in case.
     */
    public void setServerMarketType(String serverMarketType) {
        ServerMarketType = serverMarketType;
    }

    public String getItemServerManNum() {
        return itemServerManNum;
    }

    public void setItemServerManNum(String itemServerManNum) {
        this.itemServerManNum = itemServerManNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * The creation time is stored as text, and no date format is enforced.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getItemClassId() {
        return itemClassId;
    }

    public void setItemClassId(String itemClassId) {
        this.itemClassId = itemClassId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * No field has an initializer, so a new instance has every property null until a setter or a
     * mapper fills it.
     */
    private String agentSN;          //商家编号
    private String itemSN;             //商品编号
    private String itemName;           //商品名称
    private String itemState;           //商品状态
    private String itemCanUse;         //商品有效期
    private String itemPrice;          //商品价格
    private String itemOrderType;
    private String itemType;           //商品类型
    private String itemNum;
    private String danwei;             //商品单位
    private String isRecommend;        //是否推荐
    private String isNewItem;           //是否新品
    private String itemClass;         //商品类别
    private String itemMainImage;
    /**
     * The four image slots are declared on one line but have separate accessors above.
     */
    private String itemImage1, itemImage2, itemImage3, itemImage4;
    private String itemDesc;          //商品介绍
    private String isOutBuy;            //是否外购
    private String ServerMarketType;
    private String itemServerManNum;
    private String CreateTime;
    private String CreatePerson;
    private String CreateId;
    private String State;
    private String itemClassId;
    /**
     * The last property, like the others, is only stored and returned.
     */
    private String introduce;
}
