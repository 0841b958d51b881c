package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品详情 (ShopApi/getProductInfo). skugid is 0 for goods without specs; otherwise skulist
 * holds one entry per spec group with its values. The detail is handed to fragments and the
 * buy-now screen as a Serializable, so every nested part is Serializable too.
 */
public class MarketGoodsDetail implements Serializable {

    private int pid;
    private int skugid;
    private String name;
    private String psn;
    private String showimg;
    private double shopprice;
    private double marketprice;
    private String salecount;
    private int kcnum;
    private String description;
    private boolean beFavoritesed;
    private List<SkuEntity> skulist;
    private List<AttrlistEntity> attrlist;

    public int getPid() {
        return pid;
    }

    public int getSkugid() {
        return skugid;
    }

    public String getName() {
        return name;
    }

    public String getPsn() {
        return psn;
    }

    public String getShowimg() {
        return showimg;
    }

    public double getShopprice() {
        return shopprice;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public String getSalecount() {
        return salecount;
    }

    public int getKcnum() {
        return kcnum;
    }

    /**
     * 图文详情, HTML text.
     */
    public String getDescription() {
        return description;
    }

    public boolean isBeFavoritesed() {
        return beFavoritesed;
    }

    public List<SkuEntity> getSkulist() {
        return skulist;
    }

    public List<AttrlistEntity> getAttrlist() {
        return attrlist;
    }

    /**
     * 一个规格组, e.g. 颜色, with its values.
     */
    public static class SkuEntity implements Serializable {
        private int skugid;
        private String attrname;
        private List<AttributeListEntity> attributeList;

        public int getSkugid() {
            return skugid;
        }

        public String getAttrname() {
            return attrname;
        }

        public List<AttributeListEntity> getAttributeList() {
            return attributeList;
        }

        /**
         * 规格值. isSelect marks the value of the SKU being shown.
         */
        public static class AttributeListEntity implements Serializable {
            private int attrvalueid;
            private String attrvalue;
            private boolean isSelect;

            public int getAttrvalueid() {
                return attrvalueid;
            }

            public String getAttrvalue() {
                return attrvalue;
            }

            public boolean isIsSelect() {
                return isSelect;
            }
        }
    }

    /**
     * 商品图片.
     */
    public static class ImglistEntity implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * 规格参数: one row of the parameter table.
     */
    public static class AttrlistEntity implements Serializable {
        private String attrgroupname;
        private String attrname;
        private String attrvalue;

        public String getAttrgroupname() {
            return attrgroupname;
        }

        public String getAttrname() {
            return attrname;
        }

        public String getAttrvalue() {
            return attrvalue;
        }
    }
}
