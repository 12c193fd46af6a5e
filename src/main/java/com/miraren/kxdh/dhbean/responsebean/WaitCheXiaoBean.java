/*
 * Holds data as a serializable tree of plain beans: a top-level WaitCheXiaoBean with promotion and
 * price fields, a list of GysGoodsStockVOListBean rows, and under each row two more lists,
 * GysCkQitDetailListBean and GoodsSalesUnitVOListBean. None of these types computes, validates or
 * links one field to another, so totals and any agreement between prices and quantities must come
 * from the code that fills or reads them. Each BigDecimal getter turns a stored null into
 * BigDecimal.ZERO. String, list and Object getters return null as stored, and primitive fields
 * read as 0 or false when never set. All four classes implement Serializable, so the whole tree
 * can pass through Java serialization in one piece.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Top of the tree; it owns the row list in gysGoodsStockVOList and otherwise only carries values
 * set from outside, with no constructor logic or checks.
 */
public class WaitCheXiaoBean implements Serializable {
    /**
     * Each code field and its Desc text are separate strings; setting one never updates the other,
     * so a caller that changes the code must also set the matching Desc.
     */
    private String promotionOrderType;
    private String promotionOrderTypeDesc;
    /**
     * The three price fields may stay null internally; only their getters substitute zero, so a
     * null set here is still null in the field and in any serialized copy.
     */
    private BigDecimal purchasePrice;
    private BigDecimal discountPrice;
    private BigDecimal payPrice;
    private String promotionName;
    /**
     * Primitive long, so an id never set reads as 0 and cannot be told apart from a real 0.
     */
    private long promotionOrderId;
    /**
     * The four zh strings are stored as given; nothing pairs a rule with its type or checks that
     * the Desc fields match.
     */
    private String zhPromotionRule;
    private String zhPromotionType;
    private String zhPromotionRuleDesc;
    private String zhPromotionTypeDesc;
    /**
     * Primitive int; it defaults to 0 and is not checked against the row list or any row's own qit
     * fields.
     */
    private int qit;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public BigDecimal getPurchasePrice() {
        // Returns zero when the field is null, so arithmetic needs no null check: after
        // setPurchasePrice(null) and setDiscountPrice(5),
        // getPurchasePrice().subtract(getDiscountPrice()) gives -5 instead of throwing.
        // BigDecimal.ZERO has scale 0, so equals against 0.00 is false; compare with compareTo.
        return purchasePrice==null?BigDecimal.ZERO:purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public BigDecimal getPayPrice() {
        // Same null-to-zero rule as the purchase price; an unset pay price reads as 0, which looks
        // the same as a real zero payment.
        return payPrice==null?BigDecimal.ZERO:payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public BigDecimal getDiscountPrice() {
        // Same null-to-zero rule; an unset discount reads as 0, so it drops out of a subtraction.
        return discountPrice==null?BigDecimal.ZERO:discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPromotionOrderType() {
        return promotionOrderType;
    }

    public void setPromotionOrderType(String promotionOrderType) {
        this.promotionOrderType = promotionOrderType;
    }

    public String getZhPromotionRule() {
        return zhPromotionRule;
    }

    public void setZhPromotionRule(String zhPromotionRule) {
        this.zhPromotionRule = zhPromotionRule;
    }

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
    }

    public String getPromotionOrderTypeDesc() {
        return promotionOrderTypeDesc;
    }

    public void setPromotionOrderTypeDesc(String promotionOrderTypeDesc) {
        this.promotionOrderTypeDesc = promotionOrderTypeDesc;
    }

    public String getZhPromotionRuleDesc() {
        return zhPromotionRuleDesc;
    }

    public void setZhPromotionRuleDesc(String zhPromotionRuleDesc) {
        this.zhPromotionRuleDesc = zhPromotionRuleDesc;
    }

    public String getZhPromotionTypeDesc() {
        return zhPromotionTypeDesc;
    }

    public void setZhPromotionTypeDesc(String zhPromotionTypeDesc) {
        this.zhPromotionTypeDesc = zhPromotionTypeDesc;
    }

    public long getPromotionOrderId() {
        return promotionOrderId;
    }

    public void setPromotionOrderId(long promotionOrderId) {
        this.promotionOrderId = promotionOrderId;
    }

    public int getQit() {
        return qit;
    }

    public void setQit(int qit) {
        this.qit = qit;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * bean; it is null until a setter call or deserialization fills it.
     */
    public ArrayList<GysGoodsStockVOListBean> getGysGoodsStockVOList() {
        return gysGoodsStockVOList;
    }

    public void setGysGoodsStockVOList(ArrayList<GysGoodsStockVOListBean> gysGoodsStockVOList) {
        this.gysGoodsStockVOList = gysGoodsStockVOList;
    }

    /**
     * Declared as ArrayList rather than List; ArrayList implements Serializable, which keeps this
     * field serializable along with the bean.
     */
    private ArrayList<GysGoodsStockVOListBean> gysGoodsStockVOList;



    /**
     * A static nested class holds no reference to a WaitCheXiaoBean instance, so a row can be
     * built, stored or serialized on its own.
     */
    public static class GysGoodsStockVOListBean implements Serializable{
        /**
         * Bean introspection reads the isChecked/setChecked pair as a property named checked, not
         * IsChecked. The flag defaults to false and is independent of every other field.
         */
        private boolean IsChecked;
        /**
         * All ids here are primitive longs, so a missing id reads as 0.
         */
        private long item_id;
        private long goods_id;
        private long history_goods_id;
        private long history_goods_sales_info_id;
        private long stock_id;
        private long warehouse_id;
        private String goods_image_no;
        private String photo_url;
        private String goods_no;
        private String goods_name;
        private String specific_name;
        private String package_specific;
        private String unit_name;
        /**
         * stock_qit, delivery_qit, ck_qit and item_qit are independent ints; nothing keeps them in
         * any sum or order relation to each other.
         */
        private int stock_qit;
        private int delivery_qit;
        private int ck_qit;
        private String curr_unit_name;
        private int item_qit;
        private BigDecimal item_price;
        /**
         * These Desc strings are stored apart from the counts above, so changing a count does not
         * refresh its text.
         */
        private String stock_qit_desc;
        private String delivery_qit_desc;
        private String ck_qit_desc;
        private String conversion_guide;
        private String item_type;
        /**
         * A long, unlike the other qit counts, which are ints; it is not derived from them.
         */
        private long wait_delivery_qit;
        /**
         * Child rows for this row; null until set, and shared by reference through its getter.
         */
        private ArrayList<GysCkQitDetailListBean> gysCkQitDetailList;

        public ArrayList<GysCkQitDetailListBean> getGysCkQitDetailList() {
            return gysCkQitDetailList;
        }

        public void setGysCkQitDetailList(ArrayList<GysCkQitDetailListBean> gysCkQitDetailList) {
            this.gysCkQitDetailList = gysCkQitDetailList;
        }

        public long getWait_delivery_qit() {
            return wait_delivery_qit;
        }

        public void setWait_delivery_qit(long wait_delivery_qit) {
            this.wait_delivery_qit = wait_delivery_qit;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        /**
         * Returns the IsChecked field under the name checked; see the field for the naming rule.
         */
        public boolean isChecked() {
            return IsChecked;
        }

        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public long getHistory_goods_id() {
            return history_goods_id;
        }

        public void setHistory_goods_id(long history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        public long getHistory_goods_sales_info_id() {
            return history_goods_sales_info_id;
        }

        public void setHistory_goods_sales_info_id(long history_goods_sales_info_id) {
            this.history_goods_sales_info_id = history_goods_sales_info_id;
        }

        public long getStock_id() {
            return stock_id;
        }

        public void setStock_id(long stock_id) {
            this.stock_id = stock_id;
        }

        public long getWarehouse_id() {
            return warehouse_id;
        }

        public void setWarehouse_id(long warehouse_id) {
            this.warehouse_id = warehouse_id;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public int getStock_qit() {
            return stock_qit;
        }

        public void setStock_qit(int stock_qit) {
            this.stock_qit = stock_qit;
        }

        public int getDelivery_qit() {
            return delivery_qit;
        }

        public void setDelivery_qit(int delivery_qit) {
            this.delivery_qit = delivery_qit;
        }

        public int getCk_qit() {
            return ck_qit;
        }

        public void setCk_qit(int ck_qit) {
            this.ck_qit = ck_qit;
        }

        public String getCurr_unit_name() {
            return curr_unit_name;
        }

        public void setCurr_unit_name(String curr_unit_name) {
            this.curr_unit_name = curr_unit_name;
        }

        public int getItem_qit() {
            return item_qit;
        }

        public void setItem_qit(int item_qit) {
            this.item_qit = item_qit;
        }

        public BigDecimal getItem_price() {
            // Returns zero for a null price. For example, with item_price unset and item_qit 3,
            // getItem_price().multiply(BigDecimal.valueOf(3)) yields 0 rather than a
            // NullPointerException.
            return item_price==null?BigDecimal.ZERO:item_price;
        }

        public void setItem_price(BigDecimal item_price) {
            this.item_price = item_price;
        }

        public String getStock_qit_desc() {
            return stock_qit_desc;
        }

        public void setStock_qit_desc(String stock_qit_desc) {
            this.stock_qit_desc = stock_qit_desc;
        }

        public String getDelivery_qit_desc() {
            return delivery_qit_desc;
        }

        public void setDelivery_qit_desc(String delivery_qit_desc) {
            this.delivery_qit_desc = delivery_qit_desc;
        }

        public String getCk_qit_desc() {
            return ck_qit_desc;
        }

        public void setCk_qit_desc(String ck_qit_desc) {
            this.ck_qit_desc = ck_qit_desc;
        }

        public String getConversion_guide() {
            return conversion_guide;
        }

        public void setConversion_guide(String conversion_guide) {
            this.conversion_guide = conversion_guide;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        /**
         * Returns an untyped value, so callers must test its runtime type before casting or risk a
         * ClassCastException.
         */
        public Object getIs_promotion_goods() {
            return is_promotion_goods;
        }

        public void setIs_promotion_goods(Object is_promotion_goods) {
            this.is_promotion_goods = is_promotion_goods;
        }

        public ArrayList<GoodsSalesUnitVOListBean> getGoodsSalesUnitVOList() {
            return goodsSalesUnitVOList;
        }

        public void setGoodsSalesUnitVOList(ArrayList<GoodsSalesUnitVOListBean> goodsSalesUnitVOList) {
            this.goodsSalesUnitVOList = goodsSalesUnitVOList;
        }

        /**
         * Declared after its accessors; field order in the class body does not affect access or
         * serialization.
         */
        private Object is_promotion_goods;

        private ArrayList<GoodsSalesUnitVOListBean> goodsSalesUnitVOList;

        /**
         * Child detail row of GysGoodsStockVOListBean. It is a static nested class, so it has no
         * link to its parent row beyond being held in that row's list.
         */
        public static class GysCkQitDetailListBean implements Serializable{
            private long id;
            private long gysId;
            private long detailId;
            /**
             * Primitive int, 0 when unset; not checked against the parent row's counts.
             */
            private int qit;
            private long goodsUnitId;
            private String goodsUnitName;
            private BigDecimal salesPrice;
            private int salesUnit;
            private long historyGoodsId;//历史商品id
            private long historyGoodsSalesInfoId;//历史商品销售信息id

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGysId() {
                return gysId;
            }

            public void setGysId(long gysId) {
                this.gysId = gysId;
            }

            public long getDetailId() {
                return detailId;
            }

            public void setDetailId(long detailId) {
                this.detailId = detailId;
            }

            public int getQit() {
                return qit;
            }

            public void setQit(int qit) {
                this.qit = qit;
            }

            public long getGoodsUnitId() {
                return goodsUnitId;
            }

            public void setGoodsUnitId(long goodsUnitId) {
                this.goodsUnitId = goodsUnitId;
            }

            public String getGoodsUnitName() {
                return goodsUnitName;
            }

            public void setGoodsUnitName(String goodsUnitName) {
                this.goodsUnitName = goodsUnitName;
            }

            public BigDecimal getSalesPrice() {
                // Null-to-zero like the other prices in this file, so an unset salesPrice reads as
                // 0.
                return salesPrice==null?BigDecimal.ZERO:salesPrice;
            }

            public void setSalesPrice(BigDecimal salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getSalesUnit() {
                return salesUnit;
            }

            public void setSalesUnit(int salesUnit) {
                this.salesUnit = salesUnit;
            }

            public long getHistoryGoodsId() {
                return historyGoodsId;
            }

            public void setHistoryGoodsId(long historyGoodsId) {
                this.historyGoodsId = historyGoodsId;
            }

            public long getHistoryGoodsSalesInfoId() {
                return historyGoodsSalesInfoId;
            }

            public void setHistoryGoodsSalesInfoId(long historyGoodsSalesInfoId) {
                this.historyGoodsSalesInfoId = historyGoodsSalesInfoId;
            }
        }

        /**
         * Second child list type of a row. Its fields are declared after its accessors, which Java
         * permits.
         */
        public static class GoodsSalesUnitVOListBean implements Serializable {
            /**
             * Only this class and setInputNum write it; it defaults to 0 and is not tied to any
             * other field.
             */
            private int inputNum;

            public long getGoodsSalesId() {
                return goodsSalesId;
            }

            public void setGoodsSalesId(long goodsSalesId) {
                this.goodsSalesId = goodsSalesId;
            }

            private long goodsSalesId;

            public int getInputNum() {
                return inputNum;
            }

            /**
             * The parameter is named num, so the assignment needs no this prefix; any int,
             * including a negative one, is stored unchecked.
             */
            public void setInputNum(int num) {
                inputNum = num;
            }

            public long getGoodsUnitId() {
                return goodsUnitId;
            }

            public void setGoodsUnitId(long goodsUnitId) {
                this.goodsUnitId = goodsUnitId;
            }

            public String getGoodsPackageSpecific() {
                return goodsPackageSpecific;
            }

            public void setGoodsPackageSpecific(String goodsPackageSpecific) {
                this.goodsPackageSpecific = goodsPackageSpecific;
            }

            public String getGoodsUnitName() {
                return goodsUnitName;
            }

            public void setGoodsUnitName(String goodsUnitName) {
                this.goodsUnitName = goodsUnitName;
            }

            public int getGoodsSalesUnit() {
                return goodsSalesUnit;
            }

            public void setGoodsSalesUnit(int goodsSalesUnit) {
                this.goodsSalesUnit = goodsSalesUnit;
            }

            public BigDecimal getGoodsSalesPrice() {
                // Null-to-zero like the other BigDecimal getters, so an unset goodsSalesPrice
                // reads as 0.
                return goodsSalesPrice==null?BigDecimal.ZERO:goodsSalesPrice;
            }

            public void setGoodsSalesPrice(BigDecimal goodsSalesPrice) {
                this.goodsSalesPrice = goodsSalesPrice;
            }

            /**
             * goodsUnitId is a primitive long and goodsSalesUnit a primitive int, so both read 0
             * when never set.
             */
            private long goodsUnitId;
            private String goodsPackageSpecific;
            private String goodsUnitName;
            private int goodsSalesUnit;
            private BigDecimal goodsSalesPrice;
        }
    }
}
