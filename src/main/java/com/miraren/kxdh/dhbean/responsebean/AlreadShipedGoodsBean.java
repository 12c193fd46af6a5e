/*
 * Holds one shipment record: scalar header fields plus two lists, one of detail lines and one of
 * promotion entries. Each detail line owns a list of GysCkQitDetailListBean entries. Each
 * promotion entry owns detail lines of its own nested type, which repeats the same fields. All
 * classes are mutable beans: setters store values and references as given, and getters hand them
 * back. The only logic is that every BigDecimal getter turns a null field into BigDecimal.ZERO. No
 * call order is needed, since unset primitives read as 0 or false and unset references as null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implements Serializable, and so does each nested class, so the whole object graph, list elements
 * included, can go through Java serialization. A non-serializable object put into any Object-typed
 * field would make that throw NotSerializableException.
 */
public class AlreadShipedGoodsBean implements Serializable {

    /**
     * Identifiers are primitive long, so a value never set reads as 0 and cannot be told apart
     * from a real 0. Unlike the BigDecimal fields, they have no null state.
     */
    private long id;
    private long gysId;
    private long orderId;
    private long ckReceiptId;
    private String waybillNumber;
    private String waybillCompany;
    /**
     * Dates and times in this class are raw Strings with no parsing or format check, so whatever
     * text is set comes back unchanged.
     */
    private String shippingDate;
    private String remark;
    private String updateTime;
    private String status;
    private String statusDesc;
    private long createUserId;
    /**
     * Stored on its own. Nothing here keeps it equal to the size of gysOrderCkDetailVOList or to
     * any quantity sum, so changing one does not update the other.
     */
    private int shippedGoodsCount;
    private String ckNo;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Declared below its accessors. Like shippingDate and updateTime, it is plain text with no
     * parsing.
     */
    private String createTime;
    /**
     * Typed with the top-level nested GysOrderCkDetailVOListBean. That class differs from the one
     * with the same simple name inside GysOrderCkPromotionListBean, so a list of one cannot be
     * assigned to the other without copying each element.
     */
    private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;
    private List<GysOrderCkPromotionListBean> gysOrderCkPromotionList;

