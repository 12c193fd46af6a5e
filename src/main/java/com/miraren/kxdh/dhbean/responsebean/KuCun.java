/*
 * Holds one flat record of goods, stock, naming and id fields together with a list of
 * KuCunGoddsUnit sales-unit rows. Each accessor stores or returns its field unchanged, with no
 * checks, defaults or derived values, so numeric fields read 0 and strings and the list read null
 * until set. All ids and counts here are long, while the ids inside KuCunGoddsUnit are int.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a String, a primitive or an ArrayList of KuCunGoddsUnit, whose own fields are
 * int, String and BigDecimal, so the whole object graph can go through Java serialization. With no
 * serialVersionUID declared, any change to the members changes the computed one.
 */
public class KuCun implements Serializable {

    private long id;
    /**
     * Ids are kept beside display names such as mwName and userName; each has its own setter, so
     * changing an id leaves the old name in place until that name's setter also runs.
     */
    private long gysId;
    private long mwId;
    private String mwName;
    private long goodsId;
    private String goodsName;
    private long goodsSpecificationId;
    /**
     * Both times are bare longs, and no other setter touches updateTime, so it changes only when
     * setUpdateTime is called.
     */
    private long createTime;
    private long updateTime;
    /**
     * These counts accept any long, negatives included; nothing here keeps stockMinQit at or below
     * stockMaxQit or stockLockcount within stockCount, so callers needing those bounds must check
     * them.
     */
    private long stockAlertcount;
    private long stockCount;
    private String stockStatus;
    private long stockLockcount;
    private long stockMinQit;
    private long stockMaxQit;
    private String barcode;
    private String brandName;
    private String classificationName;
    private String packageSpecific;
    private String unitName;
    private String goodsNo;
    /**
     * categoryId is a String while the other ids are long, so it must be compared with equals, not
     * ==.
     */
    private String categoryId;
    private long userId;
    private String goodsImageNo;
    private String userName;
    private String goodsImageUrl;
    /**
     * Both Type fields are plain strings set apart from the counts they go with, so they can
     * disagree until both are set.
     */
    private String stockCountType;
    private String stockTotalcountType;

    public String getStockTotalcountType() {
        return stockTotalcountType;
    }

    public void setStockTotalcountType(String stockTotalcountType) {
        this.stockTotalcountType = stockTotalcountType;
    }

    /**
     * Typed as the concrete ArrayList, so its setter will not compile with other List
     * implementations. The list is stored and returned by reference, so edits through the getter
     * change this object.
     */
    private ArrayList<KuCunGoddsUnit> goodsSalesUnitVOs;

    public ArrayList<KuCunGoddsUnit> getGoodsSalesUnitVOs() {
        return goodsSalesUnitVOs;
    }

    public void setGoodsSalesUnitVOs(ArrayList<KuCunGoddsUnit> goodsSalesUnitVOs) {
        this.goodsSalesUnitVOs = goodsSalesUnitVOs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getMwId() {
        return mwId;
    }

    public void setMwId(long mwId) {
        this.mwId = mwId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsSpecificationId() {
        return goodsSpecificationId;
    }

    public void setGoodsSpecificationId(long goodsSpecificationId) {
        this.goodsSpecificationId = goodsSpecificationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getStockAlertcount() {
        return stockAlertcount;
    }

    public void setStockAlertcount(long stockAlertcount) {
        this.stockAlertcount = stockAlertcount;
    }

    public long getStockCount() {
        return stockCount;
    }

    public void setStockCount(long stockCount) {
        this.stockCount = stockCount;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public long getStockLockcount() {
        return stockLockcount;
    }

    public void setStockLockcount(long stockLockcount) {
        this.stockLockcount = stockLockcount;
    }

    public long getStockMinQit() {
        return stockMinQit;
    }

    public void setStockMinQit(long stockMinQit) {
        this.stockMinQit = stockMinQit;
    }

    public long getStockMaxQit() {
        return stockMaxQit;
    }

    public void setStockMaxQit(long stockMaxQit) {
        this.stockMaxQit = stockMaxQit;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getMwName() {
        return mwName;
    }

    public void setMwName(String mwName) {
        this.mwName = mwName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGoodsImageNo() {
        return goodsImageNo;
    }

    public void setGoodsImageNo(String goodsImageNo) {
        this.goodsImageNo = goodsImageNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getStockCountType() {
        return stockCountType;
    }

    public void setStockCountType(String stockCountType) {
        this.stockCountType = stockCountType;
    }
}
