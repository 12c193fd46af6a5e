/*
 * Holds one item of a rejection record with the same kinds of fields as GysRejectedGoods, plus a
 * package conversion string and a barcode, as a Serializable bean with only getters and setters.
 * Unlike GysRejectedGoods, none of its getters substitutes a default, so each BigDecimal can come
 * back null. Several fields that are strings, longs or ints there are typed Object here. photoList
 * is declared as List, so any List implementation can be set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GysRejectedItem implements Serializable
{
    private long id;
    private long itemRejectedId;
    /**
     * itemRejectedNo and itemOrderNo are Object, so the bean stores whatever value is set and
     * callers must check its runtime type. GysRejectedGoods holds itemRejectedNo as a String.
     */
    private Object itemRejectedNo;
    /**
     * itemOrderId is a primitive long here, so an unset order id reads as 0, whereas
     * GysRejectedGoods holds it as an Object that can be null.
     */
    private long itemOrderId;
    private Object itemOrderNo;
    private long itemGoodsId;
    private long itemGoodsSalesInfoId;
    /**
     * Of the two rejection-line beans, only this one has packageSpecificConversion, and it stores
     * the value as an unparsed String.
     */
    private String packageSpecificConversion;
    private String itemGoodsName;
    private BigDecimal itemSalesPrice;
    private Object itemGoodsType;
    private int itemGoodsQit;
    /**
     * Create time, update time and version number are Object here rather than long or int, so they
     * can be null or any type. Code that copies values between this class and GysRejectedGoods
     * must convert them.
     */
    private Object itemCreateTime;
    private Object itemUpdateTime;
    private Object itemVersionNo;
    private BigDecimal itemBy1;
    private int itemBy2;
    private BigDecimal itemBy3;
    private Object itemBy4;
    private Object itemBy5;
    private Object itemBy6;
    private Object itemBy7;
    private Object itemBy8;
    private String itemGoodsSalesInfoName;
    private String unitName;
    private String goodsNo;
    private Object flag;
    /**
     * yrkGoodsQit and itemGoodsQit are both ints that read 0 until set, and the bean keeps them
     * independent.
     */
    private int yrkGoodsQit;
    private String goodsBarcode;
    private List<String>photoList;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getItemRejectedId()
    {
        return itemRejectedId;
    }

    public void setItemRejectedId(long itemRejectedId)
    {
        this.itemRejectedId = itemRejectedId;
    }

    public Object getItemRejectedNo()
    {
        return itemRejectedNo;
    }

    public void setItemRejectedNo(Object itemRejectedNo)
    {
        this.itemRejectedNo = itemRejectedNo;
    }

    public long getItemOrderId()
    {
        return itemOrderId;
    }

    public void setItemOrderId(long itemOrderId)
    {
        this.itemOrderId = itemOrderId;
    }

    public Object getItemOrderNo()
    {
        return itemOrderNo;
    }

    public void setItemOrderNo(Object itemOrderNo)
    {
        this.itemOrderNo = itemOrderNo;
    }

    public long getItemGoodsId()
    {
        return itemGoodsId;
    }

    public void setItemGoodsId(long itemGoodsId)
    {
        this.itemGoodsId = itemGoodsId;
    }

    public long getItemGoodsSalesInfoId()
    {
        return itemGoodsSalesInfoId;
    }

    public void setItemGoodsSalesInfoId(long itemGoodsSalesInfoId)
    {
        this.itemGoodsSalesInfoId = itemGoodsSalesInfoId;
    }

    public String getPackageSpecificConversion()
    {
        return packageSpecificConversion;
    }

    public void setPackageSpecificConversion(String packageSpecificConversion)
    {
        this.packageSpecificConversion = packageSpecificConversion;
    }

    public String getItemGoodsName()
    {
        return itemGoodsName;
    }

    public void setItemGoodsName(String itemGoodsName)
    {
        this.itemGoodsName = itemGoodsName;
    }

    /**
     * Returns itemSalesPrice as stored, null included, so callers doing arithmetic must check for
     * null. GysRejectedGoods returns BigDecimal.ZERO in the same case.
     */
    public BigDecimal getItemSalesPrice()
    {
        return itemSalesPrice;
    }

    public void setItemSalesPrice(BigDecimal itemSalesPrice)
    {
        this.itemSalesPrice = itemSalesPrice;
    }

    public Object getItemGoodsType()
    {
        return itemGoodsType;
    }

    public void setItemGoodsType(Object itemGoodsType)
    {
        this.itemGoodsType = itemGoodsType;
    }

    public int getItemGoodsQit()
    {
        return itemGoodsQit;
    }

    public void setItemGoodsQit(int itemGoodsQit)
    {
        this.itemGoodsQit = itemGoodsQit;
    }

    public Object getItemCreateTime()
    {
        return itemCreateTime;
    }

    public void setItemCreateTime(Object itemCreateTime)
    {
        this.itemCreateTime = itemCreateTime;
    }

    public Object getItemUpdateTime()
    {
        return itemUpdateTime;
    }

    public void setItemUpdateTime(Object itemUpdateTime)
    {
        this.itemUpdateTime = itemUpdateTime;
    }

    public Object getItemVersionNo()
    {
        return itemVersionNo;
    }

    public void setItemVersionNo(Object itemVersionNo)
    {
        this.itemVersionNo = itemVersionNo;
    }

    /**
     * itemBy1 and itemBy3 are likewise returned without a zero fallback, while itemBy2 is an int
     * that reads 0 when unset.
     */
    public BigDecimal getItemBy1()
    {
        return itemBy1;
    }

    public void setItemBy1(BigDecimal itemBy1)
    {
        this.itemBy1 = itemBy1;
    }

    public int getItemBy2()
    {
        return itemBy2;
    }

    public void setItemBy2(int itemBy2)
    {
        this.itemBy2 = itemBy2;
    }

    public BigDecimal getItemBy3()
    {
        return itemBy3;
    }

    public void setItemBy3(BigDecimal itemBy3)
    {
        this.itemBy3 = itemBy3;
    }

    public Object getItemBy4()
    {
        return itemBy4;
    }

    public void setItemBy4(Object itemBy4)
    {
        this.itemBy4 = itemBy4;
    }

    public Object getItemBy5()
    {
        return itemBy5;
    }

    public void setItemBy5(Object itemBy5)
    {
        this.itemBy5 = itemBy5;
    }

    public Object getItemBy6()
    {
        return itemBy6;
    }

    public void setItemBy6(Object itemBy6)
    {
        this.itemBy6 = itemBy6;
    }

    public Object getItemBy7()
    {
        return itemBy7;
    }

    public void setItemBy7(Object itemBy7)
    {
        this.itemBy7 = itemBy7;
    }

    public Object getItemBy8()
    {
        return itemBy8;
    }

    public void setItemBy8(Object itemBy8)
    {
        this.itemBy8 = itemBy8;
    }

    public String getItemGoodsSalesInfoName()
    {
        return itemGoodsSalesInfoName;
    }

    public void setItemGoodsSalesInfoName(String itemGoodsSalesInfoName)
    {
        this.itemGoodsSalesInfoName = itemGoodsSalesInfoName;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    public String getGoodsNo()
    {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo)
    {
        this.goodsNo = goodsNo;
    }

    /**
     * flag is an Object here but an int in GysRejectedGoods, so an unset flag reads as null rather
     * than 0.
     */
    public Object getFlag()
    {
        return flag;
    }

    public void setFlag(Object flag)
    {
        this.flag = flag;
    }

    public int getYrkGoodsQit()
    {
        return yrkGoodsQit;
    }

    public void setYrkGoodsQit(int yrkGoodsQit)
    {
        this.yrkGoodsQit = yrkGoodsQit;
    }

    /**
     * goodsBarcode is held as a String with no format check, and the setter stores whatever it
     * receives.
     */
    public String getGoodsBarcode()
    {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode)
    {
        this.goodsBarcode = goodsBarcode;
    }

    /**
     * Returns the same List instance that was passed to setPhotoList, so changes made through it
     * are seen by this bean.
     */
    public List<String> getPhotoList()
    {
        return photoList;
    }

    public void setPhotoList(List<String> photoList)
    {
        this.photoList = photoList;
    }
}
