/*
 * Holds the detail of one order as a serializable bean: buyer and contact fields, paired status
 * codes and display texts, BigDecimal money totals, the ordered goods, the promotion groups, and
 * the gys-prefixed trace log, file, invoice and remark data. Two nested bean types describe line
 * items: GoodsListBean sits in goods_list at top level, and AppOrderItemVOBean sits inside each
 * promotion group. Apart from the zero default on money getters, each accessor only stores or
 * returns its own field, and nothing computes, checks or links one field from another. Money
 * getters turn an unset value into BigDecimal.ZERO, while lists and strings come back exactly as
 * stored, possibly null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import com.miraren.kxdh.dhbean.OrderFile;
import com.miraren.kxdh.dhbean.OrderInvoiceBean;
import com.miraren.kxdh.dhbean.OrderRemark;
import com.miraren.kxdh.dhbean.OrderTraceLogBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
 * Adding, removing or retyping a field changes it, and instances serialized before the change no
 * longer read back. The nested beans are Serializable as well, which serializing the goods and
 * promotion lists requires.
 */
public class OrderDetailResponse implements Serializable {

    /**
     * Wrapper type, so an order without an id reads back as null rather than 0. Unboxing it into a
     * long then throws NullPointerException.
     */
    private Long id;
    private String address_detail;
    private String buyer_name;
    private String contactPerson;
    private String contactPhone;
    private String order_no;

    /**
     * Each status code has a separate _desc text, here and for pay, delivery and shipping. Setting
     * one leaves the other untouched, so nothing keeps a code and its text in agreement.
     */
    private String order_status;
    private String order_status_desc;
    /**
     * Primitive, so an unset count reads as 0 and cannot be told apart from an order with no
     * goods.
     */
    private int goods_count;
    /**
     * Money fields may hold null. Only the getters substitute BigDecimal.ZERO, so the stored value
     * and what the getter returns differ when unset.
     */
    private BigDecimal order_amount;
    private BigDecimal pay_amount;
    private BigDecimal discount_amount;
    private BigDecimal original_pay_amount;
    private String pay_status;
    private String pay_status_desc;
    private String delivery_status;
    private String delivery_status_desc;
    private String shipping_status;
    private String shipping_status_desc;
    private String order_message;
    private String pay_method;
    private String pay_method_desc;
    private String hope_recipient_time;
    private String create_time;
    /**
     * Lists are kept by reference: the getter returns the very list the setter received. Changes a
     * caller makes to it show up in this bean, and an unset list reads as null rather than empty.
     */
    private List<GoodsListBean> goods_list;
    private List<AppPromotionRuleVOBean> appPromotionRuleVO;
    /**
     * Element type is left open, so readers get elements only as Object and must cast them.
     */
    private List<?> order_trace_time_list;
    private String is_car_sales;
    private String order_type;
    private String gys_no;
    /**
     * Declared as ArrayList while its getter returns List. A value read through the getter has to
     * become an ArrayList again, by cast or copy, before it can go back through the setter.
     */
    private ArrayList<OrderTraceLogBean> gysOrderTraceLogList;
    private ArrayList<OrderFile> orderFile;
    private OrderInvoiceBean gysOrderInvoice;
    private ArrayList<OrderRemark> gysOrderRemark;
    /**
     * Stored independently of goods_count and of the item lists; no method sums item_qit values
     * into it.
     */
    private int goods_qit;

