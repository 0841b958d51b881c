/*
 * Read-only order row with its goods list. The nested goods entity is also the base class of the
 * order detail's goods, so its fields are shared by both screens.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * 我的商城订单列表中的一个订单 (Data.orderlist). orderstate and paymode decide which buttons the
 * row shows; isreview 0 means not commented yet.
 */
public class MarketOrderListItem {

    /**
     * oid is text here, while the detail's OrderInfoEntity holds Oid as an int.
     */
    private String oid;
    private String osn;
    private int orderstate;
    private int paymode;
    private int isreview;
    private double shipfee;
    /**
     * surplusmoney is text but shipfee is a double, so only shipfee can be used in sums without
     * parsing first.
     */
    private String surplusmoney;
    /**
     * productCount is text as well.
     */
    private String productCount;
    private List<OrderProductListEntity> orderProductList;

    public String getOid() {
        return oid;
    }

    public String getOsn() {
        return osn;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public int getPaymode() {
        return paymode;
    }

    public int getIsreview() {
        return isreview;
    }

    public double getShipfee() {
        return shipfee;
    }

    public String getSurplusmoney() {
        return surplusmoney;
    }

    public String getProductCount() {
        return productCount;
    }

    public List<OrderProductListEntity> getOrderProductList() {
        return orderProductList;
    }

    /**
     * 订单中的一件商品. Serializable, since the order detail's goods extend it.
     */
    public static class OrderProductListEntity implements Serializable {
        private String Name;
        private String ShowImg;
        private double ShopPrice;
        private String BuyCount;
        /**
         * Each product carries its own orderstate apart from the order's, so one order row can
         * show different states for its goods.
         */
        private int orderstate;

        public String getName() {
            return Name;
        }

        public String getShowImg() {
            return ShowImg;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public String getBuyCount() {
            return BuyCount;
        }

        public int getOrderstate() {
            return orderstate;
        }
    }
}
