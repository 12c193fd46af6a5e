/*
 * Holds the same two text fields as the first two in PromotionBean, under identical names. It
 * shares no type with that class, so values must be copied field by field between them.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class PromotionConditionBean {
    private String promotion_type_name;
    private String promotiona_detail;

    public String getPromotion_type_name() {
        return promotion_type_name;
    }

    public void setPromotion_type_name(String promotion_type_name) {
        this.promotion_type_name = promotion_type_name;
    }

    public String getPromotiona_detail() {
        return promotiona_detail;
    }

    public void setPromotiona_detail(String promotiona_detail) {
        this.promotiona_detail = promotiona_detail;
    }
}
