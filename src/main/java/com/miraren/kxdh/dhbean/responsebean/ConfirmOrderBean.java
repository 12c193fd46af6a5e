/*
 * Holds order header values, totals and three nested lists as plain serializable state, with no
 * behaviour beyond getters and setters. The lists hold PayMethodListBean, ConfirmGoodsListBean and
 * AppPromotionRuleVOBean elements, and each AppPromotionRuleVOBean in turn holds a list of
 * AppConfirmOrderGoodsVOBean. No total is computed, checked or kept in step with the lists here,
 * so whatever fills the bean decides every value. Each nested class is itself Serializable, so
 * Java serialization of the whole tree works as long as the list objects it holds are serializable
 * too.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and previously serialized instances then fail
 * to deserialize with InvalidClassException.
 */
public class ConfirmOrderBean implements Serializable {
    /**
     * Kept as a String rather than a number, so leading zeros or non-digit characters survive
     * unchanged.
     */
    private String order_no;
    private String order_seq;
    /**
     * Holds boxed Integer values, so an element may be null, and unboxing such an element into an
     * int throws NullPointerException; the list itself is null until set.
     */
    private List<Integer> specificIds;

    private String gys_no;
    private String gys_name;
    /**
     * Primitive counters default to 0, so an unset value and a real zero look the same; they are
     * stored as given and never recomputed from confirm_goods_list, so keeping them consistent
     * with that list is up to the code that sets them.
     */
    private int total_goods_count;
    private int total_goods_qit;
    /**
     * The amount fields are BigDecimal and start as null; unlike the amount getters in
     * ContactOrderBean, the getters here return null rather than BigDecimal.ZERO, so arithmetic on
     * an unset amount throws NullPointerException.
     */
    private BigDecimal sum_goods_amount;
    private BigDecimal discount_amount;
    /**
     * The dpcx_, ptsp_ and zhcx_ amounts are separate fields with no link to each other or to
     * sum_goods_amount; any rule that they add up is not enforced by this class.
     */
    private BigDecimal dpcx_sum_goods_amount;
    private BigDecimal dpcx_discount_amount;
    private BigDecimal ptsp_sum_goods_amount;
    private BigDecimal zhcx_sum_goods_amount;
    private BigDecimal zhcx_discount_amount;
    /**
     * Stored independently of sum_goods_amount and discount_amount: nothing here turns, for
     * example, 100.00 minus 15.00 into 85.00, so a changed discount leaves pay_amount stale unless
     * it is set again.
     */
    private BigDecimal pay_amount;
    /**
     * The three lists are held by reference: each setter keeps the passed list and each getter
     * hands back that same object, so adding to a returned list changes this bean.
     */
    private List<PayMethodListBean> pay_method_list;
    private List<ConfirmGoodsListBean> confirm_goods_list;
    private List<AppPromotionRuleVOBean> appPromotionRuleVO;


    public String getGys_no() {
        return gys_no;
    }


    public void setGys_no(String gys_no) {
        this.gys_no = gys_no;
    }


    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_seq() {
        return order_seq;
    }

    public void setOrder_seq(String order_seq) {
        this.order_seq = order_seq;
    }


    public String getGys_name() {
        return gys_name;
    }

    public void setGys_name(String gys_name) {
        this.gys_name = gys_name;
    }

    public int getTotal_goods_count() {
        return total_goods_count;
    }

    public void setTotal_goods_count(int total_goods_count) {
        this.total_goods_count = total_goods_count;
    }

    public int getTotal_goods_qit() {
        return total_goods_qit;
    }

    public void setTotal_goods_qit(int total_goods_qit) {
        this.total_goods_qit = total_goods_qit;
    }

    public BigDecimal getSum_goods_amount() {
        return sum_goods_amount;
    }

