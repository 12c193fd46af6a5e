/*
 * Carries one flat record of goods, stock and naming fields as a mutable, Serializable bean. Every
 * field is private and is reached only through a plain getter and setter, with no constructor
 * logic, validation or derived values. Numeric fields are primitive long, so an instance that was
 * never filled reads 0 for them, while every String field reads null. No method touches more than
 * one field, so callers may set fields in any order.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so Java computes the version from the
 * class shape. Adding, removing or retyping a field changes that version, and bytes written with
 * the old shape then fail to deserialize.
 */
public class QueHuoGoodsInfo implements Serializable {

    /**
     * A primitive long cannot hold null, so an absent value and a real 0 look the same. This holds
     * for every long id, count and time field below.
     */
    private long id;
    private long gysId;
    private long mwId;
    private long goodsId;
    private long goodsSpecificationId;
    private long userId;
    private long createTime;
    private long updateTime;
    /**
     * The three count fields are stored independently. Nothing keeps stockLockcount at or below
     * stockCount, or compares either one with stockAlertcount.
     */
    private long stockAlertcount;
    private long stockCount;
    private long categoryId;
    /**
     * Held as free text beside the numeric counts. setStockCount does not update it, so callers
     * must keep the two consistent themselves.
     */
    private String stockStatus;
    private long stockLockcount;
    /**
     * The two bounds are not checked against each other, so a stockMinQit greater than stockMaxQit
     * is stored as given.
     */
    private long stockMinQit;
    private long stockMaxQit;
    private String barcode;
    private String brandName;
    private String classificationName;
    private String goodsName;
    private String goodsNo;
    private String packageSpecific;
    private String unitName;
    private String mwName;
    private String userName;
    private String goodsImageNo;
    private String goodsImageUrl;
    /**
     * Stored as a String while stockAlertcount is a long. The two are set separately, and nothing
     * here converts one into the other.
     */
    private String stockAlertcountType;
    private String stockCountType;
    /**
     * Named in snake_case, unlike the other fields, which makes its accessors getSpecific_name and
     * setSpecific_name. Renaming the field means renaming both accessors and every caller.
     */
    private String specific_name;
    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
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

    /**
     * Returns the stored string unchanged. It is not combined with goodsImageNo, which is kept and
     * set separately.
     */
    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getStockAlertcountType() {
        return stockAlertcountType;
    }

    public void setStockAlertcountType(String stockAlertcountType) {
        this.stockAlertcountType = stockAlertcountType;
    }

    public String getStockCountType() {
        return stockCountType;
    }

    public void setStockCountType(String stockCountType) {
        this.stockCountType = stockCountType;
    }
}
