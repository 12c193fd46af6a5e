/*
 * Represents one combination promotion in an order-submission response. It holds its id,
 * description, type text and quantity, three prices (pay, purchase and discount), two main-goods
 * lists of the same element type, and a list of ShoppingCart_GroupSalesGift gifts. It is a mutable
 * Serializable bean whose accessors read and write the fields directly, with no defaults or
 * rounding. Java serialization also requires every element placed in its lists to be Serializable;
 * the gift type shown here is.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubmitOrder_GroupSales implements Serializable {
    //促销商品
    private List<Confirm_zh_goods_list> zh_main_goods_list;
    //赠品列表
    private List<ShoppingCart_GroupSalesGift> zh_gift_list;
    //组合类型
    private String zh_type_desc;

    /**
     * zh_id : 1029083581120684045
     * zh_desc : 满2盒赠1盒特价价
     * zh_qit : 1
     * zh_pay_price : 6
     * zh_purchase_price : 0
     * zh_discount_price : 0
     * main_goods_list : [{"goods_id":74312,"goods_name":"米卡莫","goods_gross_weight":null,
     * "goods_net_weight":null,"distribution_desc":null,"goods_prescription_category":null,
     * "temperature_condition":null,"code":null,"ware_code":null,"goods_classification":null,
     * "package_specific":"12盒/箱","goods_sku":null,"goods_barcode":null,
     * "goods_sales_info_id":1030818869889216326,"goods_no":null,"goods_channel":"B2B","sales_price":14,
     * "min_purchased":1,"goods_position":null,"disp_order":null,"goods_status":"enabled","goods_monopolize":0,
     * "goods_mo_num":null,"goods_mo_status":null,"goods_mo_begin":null,"goods_mo_end":null,"last_price":14,
     * "original_price":14,"flash_status":"enabled","flash_begin":null,"is_prescription":"TRUE",
     * "shelf_date_begin":null,"shelf_date_end":null,"prescription_restriction_desc":null,
     * "store_inventory":1770,"store_status":"enabled","zhiquanthree_status":null,"vaccine_status":"否",
     * "agree_with_promotion_state":null,"last_order_qit":0,"monthly_implement_qit":2,
     * "monthly_implement_qit_time":"2019-04-17 15:50:45","last_month_order_qit":0,
     * "packet_int_status":null,"packet_pre_status":null,"share_popularize_commission_ratio":null,
     * "user_popularize_commission_ratio":null,"user_popularize_begin_date":null,"user_popularize_end_date":null,
     * "total_platform_sales_num":null,"goods_tag_desc":["中药","OTC","渠道区域"],
     * "goods_sales_info_log":null,"goods_stores_log":null,"tax_rate":1.16,"photo_url":"http://pic
     * .shop.example/group1/M00/01/13/sample.jpg","qty":1}]
     */

    private Long zh_id;
    /**
     * Free-text description of the offer, such as the bundle rule in the sample.
     */
    private String zh_desc;
    /**
     * A primitive, so a missing quantity reads as 0 rather than null.
     */
    private long zh_qit;
    /**
     * Unlike the SoppingCart totals, a null here is returned as null and keeps whatever scale it
     * was set with.
     */
    private BigDecimal zh_pay_price;
    /**
     * Returned as stored; the sample shows 0, and nothing here derives it from the goods prices.
     */
    private BigDecimal zh_purchase_price;
    /**
     * Returned as stored; the code does not relate it to zh_pay_price or zh_purchase_price.
     */
    private BigDecimal zh_discount_price;

    /**
     * Has the same element type as zh_main_goods_list but is a separate field, so setting one list
     * leaves the other unchanged.
     */
    private List<Confirm_zh_goods_list> confirm_zh_main_goods_list;

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this bean.
     */
    public List<Confirm_zh_goods_list> getZh_main_goods_list() {
        return zh_main_goods_list;
    }

    public void setZh_main_goods_list(List<Confirm_zh_goods_list> zh_main_goods_list) {
        this.zh_main_goods_list = zh_main_goods_list;
    }

    /**
     * Gift entries use primitive ids and quantities, so an absent gift quantity reads as 0.
     */
    public List<ShoppingCart_GroupSalesGift> getZh_gift_list() {
        return zh_gift_list;
    }

    public void setZh_gift_list(List<ShoppingCart_GroupSalesGift> zh_gift_list) {
        this.zh_gift_list = zh_gift_list;
    }

    public String getZh_type_desc() {
        return zh_type_desc;
    }

    public void setZh_type_desc(String zh_type_desc) {
        this.zh_type_desc = zh_type_desc;
    }

    public Long getZh_id() {
        return zh_id;
    }

    public void setZh_id(Long zh_id) {
        this.zh_id = zh_id;
    }

    public String getZh_desc() {
        return zh_desc;
    }

    public void setZh_desc(String zh_desc) {
        this.zh_desc = zh_desc;
    }

    public long getZh_qit() {
        return zh_qit;
    }

    public void setZh_qit(long zh_qit) {
        this.zh_qit = zh_qit;
    }

    public BigDecimal getZh_purchase_price() {
        return zh_purchase_price;
    }

    public void setZh_purchase_price(BigDecimal zh_purchase_price) {
        this.zh_purchase_price = zh_purchase_price;
    }

    public BigDecimal getZh_pay_price() {
        return zh_pay_price;
    }

    public void setZh_pay_price(BigDecimal zh_pay_price) {
        this.zh_pay_price = zh_pay_price;
    }

    public BigDecimal getZh_discount_price() {
        return zh_discount_price;
    }

    public void setZh_discount_price(BigDecimal zh_discount_price) {
        this.zh_discount_price = zh_discount_price;
    }

    /**
     * Independent of getZh_main_goods_list, so callers must pick the list that the response
     * actually fills.
     */
    public List<Confirm_zh_goods_list> getConfirm_zh_main_goods_list() {
        return confirm_zh_main_goods_list;
    }

    public void setConfirm_zh_main_goods_list(List<Confirm_zh_goods_list> confirm_zh_main_goods_list) {
        this.confirm_zh_main_goods_list = confirm_zh_main_goods_list;
    }
}
