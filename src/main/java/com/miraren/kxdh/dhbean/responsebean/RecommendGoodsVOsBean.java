/*
 * Holds six goods fields with plain getters and setters and no logic, and is not Serializable. It
 * matches RecommendGoodsVOsBeanX field for field, except that goodsId here is a primitive int.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class RecommendGoodsVOsBean {

    /**
     * As an int, this defaults to 0 when unset and cannot be null, unlike the Long in
     * RecommendGoodsVOsBeanX.
     */
    private int goodsId;
    private String googsName;
    /**
     * Kept as a String although goodsId is numeric, so any comparison between the two needs a
     * conversion by the caller.
     */
    private String goodsSpecificId;
    private String goodsPackageSpecific;
    private String goodsImgUrl;
    private String goodsImgNO;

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
