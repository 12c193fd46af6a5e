/*
 * Defines a Realm row for one specification of a goods entry and serves as the element type of
 * FavoriteBean's spec list. It holds a long sales-info id, the package and price texts, and long
 * minimum-purchase and stock counts. It has only a plain getter/setter for each field.
 */
package com.miraren.kxdh.dhbean;

import io.realm.RealmObject;

/**
 * Each field maps to a Realm column; longs default to 0 when unset.
 */
public class GuiGeBean extends RealmObject {
    private long goods_sales_info_id;
    private String package_specific;
    private String sales_price_desc;
    /**
     * Stored as a long, so a value set here is not checked against stock_qit.
     */
    private long min_purchased;
    private long stock_qit;

    public String getSales_price_desc() {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc) {
        this.sales_price_desc = sales_price_desc;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public long getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(long min_purchased) {
        this.min_purchased = min_purchased;
    }

    public long getStock_qit() {
        return stock_qit;
    }

    public void setStock_qit(long stock_qit) {
        this.stock_qit = stock_qit;
    }
}
