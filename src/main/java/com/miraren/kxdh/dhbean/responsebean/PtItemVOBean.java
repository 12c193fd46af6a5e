/*
 * Describes one goods item with identifiers, names, image and package data, quantities, prices, a
 * selection flag and related lists. It is a mutable Serializable holder: setters store references
 * as given, and getters return them unchanged, except getGoodsPrice, which never returns null. The
 * lists goodsSalesInfos, goodsPrices and photoList are shared with callers rather than copied, and
 * they start as null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PtItemVOBean implements Serializable {

    private String goodsName;
    private String goodsQitType;
    private ArrayList<GoodsSalesInfoBean> goodsSalesInfos;
    private String goodsImageNo;
    /**
     * goodsId, goodsSalesInfoId and promotionId are primitive longs, so they read as 0 when unset.
     */
    private long goodsId;
    private long goodsSalesInfoId;
    private String goodsNo;
    private String goodsPackageSpecific;
    private String goodsType;
    private int goodsQit;
    private BigDecimal goodsAmount;
    private BigDecimal goodsPrice;

    /**
     * Declared as List rather than ArrayList like the other two lists, so whether this field
     * serializes depends on the List implementation passed to setPhotoList.
     */
    private List<String> photoList;
    /**
     * Exposed through isChecked() and setChecked(), so the bean property name is checked rather
     * than isChecked. It starts as false.
     */
    private boolean isChecked;
    private long promotionId;
    private String goodsSpecificConversion;
    private ArrayList<String> goodsPrices;
    private String goodsYtQitType;
    /**
     * goodsQit and goodsYtQit are ints paired with the separate type strings goodsQitType and
     * goodsYtQitType. Nothing here ties a quantity to its type, so callers must set both.
     */
    private int goodsYtQit;
    private String danjiaString;
    private String barcode;

    /**
     * 条码
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDanjiaString() {
        return danjiaString;
    }

    public void setDanjiaString(String danjiaString) {
        this.danjiaString = danjiaString;
    }

    public int getGoodsYtQit() {
        return goodsYtQit;
    }

    public void setGoodsYtQit(int goodsYtQit) {
        this.goodsYtQit = goodsYtQit;
    }

    public String getGoodsYtQitType() {
        return goodsYtQitType;
    }

    public void setGoodsYtQitType(String goodsYtQitType) {
        this.goodsYtQitType = goodsYtQitType;
    }

    public ArrayList<String> getGoodsPrices() {
        return goodsPrices;
    }

    /**
     * goodsPrices holds text entries kept apart from the BigDecimal goodsPrice, and no method
     * converts between them.
     */
    public void setGoodsPrices(ArrayList<String> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public String getGoodsSpecificConversion() {
        return goodsSpecificConversion;
    }

    public void setGoodsSpecificConversion(String goodsSpecificConversion) {
        this.goodsSpecificConversion = goodsSpecificConversion;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsQitType() {
        return goodsQitType;
    }

    public void setGoodsQitType(String goodsQitType) {
        this.goodsQitType = goodsQitType;
    }

    public ArrayList<GoodsSalesInfoBean> getGoodsSalesInfos() {
        return goodsSalesInfos;
    }

    public void setGoodsSalesInfos(ArrayList<GoodsSalesInfoBean> goodsSalesInfos) {
        this.goodsSalesInfos = goodsSalesInfos;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImageNo() {
        return goodsImageNo;
    }

    public void setGoodsImageNo(String goodsImageNo) {
        this.goodsImageNo = goodsImageNo;
    }

    public long getGoodsSalesInfoId() {
        return goodsSalesInfoId;
    }

    public void setGoodsSalesInfoId(long goodsSalesInfoId) {
        this.goodsSalesInfoId = goodsSalesInfoId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsPackageSpecific() {
        return goodsPackageSpecific;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific) {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsQit() {
        return goodsQit;
    }

    public void setGoodsQit(int goodsQit) {
        this.goodsQit = goodsQit;
    }

    /**
     * Returns BigDecimal.ZERO when no price was set, so arithmetic on it is null-safe. For
     * example, an unset price multiplied by BigDecimal.valueOf(getGoodsQit()) with goodsQit 3
     * gives 0.
     */
    public BigDecimal getGoodsPrice() {
        return goodsPrice == null ? BigDecimal.ZERO : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Unlike getGoodsPrice, this returns null when goodsAmount was never set, and it is not
     * derived from price and quantity, so callers doing arithmetic on it must check for null.
     */
    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

}
