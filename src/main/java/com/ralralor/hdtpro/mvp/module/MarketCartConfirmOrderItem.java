package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车结算确认信息 (the Data of the cart's confirm-order reply): the chosen goods, the default
 * delivery way and the amounts. It travels to the order-ensure screen as a Serializable extra.
 */
public class MarketCartConfirmOrderItem implements Serializable {

    private List<CartInfoEntity> CartInfo;
    private DefaultShipPluginInfoEntity DefaultShipPluginInfo;
    private double OrderAmount;
    private double ProductAmount;
    private double ShipFee;
    private int TotalCount;

    public List<CartInfoEntity> getCartInfo() {
        return CartInfo;
    }

    public DefaultShipPluginInfoEntity getDefaultShipPluginInfo() {
        return DefaultShipPluginInfo;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public double getProductAmount() {
        return ProductAmount;
    }

    public double getShipFee() {
        return ShipFee;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * 默认配送方式: SystemName is sent to the server, FriendlyName is shown.
     */
    public static class DefaultShipPluginInfoEntity implements Serializable {
        private String SystemName;
        private String FriendlyName;

        public String getSystemName() {
            return SystemName;
        }

        public String getFriendlyName() {
            return FriendlyName;
        }
    }

    /**
     * 结算的一件商品.
     */
    public static class CartInfoEntity implements Serializable {
        private int Pid;
        private String Name;
        private String ShowImg;
        private double ShopPrice;
        private String BuyCount;

        public int getPid() {
            return Pid;
        }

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
    }
}
