/*
 * Holds one sales unit of a goods item in private fields with paired getters and setters, and
 * implements Serializable. The setters store values unchanged. The only logic is in the price
 * getter, which turns an unset price into zero, so code that reads the price never sees null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsSalesUnitBean implements Serializable
{
    private int goodsSalesId;

    private int goodsUnitId;

    private String goodsPackageSpecific;

    private String goodsUnitName;

    private int goodsSalesUnit;
    /**
     * Like every int field here, inputNum reads 0 until its setter runs, and nothing in this class
     * links it to goodsSalesUnit.
     */
    private int inputNum;

    private BigDecimal goodsSalesPrice;

    public int getInputNum()
    {
        return inputNum;
    }

    public void setInputNum(int inputNum)
    {
        this.inputNum = inputNum;
    }

    public void setGoodsSalesId(int goodsSalesId)
    {
        this.goodsSalesId = goodsSalesId;
    }

    public void setGoodsUnitId(int goodsUnitId)
    {
        this.goodsUnitId = goodsUnitId;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific)
    {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public void setGoodsUnitName(String goodsUnitName)
    {
        this.goodsUnitName = goodsUnitName;
    }

    public void setGoodsSalesUnit(int goodsSalesUnit)
    {
        this.goodsSalesUnit = goodsSalesUnit;
    }

    public void setGoodsSalesPrice(BigDecimal goodsSalesPrice)
    {
        this.goodsSalesPrice = goodsSalesPrice;
    }

    public int getGoodsSalesId()
    {
        return goodsSalesId;
    }

    public int getGoodsUnitId()
    {
        return goodsUnitId;
    }

    public String getGoodsPackageSpecific()
    {
        return goodsPackageSpecific;
    }

    public String getGoodsUnitName()
    {
        return goodsUnitName;
    }

    public int getGoodsSalesUnit()
    {
        return goodsSalesUnit;
    }

    /**
     * A null field, whether never set or set to null, comes back as BigDecimal.ZERO. For example,
     * a bean with no price gives ZERO and one set to 9.90 gives 9.90, so callers can add or
     * multiply without a null check.
     */
    public BigDecimal getGoodsSalesPrice()
    {


        return goodsSalesPrice==null?BigDecimal.ZERO:goodsSalesPrice;
    }
}
