/*
 * Groups the three parts of one order reply. OrderInfoEntity holds the header, amounts, payment
 * and receiver. OrderProductListEntity rows reuse the list item's goods fields and add ids.
 * RegionInfoEntity names the address's areas. No class here has setters, so every value is
 * whatever the parsed reply held, with absent numbers left at 0 and absent text at null.
 * OrderProductListEntity is Serializable only through its parent.
 */
package com.ralralor.hdtpro.mvp.module;

import java.util.List;

/**
 * 商城订单的完整信息 (ShopApi/GetOrderInfoByOid): the order, its goods and the region of its
 * receive address.
 */
public class MarketOrderFullItem {

    private OrderInfoEntity OrderInfo;
    private List<OrderProductListEntity> OrderProductList;
    /**
     * RegionInfo holds only area names; the rest of the address text is in OrderInfo.Address.
     */
    private RegionInfoEntity RegionInfo;

    public OrderInfoEntity getOrderInfo() {
        return OrderInfo;
    }

    public List<OrderProductListEntity> getOrderProductList() {
        return OrderProductList;
    }

    public RegionInfoEntity getRegionInfo() {
        return RegionInfo;
    }

    /**
     * 订单中的一件商品. It is passed to the goods comment screen as a Serializable extra.
     * orderstate is the state of the goods (210 refund requested, 220 refund failed, 160
     * refunded).
     */
    public static class OrderProductListEntity extends MarketOrderListItem.OrderProductListEntity {
        /**
         * Oid is an int here, while MarketOrderListItem keeps oid as text, so values moved between
         * the list and the detail need converting.
         */
        private int Oid;
        private int Pid;
        private int SKUGid;
        /**
         * This IsReview belongs to one product and is separate from OrderInfoEntity.IsReview,
         * which covers the whole order.
         */
        private int IsReview;

        public int getOid() {
            return Oid;
        }

        public int getPid() {
            return Pid;
        }

        public int getSKUGid() {
            return SKUGid;
        }

        public int getIsReview() {
            return IsReview;
        }
    }

    /**
     * 收货地址所在的省、市、区县.
     */
    public static class RegionInfoEntity {
        private String ProvinceName;
        private String CityName;
        /**
         * Name is the district, the lowest of the three area levels.
         */
        private String Name;

        public String getProvinceName() {
            return ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * 订单本身. PayMode 1 is online payment; SurplusMoney is what is left to pay after credits.
     */
    public static class OrderInfoEntity {
        private int Oid;
        private String OSN;
        private int OrderState;
        /**
         * ProductCount is text, not a number, unlike the double amounts around it.
         */
        private String ProductCount;
        private double ProductAmount;
        private double ShipFee;
        private double PayCreditMoney;
        private double SurplusMoney;
        /**
         * PayMode is an int; any value other than 1 is not online payment.
         */
        private int PayMode;
        private String PaySystemName;
        private String PayFriendName;
        private int IsReview;
        private int SaId;
        private String Consignee;
        private String Mobile;
        private String Address;

        public int getOid() {
            return Oid;
        }

        public String getOSN() {
            return OSN;
        }

        public int getOrderState() {
            return OrderState;
        }

        public String getProductCount() {
            return ProductCount;
        }

        public double getProductAmount() {
            return ProductAmount;
        }

        public double getShipFee() {
            return ShipFee;
        }

        public double getPayCreditMoney() {
            return PayCreditMoney;
        }

        public double getSurplusMoney() {
            return SurplusMoney;
        }

        public int getPayMode() {
            return PayMode;
        }

        public String getPaySystemName() {
            return PaySystemName;
        }

        public String getPayFriendName() {
            return PayFriendName;
        }

        public int getIsReview() {
            return IsReview;
        }

        public int getSaId() {
            return SaId;
        }

        public String getConsignee() {
            return Consignee;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAddress() {
            return Address;
        }
    }
}
