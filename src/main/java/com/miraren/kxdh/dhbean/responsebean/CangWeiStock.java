/*
 * Groups a list of KuCun entries with four int counters. The getter returns the stored list itself
 * rather than a copy, so a caller's changes to it show up in this object, and it is null until a
 * setter supplies one.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class CangWeiStock {

    private List<KuCun> gysMoveWarehouseStockInfos;
    /**
     * The four counters read 0 until set and are never derived from the list; they change only
     * through their own setters.
     */
    private int back_shopcart_count;
    private int borrow_shopcart_count;
    private int goods_cot;
    private int goods_qit;

    public List<KuCun> getGysMoveWarehouseStockInfos() {
        return gysMoveWarehouseStockInfos;
    }

    public void setGysMoveWarehouseStockInfos(List<KuCun> gysMoveWarehouseStockInfos) {
        this.gysMoveWarehouseStockInfos = gysMoveWarehouseStockInfos;
    }

    public int getBack_shopcart_count() {
        return back_shopcart_count;
    }

    public void setBack_shopcart_count(int back_shopcart_count) {
        this.back_shopcart_count = back_shopcart_count;
    }

    public int getBorrow_shopcart_count() {
        return borrow_shopcart_count;
    }

    public void setBorrow_shopcart_count(int borrow_shopcart_count) {
        this.borrow_shopcart_count = borrow_shopcart_count;
    }

    public int getGoods_cot() {
        return goods_cot;
    }

    public void setGoods_cot(int goods_cot) {
        this.goods_cot = goods_cot;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(int goods_qit) {
        this.goods_qit = goods_qit;
    }
}
