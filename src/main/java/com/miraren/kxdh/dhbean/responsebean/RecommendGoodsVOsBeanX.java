/*
 * Has the same six fields and accessors as RecommendGoodsVOsBean, with no logic and no
 * Serializable. The one difference is that goodsId is a boxed Long.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class RecommendGoodsVOsBeanX {

    /**
     * As a boxed Long, this is null until set. Passing getGoodsId() into a long or int context
     * unboxes it, which throws NullPointerException when it is null. Unlike the int in the sibling
     * class, it also holds ids beyond the int range.
     */
    private Long goodsId;
    private String googsName;
    private String goodsSpecificId;
    private String goodsPackageSpecific;
    private String goodsImgUrl;
    private String goodsImgNO;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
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

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsImgNO() {
        return goodsImgNO;
    }

    public void setGoodsImgNO(String goodsImgNO) {
        this.goodsImgNO = goodsImgNO;
    }
}
