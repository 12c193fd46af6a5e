/*
 * Holds one sales-unit row of ids, package and unit names, a unit count and a price, stored and
 * returned unchanged except that a null price reads as BigDecimal.ZERO.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class KuCunGoddsUnit implements Serializable {

    /**
     * Ids here are int, so a long id above 2147483647 cannot be stored without narrowing.
     */
    private int goodsSalesId;
    private int goodsUnitId;
    private String goodsPackageSpecific;
    private String goodsUnitName;
    private int goodsSalesUnit;
    private BigDecimal goodsSalesPrice;


    public void setGoodsSalesId(int goodsSalesId) {
        this.goodsSalesId = goodsSalesId;
    }

    public void setGoodsUnitId(int goodsUnitId) {
        this.goodsUnitId = goodsUnitId;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific) {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public void setGoodsUnitName(String goodsUnitName) {
        this.goodsUnitName = goodsUnitName;
    }

    public void setGoodsSalesUnit(int goodsSalesUnit) {
        this.goodsSalesUnit = goodsSalesUnit;
    }

    public void setGoodsSalesPrice(BigDecimal goodsSalesPrice) {
        this.goodsSalesPrice = goodsSalesPrice;
    }

    public int getGoodsSalesId() {
        return goodsSalesId;
    }

    public int getGoodsUnitId() {
        return goodsUnitId;
    }

    public String getGoodsPackageSpecific() {
        return goodsPackageSpecific;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public int getGoodsSalesUnit() {
        return goodsSalesUnit;
    }

    /**
     * Falls back to BigDecimal.ZERO so a row with no price can still be summed; a stored 5.00 is
     * returned as is, with its scale kept.
     */
    public BigDecimal getGoodsSalesPrice() {
        return goodsSalesPrice == null ? BigDecimal.ZERO : goodsSalesPrice;
    }
}
