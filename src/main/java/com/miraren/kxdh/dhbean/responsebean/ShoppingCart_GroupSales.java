/*
 * Describes one item of a group-sale bundle, with item_type telling kinds apart ("main_goods" in
 * the sample). It is a plain mutable bean with direct accessors and no defaults. Unlike
 * ShoppingCartGoodsAndGift, its price getter does not replace null with zero.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCart_GroupSales {
    /**
     * item_type : main_goods
     * item_qit : 1
     * goods_id : 56495
     * goods_sales_info_id : 905696873606463488
     * goods_status : enabled
     * goods_name : 活性乳酸菌B04(10袋)
     * photo_url : http://pic.shop.example/group1/M00/00/15/sample.png
     * package_specific : 10袋
     * tag_list : []
     * item_price : 0
     */

    private String item_type;
    /**
     * A Long wrapper that stays null when absent, so check it before doing arithmetic.
     */
    private Long item_qit;
    private Long goods_id;
    private Long goods_sales_info_id;
    /**
     * Stored as raw text ("enabled" in the sample); nothing here validates it.
     */
    private String goods_status;
    private String goods_name;
    private String photo_url;
    private String package_specific;
    /**
     * Returned as stored. A null stays null, and the sample shows 0 for a zero-priced item.
     */
    private BigDecimal item_price;
    /**
     * May arrive as an empty list, as in the sample, which differs from null when a caller
     * iterates.
     */
    private List<String> tag_list;

    public BigDecimal getItem_price() {
        return item_price;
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

    public Long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(Long item_qit) {
        this.item_qit = item_qit;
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

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }
}
