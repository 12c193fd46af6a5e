/*
 * Describes one promotion with four text fields, which are stored and returned unchanged. The
 * class does not implement Serializable and does not check that promotion_type and
 * promotion_type_desc agree.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class PromotionBean {
    private String promotion_type_name;
    private String promotiona_detail;
    private String promotion_type;
    private String promotion_type_desc;

    public String getPromotion_type_name() {
        return promotion_type_name;
    }

    public void setPromotion_type_name(String promotion_type_name) {
        this.promotion_type_name = promotion_type_name;
    }

    /**
     * The field is spelled promotiona_detail and its accessors use the same spelling, so keep all
     * three in step if the name is changed.
     */
    public String getPromotiona_detail() {
        return promotiona_detail;
    }

    public void setPromotiona_detail(String promotiona_detail) {
        this.promotiona_detail = promotiona_detail;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_type_desc() {
        return promotion_type_desc;
    }

    public void setPromotion_type_desc(String promotion_type_desc) {
        this.promotion_type_desc = promotion_type_desc;
    }
}
