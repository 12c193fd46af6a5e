/*
 * Holds one goods entry with its stock fields and a list of SalesInfoDetailBean rows, each
 * carrying quantity, package, minimum and price fields for one goods_sales_info_id. Values pass
 * through getters and setters unchanged, except getAdvice_sales_price, which turns a null price
 * into BigDecimal.ZERO. Field and accessor names keep snake_case, so the bean property names are
 * forms like goods_id rather than goodsId.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class JieHuoGoodsInfo implements Serializable {

    private long goods_id;
    private String goods_name;
    private String goods_image_no;
    private String stock_desc;
    private String photo_url;
    /**
     * stock_count and stock_alertCount are int while each row's stock_qit and min_purchased are
     * long, so a value copied from a row up to this level must fit in an int.
     */
    private int stock_alertCount;
    private int stock_count;
    /**
     * Pairs with stock_count but has its own setter, placed lower in the class, so the two can
     * disagree until both are set.
     */
    private String stock_count_type;
    /**
     * package_specific appears both here and in every SalesInfoDetailBean; the two are separate
     * strings and nothing fills one from the other.
     */
    private String package_specific;
    /**
     * Stored and returned by reference without copying, and null rather than empty until its
     * setter runs.
     */
    private List<SalesInfoDetailBean> sales_info_detail;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image_no(String goods_image_no) {
        this.goods_image_no = goods_image_no;
    }

    public void setStock_desc(String stock_desc) {
        this.stock_desc = stock_desc;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setStock_alertCount(int stock_alertCount) {
        this.stock_alertCount = stock_alertCount;
    }

    public void setStock_count(int stock_count) {
        this.stock_count = stock_count;
    }


    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public void setSales_info_detail(List<SalesInfoDetailBean> sales_info_detail) {
        this.sales_info_detail = sales_info_detail;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image_no() {
        return goods_image_no;
    }

    public String getStock_desc() {
        return stock_desc;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getStock_alertCount() {
        return stock_alertCount;
    }

    public int getStock_count() {
        return stock_count;
    }

    public String getStock_count_type() {
        return stock_count_type;
    }

    public void setStock_count_type(String stock_count_type) {
        this.stock_count_type = stock_count_type;
    }

    public String getPackage_specific() {
        return package_specific;
    }

    public List<SalesInfoDetailBean> getSales_info_detail() {
        return sales_info_detail;
    }

    public static class SalesInfoDetailBean implements Serializable {

        private long goods_sales_info_id;
        private long stock_qit;
        private String stock_qit_type;
        private String package_specific;
        private long min_purchased;
        private String sales_price_desc;
        /**
         * The field itself may hold null, even though its getter never returns null.
         */
        private BigDecimal advice_sales_price;

        private String specific_name;

        public String getStock_qit_type() {
            return stock_qit_type;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public void setStock_qit_type(String stock_qit_type) {
            this.stock_qit_type = stock_qit_type;
        }

        public void setGoods_sales_info_id(long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public void setStock_qit(long stock_qit) {
            this.stock_qit = stock_qit;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public void setMin_purchased(long min_purchased) {
            this.min_purchased = min_purchased;
        }

        public void setSales_price_desc(String sales_price_desc) {
            this.sales_price_desc = sales_price_desc;
        }

        public void setAdvice_sales_price(BigDecimal advice_sales_price) {
            this.advice_sales_price = advice_sales_price;
        }

        public long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public long getStock_qit() {
            return stock_qit;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public long getMin_purchased() {
            return min_purchased;
        }

        public String getSales_price_desc() {
            return sales_price_desc;
        }

        /**
         * Returns BigDecimal.ZERO when no price was set, so callers can add or multiply without a
         * null check; for example, an unset price times a quantity of 3 yields 0. ZERO has scale
         * 0, so compare with compareTo rather than equals, since new
         * BigDecimal("0.00").equals(ZERO) is false.
         */
        public BigDecimal getAdvice_sales_price() {
            return advice_sales_price == null ? BigDecimal.ZERO : advice_sales_price;
        }
    }
}
