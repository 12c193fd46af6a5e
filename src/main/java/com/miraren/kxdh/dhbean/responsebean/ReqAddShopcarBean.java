/*
 * Write-only request data with a promotion condition id and a list of goods sales info ids; it has
 * setters but no getters.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class ReqAddShopcarBean {

    private int promotionConditionId;
    private List<Integer> goodsSalesInfoId;

    public void setPromotionConditionId(int promotionConditionId) {
        this.promotionConditionId = promotionConditionId;
    }

    public void setGoodsSalesInfoId(List<Integer> goodsSalesInfoId) {
        this.goodsSalesInfoId = goodsSalesInfoId;
    }
}
