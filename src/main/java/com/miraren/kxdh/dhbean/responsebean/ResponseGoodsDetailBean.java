/*
 * Carries two lists of promotion records for one goods detail response, one list per promotion
 * kind. Each element is a static nested bean with the same scalar fields (id, name, rule text,
 * type codes, sort number, description) plus two nested lists. The two kinds differ only in their
 * nested list element types and in the extra promotionTypeStatus field of ZhcxListBean. Code that
 * handles both kinds therefore cannot share one method over the nested lists without a common
 * type. None of the classes implements Serializable, and there is no logic: every getter returns
 * the stored reference or value as set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

/**
 * Both list fields start null, so a response that lacks either list yields null from its getter
 * rather than an empty list.
 */
public class ResponseGoodsDetailBean {


    private List<DpcxListBean> dpcxList;//单品促销

    private List<ZhcxListBean> zhcxList;//组合促销

    public List<DpcxListBean> getDpcxList() {
        return dpcxList;
    }

    public void setDpcxList(List<DpcxListBean> dpcxList) {
        this.dpcxList = dpcxList;
    }

    public List<ZhcxListBean> getZhcxList() {
        return zhcxList;
    }

    public void setZhcxList(List<ZhcxListBean> zhcxList) {
        this.zhcxList = zhcxList;
    }

    /**
     * Static nested, so it can be created without a ResponseGoodsDetailBean instance.
     */
    public static class ZhcxListBean {

        /**
         * An int id that reads 0 until set. promotionSort below is likewise only stored, and
         * nothing here orders the list by it.
         */
        private int promotionId;
        private String promotionName;
        private String promotionRule;
        private String promotionRuleDesc;
        /**
         * The type and rule-type values are held as Strings, so comparisons against them are
         * string comparisons, not numeric ones.
         */
        private String promotionType;
        private String promotionRuleType;
        private String promotionRuleTypeDesc;
        private int promotionSort;
        private String promotionDesc;
        /**
         * The goods list uses RecommendGoodsVOsBeanX here, while the condition list below uses
         * RecommendGoodsVOsBean, which is the type DpcxListBean uses for its goods list. The
         * element types are same-package classes, since nothing imports them.
         */
        private List<RecommendGoodsVOsBeanX> recommendGoodsVOs;
        //交集和并集
        private String promotionTypeStatus;
        //组合赠品
        private List<RecommendGoodsVOsBean> recommendConditionVOs;

        public String getPromotionTypeStatus() {
            return promotionTypeStatus;
        }

        public void setPromotionTypeStatus(String promotionTypeStatus) {
            this.promotionTypeStatus = promotionTypeStatus;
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

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public String getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(String promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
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

        /**
         * Returns RecommendGoodsVOsBean elements, whereas the getter of the same name on
         * DpcxListBean returns RecommendConditionVOsBean elements. A caller switching between
         * kinds must change the element type it reads.
         */
        public List<RecommendGoodsVOsBean> getRecommendConditionVOs() {
            return recommendConditionVOs;
        }

        public void setRecommendConditionVOs(List<RecommendGoodsVOsBean> recommendConditionVOs) {
            this.recommendConditionVOs = recommendConditionVOs;
        }

        /**
         * Returns the stored list reference directly, so changes made through it alter this bean.
         */
        public List<RecommendGoodsVOsBeanX> getRecommendGoodsVOs() {
            return recommendGoodsVOs;
        }

        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBeanX> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }


    }

    /**
     * Has the same scalar fields as ZhcxListBean but no promotionTypeStatus, and its goods list
     * holds RecommendGoodsVOsBean instead of the X variant.
     */
    public static class DpcxListBean {

        private int promotionId;
        private String promotionName;
        private String promotionRule;
        private String promotionRuleDesc;
        private String promotionType;
        private String promotionRuleType;
        private String promotionRuleTypeDesc;
        private int promotionSort;
        private String promotionDesc;
        /**
         * Both lists start null until their setters run.
         */
        private List<RecommendGoodsVOsBean> recommendGoodsVOs;
        private List<RecommendConditionVOsBean> recommendConditionVOs;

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

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public String getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(String promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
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
         * Stores the given list reference without copying it.
         */
        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBean> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }

        public List<RecommendConditionVOsBean> getRecommendConditionVOs() {
            return recommendConditionVOs;
        }

        public void setRecommendConditionVOs(List<RecommendConditionVOsBean> recommendConditionVOs) {
            this.recommendConditionVOs = recommendConditionVOs;
        }

    }
}
