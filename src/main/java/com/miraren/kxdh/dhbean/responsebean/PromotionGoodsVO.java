/*
 * Identifies one promotion goods entry by an id, a quantity and a specification id.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class PromotionGoodsVO {
    /**
     *"promotionGoodsQit": "",
     "promotionGoodsId": "",
     "promotionGoodsSpecificationId": ""*/
    private Long promotionGoodsId;
    /**
     * The quantity and specification id are primitive ints and read as 0 when unset, whereas
     * promotionGoodsId is a boxed Long that stays null, so only the id can signal absence.
     */
    private int promotionGoodsQit;
    private int promotionGoodsSpecificationId;

    public Long getPromotionGoodsId() {
        return promotionGoodsId;
    }

    public void setPromotionGoodsId(Long promotionGoodsId) {
        this.promotionGoodsId = promotionGoodsId;
    }

    public int getPromotionGoodsQit() {
        return promotionGoodsQit;
    }

    public void setPromotionGoodsQit(int promotionGoodsQit) {
        this.promotionGoodsQit = promotionGoodsQit;
    }

    public int getPromotionGoodsSpecificationId() {
        return promotionGoodsSpecificationId;
    }

    public void setPromotionGoodsSpecificationId(int promotionGoodsSpecificationId) {
        this.promotionGoodsSpecificationId = promotionGoodsSpecificationId;
    }
}
