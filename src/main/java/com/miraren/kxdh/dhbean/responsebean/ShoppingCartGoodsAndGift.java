/*
 * Holds one shopping-cart goods line as a mutable, Serializable bean whose snake_case field names
 * mirror the response keys, so a name-based mapper can fill it through the setters. Every accessor
 * reads or writes its field directly, except getSales_price, which turns a missing price into
 * zero. The wrapper-typed fields (Long, String, List) stay null when a key is absent, while the
 * primitive showStockCount falls back to 0. Other cart beans reuse it: SoppingCart holds lists of
 * it for both valid and invalid goods.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartGoodsAndGift implements Serializable {
    //商品ID
    private Long goods_id;

    /**
     * Free-text message carried with the line; nothing in this class reads or sets it apart from
     * its own accessors.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * id : 1337286756190760960
     * goods_sales_info_id : 1337286756220120064
     * photo_url : http://pic.shop.example/group1/M00/00/27/sample.png
     * package_specific : 10*1瓶
     * goods_name : 孝昌野麻草
     * sales_price : 0.10
     * tag_list : ["冷","中药"]
     * goods_qit : 26
     * item_qit : 6
     * min_purchased:2
     * goods_alert_message:
     */
    private Long id;
    /**
     * Kept separate from goods_id and id; the sample gives it a value different from id.
     */
    private Long goods_sales_info_id;
    private String photo_url;
    private String specific_name;
    private String package_specific;
    private String goods_name;
    /**
     * May be null after mapping; the getter, not the field, supplies the zero fallback.
     */
    private BigDecimal sales_price;
    private List<String> tag_list;
    /**
     * A Long wrapper, so an absent value stays null; unboxing it into a long would throw
     * NullPointerException.
     */
    private Long goods_qit;
    private Long min_purchased;
    private String goods_alert_message;
    //库存
    private int showStockCount;
    /**
     * Textual companion to the int stock count; its values are not checked here.
     */
    private String showStockCountType;
    private String checkStatus;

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

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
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

    public Long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(Long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    /**
     * Returns the stored reference without copying it, so changes a caller makes to the list show
     * up in this bean.
     */
    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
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

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public BigDecimal getSales_price() {
        // A null price reads as BigDecimal.ZERO, so a missing price times 3 gives 0 rather than an
        // exception. ZERO has scale 0 and prints as "0", while a set value keeps its own scale, so
        // 0.10 stays 0.10.
        return sales_price == null ? BigDecimal.ZERO: sales_price;
    }

    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
    }

    public Long getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(Long goods_qit) {
        this.goods_qit = goods_qit;
    }

    /**
     * May be null; callers comparing it with a quantity must check for null before unboxing.
     */
    public Long getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(Long min_purchased) {
        this.min_purchased = min_purchased;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getGoods_alert_message() {
        return goods_alert_message;
    }

    public void setGoods_alert_message(String goods_alert_message) {
        this.goods_alert_message = goods_alert_message;
    }
}
