/*
 * Describes one gift in a group-sale bundle. Its ids and quantity are primitive longs, so missing
 * values read as 0 instead of null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class ShoppingCart_GroupSalesGift implements Serializable {

    /**
     * goods_id : 1
     * goods_sales_info_id : 1
     * goods_name : 光韵面膜
     * item_qit : 1
     */

    private long goods_id;
    private long goods_sales_info_id;
    private String goods_name;
    /**
     * A primitive, so an absent quantity becomes 0 and cannot be told apart from an explicit zero.
     */
    private long item_qit;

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(long item_qit) {
        this.item_qit = item_qit;
    }
}
