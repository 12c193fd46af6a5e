/*
 * Holds a list of shopcart goods lines together with an all-checked flag and two totals, as
 * mutable beans. The outer class keeps the flag string, the two int totals and the list of
 * ShopcartGoodsListBean lines. Each line carries ids, name, spec, image, barcode, price, quantity,
 * check status and stock quantity. Only getSales_price adds behaviour, turning a missing price
 * into zero. Every other accessor stores or returns its field unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class JieHuoDanBean {

    /**
     * is_all_check is a String, not a boolean. Nothing here sets it from the lines' checkStatus
     * values, so it holds only what was set.
     */
    private String is_all_check;
    /**
     * total_goods_count and total_goods_qit are stored values, and no method sums them from
     * shopcart_goods_list. They match the list only if the code filling the bean makes them match.
     */
    private int total_goods_count;
    private int total_goods_qit;
    private List<ShopcartGoodsListBean> shopcart_goods_list;

    public void setIs_all_check(String is_all_check) {
        this.is_all_check = is_all_check;
    }

    public void setTotal_goods_count(int total_goods_count) {
        this.total_goods_count = total_goods_count;
    }

    public void setTotal_goods_qit(int total_goods_qit) {
        this.total_goods_qit = total_goods_qit;
    }

    /**
     * Keeps the list reference as given; a null list makes getShopcart_goods_list return null.
     */
    public void setShopcart_goods_list(List<ShopcartGoodsListBean> shopcart_goods_list) {
        this.shopcart_goods_list = shopcart_goods_list;
    }

    public String getIs_all_check() {
        return is_all_check;
    }

    public int getTotal_goods_count() {
        return total_goods_count;
    }

    public int getTotal_goods_qit() {
        return total_goods_qit;
    }

    public List<ShopcartGoodsListBean> getShopcart_goods_list() {
        return shopcart_goods_list;
    }

    /**
     * Static nested, so lines are created without an outer JieHuoDanBean and can be held in the
     * list on their own.
     */
    public static class ShopcartGoodsListBean {

        private long id;
        private long goods_id;
        private String goods_name;
        private long goods_sales_info_id;
        private String package_specific;
        private String photo_url;
        private String goods_no;
        private String barcode;
        private String goods_image_no;
        private BigDecimal sales_price;
        /**
         * goods_qit and goodsStockQit are separate ints, with no check here that the quantity
         * stays within the stock.
         */
        private int goods_qit;
        private String checkStatus;
        private String specific_name;
        private int goodsStockQit;

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public int getGoodsStockQit() {
            return goodsStockQit;
        }

        public void setGoodsStockQit(int goodsStockQit) {
            this.goodsStockQit = goodsStockQit;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public BigDecimal getSales_price() {
            // Returns BigDecimal.ZERO when no price was set. After setSales_price(null) this gives
            // 0, while setSales_price(new BigDecimal("2.50")) gives back that same 2.50 object. No
            // other getter here substitutes a default.
            return sales_price==null?BigDecimal.ZERO:sales_price;
        }

        public void setSales_price(BigDecimal sales_price) {
            this.sales_price = sales_price;
        }

        public int getGoods_qit() {
            return goods_qit;
        }

        public void setGoods_qit(int goods_qit) {
            this.goods_qit = goods_qit;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        /**
         * checkStatus is a String on each line, and this bean does not define which values mean
         * checked.
         */
        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