    /**
     * Returns the stored reference itself, so changes made through the returned list show up in
     * this bean. Returns null until a list is set.
     */
    public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
        return gysOrderCkDetailVOList;
    }

    /**
     * Keeps the caller's list object without copying, so later edits the caller makes to that list
     * are seen here too.
     */
    public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
        this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
    }

    /**
     * Shares the stored list the same way as the detail list getter, and is null if never set.
     */
    public List<GysOrderCkPromotionListBean> getGysOrderCkPromotionList() {
        return gysOrderCkPromotionList;
    }

    public void setGysOrderCkPromotionList(List<GysOrderCkPromotionListBean> gysOrderCkPromotionList) {
        this.gysOrderCkPromotionList = gysOrderCkPromotionList;
    }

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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCkReceiptId() {
        return ckReceiptId;
    }

    public void setCkReceiptId(long ckReceiptId) {
        this.ckReceiptId = ckReceiptId;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getWaybillCompany() {
        return waybillCompany;
    }

    public void setWaybillCompany(String waybillCompany) {
        this.waybillCompany = waybillCompany;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public int getShippedGoodsCount() {
        return shippedGoodsCount;
    }

    public void setShippedGoodsCount(int shippedGoodsCount) {
        this.shippedGoodsCount = shippedGoodsCount;
    }

    public String getCkNo() {
        return ckNo;
    }

    public void setCkNo(String ckNo) {
        this.ckNo = ckNo;
    }

    /**
     * One shipped goods line. ck_qit and buy_qit are separate ints with no relation enforced here,
     * and an unset one reads as 0. The per-unit breakdown lives in gysCkQitDetailList.
     */
    public static class GysOrderCkDetailVOListBean implements Serializable {

        public int getCk_qit() {
            return ck_qit;
        }

        public void setCk_qit(int ck_qit) {
            this.ck_qit = ck_qit;
        }

        private String specific_name;
        private int ck_qit;
        private long detail_id;
        private long history_goods_id;
        private String photo_url;
        private String goods_image_no;
        private String goods_no;
        private String curr_nuit_name;
        private String package_specific;
        /**
         * Object-typed fields such as unit_name and item_qit accept any value, so callers must
         * check the runtime type before casting. A null or mismatched value is stored without
         * complaint.
         */
        private Object unit_name;
        private String conversion_guide;
        private String goods_name;
        /**
         * Left null when never set; the getter below hides that by returning zero.
         */
        private BigDecimal item_price;
        private String item_type;
        private String item_type_desc;
        private int buy_qit;
        private Object item_qit;
        /**
         * Null until set, with no empty-list default, so code iterating it must handle null.
         */
        private List<GysCkQitDetailListBean> gysCkQitDetailList;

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

        /**
         * Overload taking an int, which widens to long: 42 is stored as 42L, and negatives keep
         * their sign. An int argument binds here and a long argument binds to the overload above;
         * both write the same field.
         */
        public void setDetail_id(int detail_id) {
            this.detail_id = detail_id;
        }

        public long getHistory_goods_id() {
            return history_goods_id;
        }

        public void setHistory_goods_id(long history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        /**
         * Same int overload pattern as setDetail_id: the int widens into the long field without
         * loss.
         */
        public void setHistory_goods_id(int history_goods_id) {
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
         * Never returns null, because a null item_price yields BigDecimal.ZERO. For an unset price
         * on a line with ck_qit 3, ZERO.multiply(BigDecimal.valueOf(3)) gives 0 instead of a
         * NullPointerException. The field itself still holds null, so Java serialization writes
         * null, not zero.
         */
        public BigDecimal getItem_price() {
            return item_price == null ? BigDecimal.ZERO : item_price;
        }

        /**
         * Stores null as given; only the getter substitutes zero.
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
         * One entry in a detail line's breakdown. detailId is a plain long, and nothing here links
         * it to the enclosing line's detail_id.
         */
        public static class GysCkQitDetailListBean implements Serializable {

            private long id;
            private long gysId;
            private long detailId;
            /**
             * Plain int with no range check, so zero or negative quantities are stored as given.
             */
            private int qit;
            private long goodsUnitId;
            private String goodsUnitName;
            private BigDecimal salesPrice;

            /**
             * Returns BigDecimal.ZERO when salesPrice is null. With qit 5 and no price, a total
             * computed from this getter comes to 0 rather than throwing.
             */
            public BigDecimal getSalesPrice() {
                return salesPrice == null ? BigDecimal.ZERO : salesPrice;
            }

            public void setSalesPrice(BigDecimal salesPrice) {
                this.salesPrice = salesPrice;
            }

            /**
             * An int, unlike the long goodsUnitId; an unset value reads as 0.
             */
            private int salesUnit;

            public int getSalesUnit() {
                return salesUnit;
            }

            public void setSalesUnit(int salesUnit) {
                this.salesUnit = salesUnit;
            }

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
     * One promotion applied to the shipment. Its three money fields read as zero when null.
     * Nothing here derives payPrice or discountPrice from purchasePrice; each is stored exactly as
     * set.
     */
    public static class GysOrderCkPromotionListBean implements Serializable {

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * A null value becomes BigDecimal.ZERO. With purchasePrice unset and payPrice 8.00,
         * subtracting payPrice from this getter's result gives -8.00, not an exception.
         */
        public BigDecimal getPurchasePrice() {
            return purchasePrice == null ? BigDecimal.ZERO : purchasePrice;
        }

        public void setPurchasePrice(BigDecimal purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        /**
         * Follows the same null-to-zero rule as getPurchasePrice, so an unset discount reads as 0.
         */
        public BigDecimal getDiscountPrice() {
            return discountPrice == null ? BigDecimal.ZERO : discountPrice;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
        }

        private long id;
        private long gysId;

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

        private long ckReceiptId;
        private long promotionOrderId;
        private long historyPromotionId;
        private String promotionType;
        private String promotionTypeDesc;
        private String promotionRule;
        private String promotionRuleDesc;
        /**
         * Object-typed, like promotionRuleTypeDesc, so any value is accepted and callers must
         * check its runtime type before use.
         */
        private Object promotionRuleType;

        /**
         * This untyped Object field and the typed list below are set independently; setting one
         * leaves the other unchanged.
         */
        public Object getGysOrderCkDetailList() {
            return gysOrderCkDetailList;
        }

        public void setGysOrderCkDetailList(Object gysOrderCkDetailList) {
            this.gysOrderCkDetailList = gysOrderCkDetailList;
        }

        /**
         * The simple name here resolves to the GysOrderCkDetailVOListBean declared inside this
         * class, which shadows the top-level one, so only lists of the inner type fit. The
         * reference is stored without copying.
         */
        public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
            this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
        }

        private Object gysOrderCkDetailList;
        private Object promotionRuleTypeDesc;
        private String promotionName;
        private BigDecimal purchasePrice;
        private BigDecimal payPrice;
        private BigDecimal discountPrice;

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
         * A null payPrice reads as BigDecimal.ZERO, matching the other money getters in this
         * class.
         */
        public BigDecimal getPayPrice() {
            return payPrice == null ? BigDecimal.ZERO : payPrice;
        }

        public void setPayPrice(BigDecimal payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Null until set. The getter returns this same reference, so edits through it change this
         * promotion's lines.
         */
        private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;

        public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
            return gysOrderCkDetailVOList;
        }

        /**
         * Has the same fields and accessors as the top-level detail line class but is a distinct
         * type, so code handling both must convert field by field. It has no int overloads of
         * setDetail_id or setHistory_goods_id, so int arguments widen to the long setters.
         */
        public static class GysOrderCkDetailVOListBean implements Serializable {

            public int getCk_qit() {
                return ck_qit;
            }

            public void setCk_qit(int ck_qit) {
                this.ck_qit = ck_qit;
            }

            private String specific_name;
            private int ck_qit;
            private long detail_id;
            private long history_goods_id;
            private String photo_url;
            private String goods_image_no;
            private String goods_no;
            private String curr_nuit_name;
            private String package_specific;
            private Object unit_name;
            private String conversion_guide;
            private String goods_name;
            private BigDecimal item_price;
            private String item_type;
            private String item_type_desc;
            private int buy_qit;
            private Object item_qit;
            private List<GysCkQitDetailListBean> gysCkQitDetailList;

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
             * An unset price reads as BigDecimal.ZERO, while the field itself still holds null.
             */
            public BigDecimal getItem_price() {
                return item_price == null ? BigDecimal.ZERO : item_price;
            }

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
             * Mirrors the breakdown entry of the top-level detail class but is again a distinct
             * type, so entries cannot move between the two hierarchies without copying.
             */
            public static class GysCkQitDetailListBean implements Serializable {

                private long id;
                private long gysId;
                private long detailId;
                private int qit;
                private long goodsUnitId;
                private String goodsUnitName;
                private BigDecimal salesPrice;

                /**
                 * A null salesPrice reads as BigDecimal.ZERO here as well.
                 */
                public BigDecimal getSalesPrice() {
                    return salesPrice == null ? BigDecimal.ZERO : salesPrice;
                }

                public void setSalesPrice(BigDecimal salesPrice) {
                    this.salesPrice = salesPrice;
                }

                private int salesUnit;

                public int getSalesUnit() {
                    return salesUnit;
                }

                public void setSalesUnit(int salesUnit) {
                    this.salesUnit = salesUnit;
                }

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
