/*
 * Read-only details of one goods item: id, name, brand, barcode, an on-sale flag kept as a String,
 * promotion and return-policy text, a list of photo strings and a list of GoodsSpecificationInfo
 * sale entries. Without setters, the fields stay 0 or null unless something else fills them. Both
 * list getters return the stored lists themselves, so a caller that changes a list changes this
 * object.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class GoodsDetails {

    private long goods_id;
    private String goods_name;
    private String brand_name;
    private String barcode;
    private String is_onsale;
    private String promotion_desc;
    private String returnPolicy_desc;
    private List<String> photo_list;
    private List<GoodsSpecificationInfo> sales_info_detail;

    public long getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public String getReturnPolicy_desc() {
        return returnPolicy_desc;
    }

    public List<String> getPhoto_list() {
        return photo_list;
    }

    public List<GoodsSpecificationInfo> getSales_info_detail() {
        return sales_info_detail;
    }
}