    public ArrayList<OrderRemark> getGysOrderRemark() {
        return gysOrderRemark;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setGysOrderRemark(ArrayList<OrderRemark> gysOrderRemark) {
        this.gysOrderRemark = gysOrderRemark;
    }

    public OrderInvoiceBean getGysOrderInvoice() {
        return gysOrderInvoice;
    }

    public void setGysOrderInvoice(OrderInvoiceBean gysOrderInvoice) {
        this.gysOrderInvoice = gysOrderInvoice;
    }

    public ArrayList<OrderFile> getOrderFile() {
        return orderFile;
    }

    public void setOrderFile(ArrayList<OrderFile> orderFile) {
        this.orderFile = orderFile;
    }

    /**
     * Widens the ArrayList field to List on the way out; the same list object is returned.
     */
    public List<OrderTraceLogBean> getGysOrderTraceLogList() {
        return gysOrderTraceLogList;
    }

    public void setGysOrderTraceLogList(ArrayList<OrderTraceLogBean> gysOrderTraceLogList) {
        this.gysOrderTraceLogList = gysOrderTraceLogList;
    }

    public String getGys_no() {
        return gys_no;
    }

    public void setGys_no(String gys_no) {
        this.gys_no = gys_no;
    }

    public String getIs_car_sales() {
        return is_car_sales;
    }

    public void setIs_car_sales(String is_car_sales) {
        this.is_car_sales = is_car_sales;
    }



    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(int goods_qit) {
        this.goods_qit = goods_qit;
    }

    /**
     * Returns BigDecimal.ZERO when no amount was set, otherwise the stored instance. ZERO has
     * scale 0, so after setOrder_amount(null), comparing the result with new BigDecimal("0.00")
     * gives 0 with compareTo but false with equals; test for zero with compareTo.
     */
    public BigDecimal getOrder_amount() {
        return order_amount == null? BigDecimal.ZERO:order_amount;
    }

    /**
     * Null is accepted and stored, and the getter then reads it as ZERO again.
     */
    public void setOrder_amount(BigDecimal order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * Same null-to-ZERO rule as the order amount. Nothing ties it to order_amount minus
     * discount_amount, so 100 and 10 do not yield 90 here unless 90 was set.
     */
    public BigDecimal getPay_amount() {
        return pay_amount == null? BigDecimal.ZERO:pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount == null? BigDecimal.ZERO:discount_amount;
    }

    public void setDiscount_amount(BigDecimal discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Also defaults to ZERO when unset, so an order with no recorded original amount reads the
     * same as one of 0.
     */
    public BigDecimal getOriginal_pay_amount() {
        return original_pay_amount == null? BigDecimal.ZERO:original_pay_amount;
    }

    public void setOriginal_pay_amount(BigDecimal original_pay_amount) {
        this.original_pay_amount = original_pay_amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public void setPay_status_desc(String pay_status_desc) {
        this.pay_status_desc = pay_status_desc;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getDelivery_status_desc() {
        return delivery_status_desc;
    }

    public void setDelivery_status_desc(String delivery_status_desc) {
        this.delivery_status_desc = delivery_status_desc;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getShipping_status_desc() {
        return shipping_status_desc;
    }

    public void setShipping_status_desc(String shipping_status_desc) {
        this.shipping_status_desc = shipping_status_desc;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPay_method_desc() {
        return pay_method_desc;
    }

    public void setPay_method_desc(String pay_method_desc) {
        this.pay_method_desc = pay_method_desc;
    }

    public String getHope_recipient_time() {
        return hope_recipient_time;
    }

    public void setHope_recipient_time(String hope_recipient_time) {
        this.hope_recipient_time = hope_recipient_time;
    }



    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<AppPromotionRuleVOBean> getAppPromotionRuleVO() {
        return appPromotionRuleVO;
    }

    public void setAppPromotionRuleVO(List<AppPromotionRuleVOBean> appPromotionRuleVO) {
        this.appPromotionRuleVO = appPromotionRuleVO;
    }

    /**
     * Elements come back as a wildcard type: a caller can read them only as Object and can add
     * nothing but null through this reference.
     */
    public List<?> getOrder_trace_time_list() {
        return order_trace_time_list;
    }

    public void setOrder_trace_time_list(List<?> order_trace_time_list) {
        this.order_trace_time_list = order_trace_time_list;
    }



    /**
     * One goods line of the order. sum_sales_price is stored as given, not computed: with
     * item_sales_price 2.50 and item_qit 4, getSum_sales_price returns 10 only if 10 was set, and
     * ZERO if nothing was.
     */
    public static class GoodsListBean  implements Serializable{

        private Long goods_id;
        private Long goods_sales_info_id;
        private String barcode;
        private String goods_name;
        private String goods_image_no;
        private String specific_name;
        private String photo_url;
        private String package_specific;
        private BigDecimal item_sales_price;
        private String unit_name;
        private BigDecimal sum_sales_price;
        private String item_type;
        private String item_type_desc;
        /**
         * Primitive quantity, 0 when unset, unlike OrderGoods, which keeps item_qit as a nullable
         * Long.
         */
        private int item_qit;
        private List<?> tag_list;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public Long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(Long goods_id) {
            this.goods_id = goods_id;
        }

        public Long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public void setGoods_sales_info_id(Long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        /**
         * An unset price reads as ZERO, so to callers that use only the getter a line with no
         * price looks free.
         */
        public BigDecimal getItem_sales_price() {
            return item_sales_price == null ? BigDecimal.ZERO : item_sales_price;
        }

        public void setItem_sales_price(BigDecimal item_sales_price) {
            this.item_sales_price = item_sales_price;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        /**
         * Same null-to-ZERO rule as the unit price; the total is whatever was set.
         */
        public BigDecimal getSum_sales_price() {
            return sum_sales_price == null ? BigDecimal.ZERO : sum_sales_price;
        }

        public void setSum_sales_price(BigDecimal sum_sales_price) {
            this.sum_sales_price = sum_sales_price;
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

        public int getItem_qit() {
            return item_qit;
        }

        public void setItem_qit(int item_qit) {
            this.item_qit = item_qit;
        }

        public List<?> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<?> tag_list) {
            this.tag_list = tag_list;
        }
    }

    /**
     * One promotion group applied to the order, with its own money totals and the items it covers.
     * payMoney is not derived from sumGoodsMoney and discountMoney; each keeps whatever value was
     * set, so 50 and 5 give 45 only if 45 was stored.
     */
    public static class AppPromotionRuleVOBean implements Serializable{

        private String promotionOrderType;
        private String promotionOrderTypeDesc;
        private String zhPromotionRule;
        private String zhPromotionRuleDesc;
        /**
         * Primitive count, 0 when unset; nothing links it to the size of appOrderItemVO.
         */
        private int qit;
        private String promotionName;
        private BigDecimal discountMoney;
        private BigDecimal sumGoodsMoney;
        private BigDecimal payMoney;
        /**
         * Untyped list kept beside the typed appOrderItemVO; the two are set and read separately.
         */
        private List<?> appConfirmOrderGoodsVO;
        private List<AppOrderItemVOBean> appOrderItemVO;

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

        /**
         * An unset discount reads as ZERO, and sumGoodsMoney and payMoney below follow the same
         * rule.
         */
        public BigDecimal getDiscountMoney() {
            return discountMoney == null? BigDecimal.ZERO:discountMoney;
        }

        public void setDiscountMoney(BigDecimal discountMoney) {
            this.discountMoney = discountMoney;
        }

        public BigDecimal getSumGoodsMoney() {
            return sumGoodsMoney == null? BigDecimal.ZERO:sumGoodsMoney;
        }

        public void setSumGoodsMoney(BigDecimal sumGoodsMoney) {
            this.sumGoodsMoney = sumGoodsMoney;
        }

        public BigDecimal getPayMoney() {
            return payMoney == null? BigDecimal.ZERO:payMoney;
        }

        public void setPayMoney(BigDecimal payMoney) {
            this.payMoney = payMoney;
        }

        public List<?> getAppConfirmOrderGoodsVO() {
            return appConfirmOrderGoodsVO;
        }

        public void setAppConfirmOrderGoodsVO(List<?> appConfirmOrderGoodsVO) {
            this.appConfirmOrderGoodsVO = appConfirmOrderGoodsVO;
        }

        public List<AppOrderItemVOBean> getAppOrderItemVO() {
            return appOrderItemVO;
        }

        public void setAppOrderItemVO(List<AppOrderItemVOBean> appOrderItemVO) {
            this.appOrderItemVO = appOrderItemVO;
        }

        /**
         * Has the same fields as GoodsListBean but is a distinct type. Instances of one cannot go
         * into a list of the other, and copying between them has to go field by field.
         */
        public static class AppOrderItemVOBean implements Serializable {

            private Long goods_id;
            private Long goods_sales_info_id;
            private String barcode;
            private String goods_name;
            private String goods_image_no;
            private String specific_name;
            private String photo_url;
            private String package_specific;
            private BigDecimal item_sales_price;
            private String unit_name;
            private BigDecimal sum_sales_price;
            private String item_type;
            private String item_type_desc;
            private int item_qit;
            private List<?> tag_list;

            public Long getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(Long goods_id) {
                this.goods_id = goods_id;
            }

            public Long getGoods_sales_info_id() {
                return goods_sales_info_id;
            }

            public void setGoods_sales_info_id(Long goods_sales_info_id) {
                this.goods_sales_info_id = goods_sales_info_id;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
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

            public String getPackage_specific() {
                return package_specific;
            }

            public void setPackage_specific(String package_specific) {
                this.package_specific = package_specific;
            }

            /**
             * A null price reads as ZERO; the matching setter appears a few methods further down.
             */
            public BigDecimal getItem_sales_price() {
                return item_sales_price == null ? BigDecimal.ZERO : item_sales_price;
            }

            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
            }

            public void setItem_sales_price(BigDecimal item_sales_price) {
                this.item_sales_price = item_sales_price;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            /**
             * Returns the stored total, not price times quantity, and ZERO when unset.
             */
            public BigDecimal getSum_sales_price() {
                return sum_sales_price == null ? BigDecimal.ZERO : sum_sales_price;
            }

            public void setSum_sales_price(BigDecimal sum_sales_price) {
                this.sum_sales_price = sum_sales_price;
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

            public int getItem_qit() {
                return item_qit;
            }

            public void setItem_qit(int item_qit) {
                this.item_qit = item_qit;
            }

            public List<?> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<?> tag_list) {
                this.tag_list = tag_list;
            }
        }
    }
}
