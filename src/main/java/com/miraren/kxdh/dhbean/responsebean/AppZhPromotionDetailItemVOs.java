/*
 * Carries a list of image strings, two long ids and a boolean flag through plain accessors with no
 * logic.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

/**
 * Does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
public class AppZhPromotionDetailItemVOs {
    /**
     * Null until set; the setter keeps the caller's list without copying, and the getter returns
     * that same list.
     */
    private List<String> goods_imgs;
    private boolean main_goods_is_fixed;
    private long promotion_id;
    private long promotion_rule_id;

    public boolean isMain_goods_is_fixed() {
        return main_goods_is_fixed;
    }

    public void setMain_goods_is_fixed(boolean main_goods_is_fixed) {
        this.main_goods_is_fixed = main_goods_is_fixed;
    }

    public long getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(long promotion_id) {
        this.promotion_id = promotion_id;
    }

    public long getPromotion_rule_id() {
        return promotion_rule_id;
    }

    public void setPromotion_rule_id(long promotion_rule_id) {
        this.promotion_rule_id = promotion_rule_id;
    }

    public List<String> getGoods_imgs() {
        return goods_imgs;
    }

    public void setGoods_imgs(List<String> goods_imgs) {
        this.goods_imgs = goods_imgs;
    }
}
