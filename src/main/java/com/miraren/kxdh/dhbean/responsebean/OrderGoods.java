/*
 * Holds one ordered goods line as a serializable bean: ids, name and spec texts, photo reference,
 * unit price, line total, quantity and tags. Each accessor stores or returns its own field, except
 * that the two money getters read an unset value as BigDecimal.ZERO.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderGoods implements Serializable {

    private Long goods_id;
    private Long goods_sales_info_id;
    private String goods_name;
    private String specific_name;
    private String photo_url;
    private String package_specific;
    private BigDecimal item_sales_price;
    private String unit_name;
    private BigDecimal sum_sales_price;
    /**
     * Nullable Long, unlike the int item_qit of the line beans in OrderDetailResponse. Unboxing an
     * unset quantity throws NullPointerException.
     */
    private Long item_qit;
    /**
     * Elements are typed as String, whereas the other line beans use an untyped list.
     */
    private List<String> tag_list;

    /**
     * Returns ZERO when unset. The total is stored, not computed from item_sales_price and
     * item_qit, so price 3 and quantity 2 read 6 only if 6 was set.
     */
    public BigDecimal getSum_sales_price() {
        return sum_sales_price == null? BigDecimal.ZERO:sum_sales_price;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public void setSum_sales_price(BigDecimal sum_sales_price) {
        this.sum_sales_price = sum_sales_price;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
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
     * Same null-to-ZERO rule. Test for zero with compareTo rather than equals, since ZERO has
     * scale 0.
     */
    public BigDecimal getItem_sales_price() {
        return item_sales_price == null? BigDecimal.ZERO:item_sales_price;
    }

    public void setItem_sales_price(BigDecimal item_sales_price) {
        this.item_sales_price = item_sales_price;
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
