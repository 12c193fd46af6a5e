/*
 * Models a delivered shipment as a tree of serializable beans: the top level holds a category
 * count, a creation time, ck_no and two lists, one of goods detail rows and one of promotion rows.
 * Each detail row carries its own list of quantity rows, and each promotion row carries a list of
 * detail rows of its own nested type, which again nests quantity rows. Money getters turn a null
 * amount into BigDecimal.ZERO, so callers always get a number back, while setters store whatever
 * arrives, null included.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * All nested beans are static, so each can be built and filled without an outer
 * AlreadDeliverGoodsBean instance; Java serialization of the whole tree needs every List
 * implementation and every Object-typed value inside it to be serializable too, or writing fails
 * with NotSerializableException.
 */
public class AlreadDeliverGoodsBean implements Serializable {

    /**
     * Stored as given; nothing in the class keeps it in step with the size of
     * gysOrderCkDetailVOList, and it reads 0 if never set.
     */
    private int goodsCategoryCount;
    /**
     * createTime is kept as text with no parsing or format check, and ck_no is likewise just a
     * stored string.
     */
    private String createTime;
    private String ck_no;
    /**
     * Rows here are the top-level detail class, a different type from the rows inside each
     * promotion's gysOrderCkDetailVOList even though their field names match.
     */
    private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;
    /**
     * The getter returns null if this was never set, and returns the stored list itself rather
     * than a copy, so edits to it change this bean.
     */
    private List<GysOrderCkPromotionListBean> gysOrderCkPromotionList;

    public void setGoodsCategoryCount(int goodsCategoryCount) {
        this.goodsCategoryCount = goodsCategoryCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCk_no(String ck_no) {
        this.ck_no = ck_no;
    }

    public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
        this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
    }

    public void setGysOrderCkPromotionList(List<GysOrderCkPromotionListBean> gysOrderCkPromotionList) {
        this.gysOrderCkPromotionList = gysOrderCkPromotionList;
    }

    public int getGoodsCategoryCount() {
        return goodsCategoryCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCk_no() {
        return ck_no;
    }

    public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
        return gysOrderCkDetailVOList;
    }

    public List<GysOrderCkPromotionListBean> getGysOrderCkPromotionList() {
        return gysOrderCkPromotionList;
    }

    /**
     * One goods line of the shipment; its fields are the same set as the promotion detail class
     * further down, but the two are separate types, so moving a row between the lists means
     * copying each field.
     */
    public static class GysOrderCkDetailVOListBean implements Serializable {

        /**
         * detail_id and history_goods_id are long and read 0 when never set.
         */
        private long detail_id;
        private long history_goods_id;
        /**
         * The field itself may hold null; read it through getItem_price, which substitutes zero.
         */
        private BigDecimal item_price;
        private String item_type;
        private String item_type_desc;
        /**
         * buy_qit is a plain int, while item_qit is typed Object, so item_qit may hold a number,
         * text or null and its runtime type must be checked before it is used as a quantity.
         */
        private int buy_qit;
        private Object item_qit;
        private String curr_nuit_name;
        /**
         * Typed Object like item_qit, so its getter gives no type guarantee; a String and a number
         * are both accepted and a cast is needed on read.
         */
        private Object unit_name; // 商品描述
        private String goods_name;
        private String specific_name;// 商品描述
        private String goods_no;//商品编码 通用编码
        private String package_specific;//商品型号 特定编码
        private String goods_image_no;//批准文号
         private String conversion_guide;//包装规格
        private String photo_url;//商品图片
        /**
         * Both flags are held as String rather than boolean, so any text or null can be stored and
         * callers compare the string themselves.
         */
        private String goodsDStockQitType;//进购价是否接口返回
        private String goodsYStockQitType;//原价是否接口返回

        /**
         * Quantity rows for this detail; null until set, and the getter returns this list
         * reference itself.
         */
        private List<GysCkQitDetailListBean> gysCkQitDetailList;

        public String getGoodsDStockQitType() { return goodsDStockQitType; }

        public void setGoodsDStockQitType(String goodsDStockQitType) { this.goodsDStockQitType = goodsDStockQitType; }

        public String getGoodsYStockQitType() { return goodsYStockQitType; }

