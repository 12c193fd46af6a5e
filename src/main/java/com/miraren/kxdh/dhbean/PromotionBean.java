/*
 * A promotion's name and description as plain mutable strings; both start null, and no setter
 * checks its value.
 */
package com.miraren.kxdh.dhbean;

public class PromotionBean {

    private String promotionName;
    private String promotionDesc;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }
}
