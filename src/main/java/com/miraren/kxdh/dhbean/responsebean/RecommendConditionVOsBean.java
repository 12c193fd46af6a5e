/*
 * Holds seven condition fields with plain getters and setters and no logic. Unlike several
 * neighbouring beans it does not implement Serializable, so as written it cannot go through Java
 * object serialization.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class RecommendConditionVOsBean {

    /**
     * The four int fields default to 0 and cannot be null, so an unset id or value reads the same
     * as 0. A value above Integer.MAX_VALUE does not fit.
     */
    private int conditionId;
    private int promotionId;
    private int conditionValue;
    private int handelParam;
    private String conditionTitle;
    private String conditionDesc;
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(int conditionValue) {
        this.conditionValue = conditionValue;
    }

    public int getHandelParam() {
        return handelParam;
    }

    public void setHandelParam(int handelParam) {
        this.handelParam = handelParam;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }
}
