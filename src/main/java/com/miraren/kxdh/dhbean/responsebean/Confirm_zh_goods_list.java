/*
 * Holds one goods entry as serializable state: identifiers, name, picture and specification
 * strings, a price, type values, a quantity and a list of tag strings. Only the price getter adds
 * logic, replacing a missing price with zero; every other accessor passes values through
 * unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Confirm_zh_goods_list implements Serializable {
    /**
     * goods_id and goods_sales_info_id are primitive long, so they read 0 when unset, whereas
     * item_qit below is a boxed Long that can be null.
     */
    private long goods_id;
    private long goods_sales_info_id;
    private String photo_url;
    private String goods_name;
    private String package_specific;
    private String specific_name;
    private BigDecimal item_sales_price;
    private String item_type;
    private String item_type_desc;
    /**
     * Unboxing a null item_qit into a long throws NullPointerException, so callers need a null
     * check.
     */
    private Long item_qit;
    private List<String> tag_list;

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public BigDecimal getItem_sales_price() {
        // Null becomes BigDecimal.ZERO so callers can add or multiply without a null check, e.g. a
        // null price times item_qit 3 gives 0; the field itself stays null, and ZERO has scale 0,
        // so equals against 0.00 is false while compareTo returns 0.
        return item_sales_price == null ? BigDecimal.ZERO : item_sales_price;
    }

    public void setItem_sales_price(BigDecimal item_sales_price) {
        this.item_sales_price = item_sales_price;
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

    public Long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(Long item_qit) {
        this.item_qit = item_qit;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }
}
