/*
 * Holds one gift entry for a shopping cart as snake_case fields with matching getters and setters.
 * The accessor names keep the underscores, so bean property names such as gift_id match the field
 * names. Only the price getter adds logic, replacing a null price with zero.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;

public class ShopCartGift {

     /**
      * The ids are boxed Long, so they can be null when absent, while gift_qit is an int that
      * reads 0 when unset.
      */
     private Long gift_id;
     private String gift_name;
     private int gift_qit;
     private Long gift_sales_info_id;
     private String package_specific;
     private String photo_url;
     private String promiton_type_name;
     private String promotion_type_desc;
     private BigDecimal sales_price;
     private String specific_name;
     private int showStockCount;//是否展示库存
     private String showStockCountType;//展示库存提示1：有货，2：少量，3：缺货
     public String getSpecific_name() {
          return specific_name;
     }

     public void setSpecific_name(String specific_name) {
          this.specific_name = specific_name;
     }

     /**
      * showStockCount is an int, not a boolean, so any int can be stored; nothing here restricts
      * its range or checks it against showStockCountType.
      */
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

     public Long getGift_id() {
          return gift_id;
     }

     public void setGift_id(Long gift_id) {
          this.gift_id = gift_id;
     }

     public String getGift_name() {
          return gift_name;
     }

     public void setGift_name(String gift_name) {
          this.gift_name = gift_name;
     }

     public int getGift_qit() {
          return gift_qit;
     }

     public void setGift_qit(int gift_qit) {
          this.gift_qit = gift_qit;
     }

     public Long getGift_sales_info_id() {
          return gift_sales_info_id;
     }

     public void setGift_sales_info_id(Long gift_sales_info_id) {
          this.gift_sales_info_id = gift_sales_info_id;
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

     public String getPromiton_type_name() {
          return promiton_type_name;
     }

     public void setPromiton_type_name(String promiton_type_name) {
          this.promiton_type_name = promiton_type_name;
     }

     public String getPromotion_type_desc() {
          return promotion_type_desc;
     }

     public void setPromotion_type_desc(String promotion_type_desc) {
          this.promotion_type_desc = promotion_type_desc;
     }

     /**
      * Returns BigDecimal.ZERO when no price was set, so summing gift prices treats a missing
      * price as 0: a null price and a price of 5 add up to 5. The stored field stays null.
      */
     public BigDecimal getSales_price() {
          return sales_price==null? BigDecimal.ZERO:sales_price;
     }

     /**
      * Accepts null without complaint; only the getter hides it.
      */
     public void setSales_price(BigDecimal sales_price) {
          this.sales_price = sales_price;
     }
}
