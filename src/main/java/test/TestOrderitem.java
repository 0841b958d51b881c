/*
 * Holder class for the order line item used in test data.
 */
package test;

/**
 * 测试订单里的一件商品（OrderItemGoodListAdapter 显示）。
 */
public class TestOrderitem {

    /**
     * Values can only be read: there are no setters and no constructor that takes them, and every
     * field, including price and count, is a String.
     */
    public static class OrderGoodsItem {
        private String goodsImgUrl;
        private String goodsName;
        private String goodsPrice;
        private String goodsNum;

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }
    }
}