        public void setGoodsYStockQitType(String goodsYStockQitType) { this.goodsYStockQitType = goodsYStockQitType; }



        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public long getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(long detail_id) {
            this.detail_id = detail_id;
        }

        public long getHistory_goods_id() {
            return history_goods_id;
        }

        public void setHistory_goods_id(long history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public Object getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(Object unit_name) {
            this.unit_name = unit_name;
        }

        public String getConversion_guide() {
            return conversion_guide;
        }

        public void setConversion_guide(String conversion_guide) {
            this.conversion_guide = conversion_guide;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        /**
         * Returns BigDecimal.ZERO when the stored price is null, so the result is never null; with
         * no price set and buy_qit 3, getItem_price().multiply(BigDecimal.valueOf(getBuy_qit()))
         * yields 0 rather than a NullPointerException. A stored zero and a missing price therefore
         * look the same here.
         */
        public BigDecimal getItem_price() {
            return item_price==null?BigDecimal.ZERO:item_price;
        }

        /**
         * Accepts null; the null is kept in the field and only hidden by the getter.
         */
        public void setItem_price(BigDecimal item_price) {
            this.item_price = item_price;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getItem_type_desc() {
            return item_type_desc;
        }

        public void setItem_type_desc(String item_type_desc) {
            this.item_type_desc = item_type_desc;
        }

        public int getBuy_qit() {
            return buy_qit;
        }

        public void setBuy_qit(int buy_qit) {
            this.buy_qit = buy_qit;
        }

        public Object getItem_qit() {
            return item_qit;
        }

        /**
         * Takes any object, and nothing here ties its value to buy_qit.
         */
        public void setItem_qit(Object item_qit) {
            this.item_qit = item_qit;
        }

        public String getCurr_nuit_name() {
            return curr_nuit_name;
        }

        public void setCurr_nuit_name(String curr_nuit_name) {
            this.curr_nuit_name = curr_nuit_name;
        }

        public void setGysCkQitDetailList(List<GysCkQitDetailListBean> gysCkQitDetailList) {
            this.gysCkQitDetailList = gysCkQitDetailList;
        }

        public List<GysCkQitDetailListBean> getGysCkQitDetailList() {
            return gysCkQitDetailList;
        }

        /**
         * Holds one quantity with its unit id, unit name, sales price and sales unit, plus several
         * long ids that read 0 when never set.
         */
        public static class GysCkQitDetailListBean implements Serializable {

            private long id;
            private long gysId;
            private long detailId;
            /**
             * qit and salesUnit are int, so they hold whole numbers only and default to 0.
             */
            private int qit;
            private long goodsUnitId;
            private String goodsUnitName;
            private BigDecimal salesPrice;
            private int salesUnit;
            private long historyGoodsId;
            private long historyGoodsSalesInfoId;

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

            /**
             * Never returns null: a null price comes back as BigDecimal.ZERO, so summing qit times
             * price over the list, such as 2 × 5.00 plus 1 × unset, gives 10.00 rather than
             * failing.
             */
            public BigDecimal getSalesPrice() {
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
    }

    /**
     * One promotion on the shipment with its type, rule and name texts, three money amounts and
     * its own list of detail rows; each of the three money getters turns null into
     * BigDecimal.ZERO.
     */
    public static class GysOrderCkPromotionListBean implements Serializable {

        /**
         * All id fields here are long and read 0 when never set, so an unset id looks like id 0.
         */
        private long id;
        private long gysId;
        private long ckReceiptId;

        private long promotionOrderId;
        private long historyPromotionId;
        private String promotionType;
        private String promotionTypeDesc;
        private String promotionRule;
        private String promotionRuleDesc;
        /**
         * promotionRuleType and promotionRuleTypeDesc are Object while their neighbours are
         * String, so these two accept any value and need a runtime type check before use.
         */
        private Object promotionRuleType;
        private Object promotionRuleTypeDesc;
        private String promotionName;

        /**
         * Null is kept in these three fields; only their getters replace it with zero.
         */
        private BigDecimal purchasePrice;
        private BigDecimal payPrice;
        private BigDecimal discountPrice;
        /**
         * Untyped Object holding whatever was stored, separate from the typed
         * gysOrderCkDetailVOList below; nothing here keeps the two in step.
         */
        private Object gysOrderCkDetailList;

        /**
         * The element type resolves to the nested
         * GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean, because inside this class its
         * member class shadows the outer class of the same simple name, so these rows are not
         * AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean instances.
         */
        private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;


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

        public long getCkReceiptId() {
            return ckReceiptId;
        }

        public void setCkReceiptId(long ckReceiptId) {
            this.ckReceiptId = ckReceiptId;
        }

        public long getPromotionOrderId() {
            return promotionOrderId;
        }

        public void setPromotionOrderId(long promotionOrderId) {
            this.promotionOrderId = promotionOrderId;
        }

        public long getHistoryPromotionId() {
            return historyPromotionId;
        }

        public void setHistoryPromotionId(long historyPromotionId) {
            this.historyPromotionId = historyPromotionId;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionTypeDesc() {
            return promotionTypeDesc;
        }

        public void setPromotionTypeDesc(String promotionTypeDesc) {
            this.promotionTypeDesc = promotionTypeDesc;
        }

        public String getPromotionRule() {
            return promotionRule;
        }

        public void setPromotionRule(String promotionRule) {
            this.promotionRule = promotionRule;
        }

        public String getPromotionRuleDesc() {
            return promotionRuleDesc;
        }

        public void setPromotionRuleDesc(String promotionRuleDesc) {
            this.promotionRuleDesc = promotionRuleDesc;
        }

        public Object getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(Object promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public Object getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(Object promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        /**
         * Null comes back as BigDecimal.ZERO; with purchasePrice unset and discountPrice 2.00,
         * getPurchasePrice().subtract(getDiscountPrice()) gives -2.00 instead of throwing, so a
         * zero here may mean the value was never set.
         */
        public BigDecimal getPurchasePrice() {
            return purchasePrice==null?BigDecimal.ZERO:purchasePrice;
        }

        public void setPurchasePrice(BigDecimal purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        /**
         * Same null-to-zero rule as getPurchasePrice.
         */
        public BigDecimal getPayPrice() {
            return payPrice==null?BigDecimal.ZERO:payPrice;
        }

        public void setPayPrice(BigDecimal payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Also returns BigDecimal.ZERO for null, while the setter below keeps null as is.
         */
        public BigDecimal getDiscountPrice() {
            return discountPrice==null?BigDecimal.ZERO:discountPrice;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
        }

        /**
         * Returns the raw Object; callers must cast to whatever type was actually stored.
         */
        public Object getGysOrderCkDetailList() {
            return gysOrderCkDetailList;
        }

        public void setGysOrderCkDetailList(Object gysOrderCkDetailList) {
            this.gysOrderCkDetailList = gysOrderCkDetailList;
        }

        /**
         * Returns the stored list reference of the nested detail type, or null when never set.
         */
        public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
            return gysOrderCkDetailVOList;
        }

        public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
            this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
        }

        /**
         * Same field set as the top-level detail class, kept as a separate type; it adds int
         * overloads of setDetail_id and setHistory_goods_id next to the long ones.
         */
        public static class GysOrderCkDetailVOListBean implements Serializable {

            private String goods_image_no; //批准文号
            private String photo_url;//商品图片
            private String specific_name;// 商品描述
            private long detail_id;
            private long history_goods_id;
            private String goods_name;
            /**
             * Object-typed, so any value is accepted and a cast is needed on read.
             */
            private Object unit_name;   //规格
            private String curr_nuit_name; //单位
            private String package_specific;//商品型号
            private String goods_no; //商品编号
            private String conversion_guide; //包装规格
            private BigDecimal item_price;
             private String item_type;
            private String item_type_desc;
            private int buy_qit;
            /**
             * Object-typed unlike buy_qit, so its runtime type must be checked before numeric use.
             */
            private Object item_qit;
            /**
             * Refers to this class's own nested GysCkQitDetailListBean, not the one inside the
             * top-level detail class, for the same shadowing reason as the promotion list.
             */
            private List<GysCkQitDetailListBean> gysCkQitDetailList;
            private String goodsDStockQitType;//进购价是否接口返回
            private String goodsYStockQitType;//原价是否接口返回

            public String getGoodsYStockQitType() { return goodsYStockQitType; }

            public void setGoodsYStockQitType(String goodsYStockQitType) { this.goodsYStockQitType = goodsYStockQitType; }

            public String getGoodsDStockQitType() { return goodsDStockQitType;}

            public void setGoodsDStockQitType(String goodsDStockQitType) { this.goodsDStockQitType = goodsDStockQitType;}



            public void setDetail_id(long detail_id) {
                this.detail_id = detail_id;
            }

            public void setHistory_goods_id(long history_goods_id) {
                this.history_goods_id = history_goods_id;
            }

            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
            }

            /**
             * The int overload widens its argument into the same long field, so setDetail_id(42)
             * and setDetail_id(42L) both leave detail_id at 42; an int argument picks this
             * overload and a long argument picks the one above.
             */
            public void setDetail_id(int detail_id) {
                this.detail_id = detail_id;
            }

            /**
             * Widens the int into the long field just like the setDetail_id overload, so both
             * history_goods_id setters store the same value for the same number.
             */
            public void setHistory_goods_id(int history_goods_id) {
                this.history_goods_id = history_goods_id;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public void setGoods_image_no(String goods_image_no) {
                this.goods_image_no = goods_image_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public void setPackage_specific(String package_specific) {
                this.package_specific = package_specific;
            }

            public void setUnit_name(Object unit_name) {
                this.unit_name = unit_name;
            }

            public void setConversion_guide(String conversion_guide) {
                this.conversion_guide = conversion_guide;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Stores null as given; getItem_price below hides it as zero.
             */
            public void setItem_price(BigDecimal item_price) {
                this.item_price = item_price;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public void setItem_type_desc(String item_type_desc) {
                this.item_type_desc = item_type_desc;
            }

            public void setBuy_qit(int buy_qit) {
                this.buy_qit = buy_qit;
            }

            public void setItem_qit(Object item_qit) {
                this.item_qit = item_qit;
            }

            public void setCurr_nuit_name(String curr_nuit_name) {
                this.curr_nuit_name = curr_nuit_name;
            }

            public void setGysCkQitDetailList(List<GysCkQitDetailListBean> gysCkQitDetailList) {
                this.gysCkQitDetailList = gysCkQitDetailList;
            }

            public long getDetail_id() {
                return detail_id;
            }

            public long getHistory_goods_id() {
                return history_goods_id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getGoods_image_no() {
                return goods_image_no;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public String getPackage_specific() {
                return package_specific;
            }

            public Object getUnit_name() {
                return unit_name;
            }

            public String getConversion_guide() {
                return conversion_guide;
            }

            public String getGoods_name() {
                return goods_name;
            }

            /**
             * Never null: a missing price reads as BigDecimal.ZERO, matching the top-level detail
             * class, so code handling both row types sees the same rule.
             */
            public BigDecimal getItem_price() {
                return item_price==null?BigDecimal.ZERO:item_price;
            }

            public String getItem_type() {
                return item_type;
            }

            public String getItem_type_desc() {
                return item_type_desc;
            }

            public int getBuy_qit() {
                return buy_qit;
            }

            public Object getItem_qit() {
                return item_qit;
            }

            public String getCurr_nuit_name() {
                return curr_nuit_name;
            }

            /**
             * Returns the stored list itself, or null if setGysCkQitDetailList was never called.
             */
            public List<GysCkQitDetailListBean> getGysCkQitDetailList() {
                return gysCkQitDetailList;
            }

            /**
             * Field-for-field the same as the quantity class of the top-level detail bean, but a
             * distinct type, so a list of one cannot be assigned to a field expecting the other.
             */
            public static class GysCkQitDetailListBean implements Serializable {

                private long id;
                private long gysId;
                private long detailId;
                /**
                 * qit and salesUnit are ints defaulting to 0.
                 */
                private int qit;
                private long goodsUnitId;
                private String goodsUnitName;
                private BigDecimal salesPrice;
                private int salesUnit;
                private long historyGoodsId;
                private long historyGoodsSalesInfoId;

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

                /**
                 * Replaces a null price with BigDecimal.ZERO; for qit 4 and no price set, a line
                 * total built from getQit() and getSalesPrice() comes to 0 instead of throwing.
                 */
                public BigDecimal getSalesPrice() {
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
        }
    }
}