    public void setSum_goods_amount(BigDecimal sum_goods_amount) {
        this.sum_goods_amount = sum_goods_amount;
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(BigDecimal discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Compare amounts with compareTo, not equals, because BigDecimal.equals also compares scale:
     * 1.5 and 1.50 are unequal under equals but compareTo returns 0.
     */
    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public BigDecimal getPtsp_sum_goods_amount() {
        return ptsp_sum_goods_amount;
    }

    public void setPtsp_sum_goods_amount(BigDecimal ptsp_sum_goods_amount) {
        this.ptsp_sum_goods_amount = ptsp_sum_goods_amount;
    }

    public BigDecimal getDpcx_sum_goods_amount() {
        return dpcx_sum_goods_amount;
    }

    public void setDpcx_sum_goods_amount(BigDecimal dpcx_sum_goods_amount) {
        this.dpcx_sum_goods_amount = dpcx_sum_goods_amount;
    }

    public BigDecimal getDpcx_discount_amount() {
        return dpcx_discount_amount;
    }

    public void setDpcx_discount_amount(BigDecimal dpcx_discount_amount) {
        this.dpcx_discount_amount = dpcx_discount_amount;
    }

    public BigDecimal getZhcx_sum_goods_amount() {
        return zhcx_sum_goods_amount;
    }

    public void setZhcx_sum_goods_amount(BigDecimal zhcx_sum_goods_amount) {
        this.zhcx_sum_goods_amount = zhcx_sum_goods_amount;
    }

    public BigDecimal getZhcx_discount_amount() {
        return zhcx_discount_amount;
    }

    public void setZhcx_discount_amount(BigDecimal zhcx_discount_amount) {
        this.zhcx_discount_amount = zhcx_discount_amount;
    }

    public List<PayMethodListBean> getPay_method_list() {
        return pay_method_list;
    }

    public void setPay_method_list(List<PayMethodListBean> pay_method_list) {
        this.pay_method_list = pay_method_list;
    }

    public List<ConfirmGoodsListBean> getConfirm_goods_list() {
        return confirm_goods_list;
    }

    public void setConfirm_goods_list(List<ConfirmGoodsListBean> confirm_goods_list) {
        this.confirm_goods_list = confirm_goods_list;
    }

    public List<AppPromotionRuleVOBean> getAppPromotionRuleVO() {
        return appPromotionRuleVO;
    }

    public void setAppPromotionRuleVO(List<AppPromotionRuleVOBean> appPromotionRuleVO) {
        this.appPromotionRuleVO = appPromotionRuleVO;
    }

    public List<Integer> getSpecificIds() {
        return specificIds;
    }

    public void setSpecificIds(List<Integer> specificIds) {
        this.specificIds = specificIds;
    }

    /**
     * Holds three strings for one entry of pay_method_list; paymethod_type is a free String, not
     * an enum, so any value is kept and callers comparing it must use equals rather than ==.
     */
    public static class PayMethodListBean implements Serializable {
        private String paymethod_type;
        private String paymethod_desc;
        private String operate_desc;

        public String getPaymethod_type() {
            return paymethod_type;
        }

        public void setPaymethod_type(String paymethod_type) {
            this.paymethod_type = paymethod_type;
        }

        public String getPaymethod_desc() {
            return paymethod_desc;
        }

        public void setPaymethod_desc(String paymethod_desc) {
            this.paymethod_desc = paymethod_desc;
        }

        public String getOperate_desc() {
            return operate_desc;
        }

        public void setOperate_desc(String operate_desc) {
            this.operate_desc = operate_desc;
        }
    }

    /**
     * One element of confirm_goods_list. It has the same thirteen fields with the same types as
     * AppConfirmOrderGoodsVOBean but no shared supertype, so one cannot be passed where the other
     * is expected, and moving data between them means copying each field.
     */
    public static class ConfirmGoodsListBean implements Serializable {
        /**
         * The three identifiers are boxed Long and may be null; assigning one to a long or calling
         * longValue on it throws NullPointerException when it is unset.
         */
        private Long id;
        private Long goods_id;
        private Long goods_sales_info_id;
        private String goods_name;
        private String photo_url;
        private String package_specific;
        private String specific_name;
        private String item_type;
        /**
         * The sales_price getter has no null guard, unlike item_sales_price in
         * Confirm_zh_goods_list, so a missing price reaches callers as null.
         */
        private BigDecimal sales_price;
        /**
         * goods_qit, sales_unit and stock_unit_id are primitive int and read as 0 when unset; no
         * line total such as sales_price times goods_qit is stored or computed here.
         */
        private int goods_qit;
        private int sales_unit;
        private int stock_unit_id;
        private String goods_image_no;

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }


        public String getPhoto_url() {
            return photo_url;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public Long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public void setGoods_sales_info_id(Long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public Long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(Long goods_id) {
            this.goods_id = goods_id;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }


        public BigDecimal getSales_price() {
            return sales_price;
        }

        public void setSales_price(BigDecimal sales_price) {
            this.sales_price = sales_price;
        }

        public int getGoods_qit() {
            return goods_qit;
        }
        public void setGoods_qit(int goods_qit) {
            this.goods_qit = goods_qit;
        }

        public int getSales_unit() {
            return sales_unit;
        }

        public void setSales_unit(int sales_unit) {
            this.sales_unit = sales_unit;
        }

        public int getStock_unit_id() {
            return stock_unit_id;
        }

        public void setStock_unit_id(int stock_unit_id) {
            this.stock_unit_id = stock_unit_id;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }
    }

    /**
     * One entry of appPromotionRuleVO. Its fields use camelCase while the enclosing class uses
     * snake_case, so the property names derived from its accessors, such as discountMoney, differ
     * in style from outer ones like discount_amount; renaming to match would change those names.
     */
    public static class AppPromotionRuleVOBean implements Serializable {
        private String promotionOrderType;
        private String zhPromotionRule;
        private String promotionOrderTypeDesc;
        private String zhPromotionRuleDesc;

        /**
         * qit is a primitive int, 0 when unset, and is not derived from the goods_qit values in
         * appConfirmOrderGoodsVO.
         */
        private int qit;
        /**
         * discountMoney, sumGoodsMoney and payMoney are stored independently: sumGoodsMoney 50 and
         * discountMoney 10 do not make payMoney 40 unless it is set to 40.
         */
        private BigDecimal discountMoney;
        private BigDecimal sumGoodsMoney;
        private String promotionName;
        private BigDecimal payMoney;
        /**
         * The nested goods list may be null; iterating it without a check throws
         * NullPointerException.
         */
        private List<AppConfirmOrderGoodsVOBean> appConfirmOrderGoodsVO;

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

        public int getQit() {
            return qit;
        }

        public void setQit(int qit) {
            this.qit = qit;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }


        public BigDecimal getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(BigDecimal discountMoney) {
            this.discountMoney = discountMoney;
        }

        public BigDecimal getSumGoodsMoney() {
            return sumGoodsMoney;
        }

        public void setSumGoodsMoney(BigDecimal sumGoodsMoney) {
            this.sumGoodsMoney = sumGoodsMoney;
        }

        public BigDecimal getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(BigDecimal payMoney) {
            this.payMoney = payMoney;
        }

        public List<AppConfirmOrderGoodsVOBean> getAppConfirmOrderGoodsVO() {
            return appConfirmOrderGoodsVO;
        }

        public void setAppConfirmOrderGoodsVO(List<AppConfirmOrderGoodsVOBean> appConfirmOrderGoodsVO) {
            this.appConfirmOrderGoodsVO = appConfirmOrderGoodsVO;
        }

        /**
         * Element type of appConfirmOrderGoodsVO, declared static, so it is created without any
         * enclosing instance and is referred to from outside as
         * ConfirmOrderBean.AppPromotionRuleVOBean.AppConfirmOrderGoodsVOBean.
         */
        public static class AppConfirmOrderGoodsVOBean implements Serializable {
            private Long id;
            private Long goods_id;
            private Long goods_sales_info_id;
            private String goods_name;
            private String photo_url;
            private String package_specific;
            private String specific_name;
            private String item_type;
            private BigDecimal sales_price;
            private int goods_qit;
            private int sales_unit;
            private int stock_unit_id;
            private String goods_image_no;


            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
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


            public Long getGoods_sales_info_id() {
                return goods_sales_info_id;
            }

            public void setGoods_sales_info_id(Long goods_sales_info_id) {
                this.goods_sales_info_id = goods_sales_info_id;
            }

            public Long getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(Long goods_id) {
                this.goods_id = goods_id;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getPackage_specific() {
                return package_specific;
            }

            public void setPackage_specific(String package_specific) {
                this.package_specific = package_specific;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Returns the stored price as is, which may be null.
             */
            public BigDecimal getSales_price() {
                return sales_price;
            }

            public void setSales_price(BigDecimal sales_price) {
                this.sales_price = sales_price;
            }

            public int getGoods_qit() {
                return goods_qit;
            }

            public void setGoods_qit(int goods_qit) {
                this.goods_qit = goods_qit;
            }

            public int getSales_unit() {
                return sales_unit;
            }

            public void setSales_unit(int sales_unit) {
                this.sales_unit = sales_unit;
            }

            public int getStock_unit_id() {
                return stock_unit_id;
            }

            public void setStock_unit_id(int stock_unit_id) {
                this.stock_unit_id = stock_unit_id;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }
        }
    }
}
