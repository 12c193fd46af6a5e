/*
 * Holds one banner record: identifiers, a type string, a reference id and name, a url, a sort
 * value, and creation and update data. Every field has a plain setter and getter with no
 * validation or derived values, so what is set is what is read.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private int id;
    private int gysId;
    private String bannerNo;
    private String bannerType;
    private Object promotionType;
    /**
     * A boxed Long, unlike the primitive ids, so it can hold null when no reference is set.
     * Unboxing a null getRefId() into a long throws NullPointerException.
     */
    private Long refId;
    private String url;
    /**
     * Plain int with no range check; the bean does no ordering by it.
     */
    private int sort;
    /**
     * Times here are long values rather than Strings, and they read as 0 when unset.
     */
    private long createTime;
    private long updateTime;
    private int createUserId;
    private int updateUserId;
    private String refName;
    private String photoUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setPromotionType(Object promotionType) {
        this.promotionType = promotionType;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getId() {
        return id;
    }

    public int getGysId() {
        return gysId;
    }

    public String getBannerNo() {
        return bannerNo;
    }

    public String getBannerType() {
        return bannerType;
    }

    public Object getPromotionType() {
        return promotionType;
    }

    public Long getRefId() {
        return refId;
    }

    public String getUrl() {
        return url;
    }

    public int getSort() {
        return sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public String getRefName() {
        return refName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
