/*
 * Holds one goods entry of a promotion tier: identifiers, names, price, quantity limits, stock
 * display fields and a tag list. Access is plain get/set with one exception: getSales_price never
 * returns null and substitutes zero, so totals computed from it treat a missing price as zero
 * rather than failing.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so fields start at Java defaults: null for
 * objects and the Long, 0 for the int quantities.
 */
public class ZhPromotionGoodsBean {
    /**
     * 商品ID
     */
    private Long goods_id;

    /**
     * 商品类别ID
     */
    private int goods_sales_info_id;

    /**
     * 商品编号(货号)
     */
    private String goods_no;
    /**
     * 本档赠送的商品编号(条码)
     */
    private String goods_image_no;
    /**
     * 商品条码
     */
    private String barcode;

    /**
     * 商品名
     */
    private String goods_name;
    /**
     * 商品规格名称
     */
    private String specific_name;
    /**
     * 商品售价(单价)
     */
    private BigDecimal sales_price;

    /**
     * 本档满足的商品数量
     */
    private int goods_qit;
    /**
     * 本档赠送规则
     * 可赠送数量
     */
    private int showStockCount;

    /**
     * 库存剩余  or 次数  的显示规则：
     * 1）直接显示库存剩余
     * 2) 显示活动／赠品整体剩余次数。
     * 3）显示库存不足
     */
    private String showStockCountType;

    private String photo_url;
    /**
     * 商品包装规格名称
     */
    private String package_specific;

    /**
     * 商品单位名称
     */
    private String unit_name;

    /**
     * 本单位的最小起订量
     */
    private int min_qit;
    /**
     * 本单位的最大起订数量
     */
    private int max_qit;

    /**
     * Declared with a wildcard, so the setter accepts a list of any element type and callers
     * reading it get elements only as Object.
     */
    private List<?> tag_list;

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    /**
     * The display rules in the field's Javadoc are held as a String; this bean does not check that
     * the stored value is one of them.
     */
    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(int goods_qit) {
        this.goods_qit = goods_qit;
    }

    /**
     * Boxed Long, so it returns null when unset; assigning the result to a primitive long then
     * throws NullPointerException.
     */
    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(int goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_image_no() {
        return goods_image_no;
    }

    public void setGoods_image_no(String goods_image_no) {
        this.goods_image_no = goods_image_no;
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

    public BigDecimal getSales_price() {
        // A null price becomes BigDecimal.ZERO, so with a null price and goods_qit 3 a caller
        // multiplying the two gets 0, not an exception; the field itself stays null.
        return sales_price == null ? BigDecimal.ZERO : sales_price;
    }

    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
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

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * No check keeps min_qit at or below max_qit; both read as 0 when unset.
     */
    public int getMin_qit() {
        return min_qit;
    }

    public void setMin_qit(int min_qit) {
        this.min_qit = min_qit;
    }

    public int getMax_qit() {
        return max_qit;
    }

    public void setMax_qit(int max_qit) {
        this.max_qit = max_qit;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<?> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<?> tag_list) {
        this.tag_list = tag_list;
    }
}
