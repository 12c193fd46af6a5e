/*
 * Groups a tag string and a promotion description with a list of AppZhPromotionDetailItemVOs
 * entries. The list getter returns the stored reference itself, which is null until set, so
 * changes made through it affect this object.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class PromotionTypeDesc {
    private String tag_info;
    private String promotion_desc;
    private List<AppZhPromotionDetailItemVOs> appZhPromotionDetailItemVOs;

    public List<AppZhPromotionDetailItemVOs> getAppZhPromotionDetailItemVOs() {
        return appZhPromotionDetailItemVOs;
    }

    public void setAppZhPromotionDetailItemVOs(List<AppZhPromotionDetailItemVOs> appZhPromotionDetailItemVOs) {
        this.appZhPromotionDetailItemVOs = appZhPromotionDetailItemVOs;
    }

    public String getTag_info() {
        return tag_info;
    }

    public void setTag_info(String tag_info) {
        this.tag_info = tag_info;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }
}
