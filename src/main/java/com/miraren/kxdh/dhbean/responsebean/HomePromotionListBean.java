/*
 * Holds a two-level structure of mutable beans: a list of promotions, each with its own list of
 * goods. The outer class keeps only the promotion list. PromotionRecommendListBean carries each
 * promotion's int id, name, rule, sort value, description, type and status strings, plus its goods
 * list. RecommendGoodsVOsBean carries one goods entry with an int id and string name, spec and
 * image fields. No method computes, checks or orders anything, so every value reads back exactly
 * as it was set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

/**
 * Does not implement Serializable. The promotion list stays null until setPromotionRecommendList
 * is called.
 */
public class HomePromotionListBean {


    private List<PromotionRecommendListBean> promotionRecommendList;

    public List<PromotionRecommendListBean> getPromotionRecommendList() {
        return promotionRecommendList;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list show through
     * getPromotionRecommendList, and a null argument makes the getter return null.
     */
    public void setPromotionRecommendList(List<PromotionRecommendListBean> promotionRecommendList) {
        this.promotionRecommendList = promotionRecommendList;
    }

    /**
     * Static nested, so instances are created without an outer HomePromotionListBean. The outer
     * list only holds references to them.
     */
    public static class PromotionRecommendListBean {

        private int promotionId;
        private String promotionName;
        private String promotionRule;
        private String promotionRuleType;
        /**
         * promotionSort is only stored: nothing here orders the list by it, and it reads as 0 when
         * never set.
         */
        private int promotionSort;
        private String promotionDesc;
        private String promotionRuleDesc;
        private String promotionType;
        private String promotionTypeStatus;
        /**
         * Null until set, so code walking promotions and then their goods must check both list
         * levels for null.
         */
        private List<RecommendGoodsVOsBean> recommendGoodsVOs;

        public String getPromotionTypeStatus() {
            return promotionTypeStatus;
        }

        public void setPromotionTypeStatus(String promotionTypeStatus) {
            this.promotionTypeStatus = promotionTypeStatus;
        }

        public String getPromotionRuleDesc() {
            return promotionRuleDesc;
        }

        public void setPromotionRuleDesc(String promotionRuleDesc) {
            this.promotionRuleDesc = promotionRuleDesc;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public String getPromotionRule() {
            return promotionRule;
        }

        public void setPromotionRule(String promotionRule) {
            this.promotionRule = promotionRule;
        }

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public int getPromotionSort() {
            return promotionSort;
        }

        public void setPromotionSort(int promotionSort) {
            this.promotionSort = promotionSort;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public List<RecommendGoodsVOsBean> getRecommendGoodsVOs() {
            return recommendGoodsVOs;
        }

        /**
         * Keeps the given list reference without copying, like the outer setter.
         */
        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBean> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }

        /**
         * Static nested inside PromotionRecommendListBean, so it is built on its own and keeps no
         * link back to the promotion that lists it.
         */
        public static class RecommendGoodsVOsBean {

            private int goodsId;
            /**
             * The goods name is read and written through getGoogsName and setGoogsName, which
             * match this field name.
             */
            private String googsName;
            private String goodsSpecificId;
            private String goodsPackageSpecific;
            /**
             * goodsImgNO and goodsImgUrl are separate strings; neither is filled in from the
             * other.
             */
            private String goodsImgNO;
            private String goodsImgUrl;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoogsName() {
                return googsName;
            }

            public void setGoogsName(String googsName) {
                this.googsName = googsName;
            }

            public String getGoodsSpecificId() {
                return goodsSpecificId;
            }

            public void setGoodsSpecificId(String goodsSpecificId) {
                this.goodsSpecificId = goodsSpecificId;
            }

            public String getGoodsPackageSpecific() {
                return goodsPackageSpecific;
            }

            public void setGoodsPackageSpecific(String goodsPackageSpecific) {
                this.goodsPackageSpecific = goodsPackageSpecific;
            }

            public String getGoodsImgNO() {
                return goodsImgNO;
            }

            public void setGoodsImgNO(String goodsImgNO) {
                this.goodsImgNO = goodsImgNO;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public void setGoodsImgUrl(String goodsImgUrl) {
                this.goodsImgUrl = goodsImgUrl;
            }
        }
    }
}
