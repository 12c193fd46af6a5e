/*
 * Holds one goods line of a rejection record and has no behaviour beyond getters and setters. Its
 * fields cover ids linking the line to the rejection, the order, the goods and its sales info,
 * plus name, type, price, two quantities, timestamps and a version number. It also holds the
 * fields itemBy1 to itemBy8, unit and goods numbers, a flag and a list of photo strings. The three
 * BigDecimal getters replace null with BigDecimal.ZERO, and every other getter returns its field
 * as stored. GysRejectedItem holds a near-identical field set with different types for several
 * fields.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GysRejectedGoods implements Serializable
{
    private long id;
    private long itemRejectedId;
    private String itemRejectedNo;

    /**
     * itemOrderId and itemOrderNo are typed Object, so the bean accepts any value for them and
     * callers must check the runtime type before use. GysRejectedItem types the order id as long.
     */
    private Object itemOrderId;
    private Object itemOrderNo;
    private long itemGoodsId;
    private long itemGoodsSalesInfoId;
    private String itemGoodsName;
    private BigDecimal itemSalesPrice;
    private String itemGoodsType;
    private int itemGoodsQit;
    /**
     * The timestamps are primitive longs, so an unset value reads as 0 rather than null, and the
     * class does no conversion on them.
     */
    private long itemCreateTime;
    private long itemUpdateTime;
    private int itemVersionNo;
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
    private int flag;

    /**
     * photoList is typed ArrayList rather than List, so setPhotoList accepts only an ArrayList or
     * a subclass of it. The getter returns the same instance, so edits to it change this bean.
     */
    private ArrayList<String>photoList;

    private int yrkGoodsQit;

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

    public String getItemRejectedNo()
    {
        return itemRejectedNo;
    }

    public void setItemRejectedNo(String itemRejectedNo)
    {
        this.itemRejectedNo = itemRejectedNo;
    }

    public Object getItemOrderId()
    {
        return itemOrderId;
    }

    public void setItemOrderId(Object itemOrderId)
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

    public String getItemGoodsName()
    {
        return itemGoodsName;
    }

    public void setItemGoodsName(String itemGoodsName)
    {
        this.itemGoodsName = itemGoodsName;
    }

    /**
     * A null itemSalesPrice reads as BigDecimal.ZERO. For example, a line whose price was never
     * set gives getItemSalesPrice().multiply(BigDecimal.valueOf(3)) equal to 0 instead of throwing
     * NullPointerException.
     */
    public BigDecimal getItemSalesPrice()
    {
        return itemSalesPrice==null?BigDecimal.ZERO:itemSalesPrice;
    }

    public void setItemSalesPrice(BigDecimal itemSalesPrice)
    {
        this.itemSalesPrice = itemSalesPrice;
    }

    public String getItemGoodsType()
    {
        return itemGoodsType;
    }

    public void setItemGoodsType(String itemGoodsType)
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

    public long getItemCreateTime()
    {
        return itemCreateTime;
    }

    public void setItemCreateTime(long itemCreateTime)
    {
        this.itemCreateTime = itemCreateTime;
    }

    public long getItemUpdateTime()
    {
        return itemUpdateTime;
    }

    public void setItemUpdateTime(long itemUpdateTime)
    {
        this.itemUpdateTime = itemUpdateTime;
    }

    public int getItemVersionNo()
    {
        return itemVersionNo;
    }

    public void setItemVersionNo(int itemVersionNo)
    {
        this.itemVersionNo = itemVersionNo;
    }

    /**
     * Uses the same fallback as the price: a null itemBy1 returns BigDecimal.ZERO, and the stored
     * field is left null.
     */
    public BigDecimal getItemBy1()
    {
        return itemBy1==null?BigDecimal.ZERO:itemBy1;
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

    /**
     * itemBy3 follows the same null-to-zero rule. itemBy2 beside it is an int, so it already reads
     * as 0 when unset.
     */
    public BigDecimal getItemBy3()
    {
        return itemBy3==null?BigDecimal.ZERO:itemBy3;
    }

    public void setItemBy3(BigDecimal itemBy3)
    {
        this.itemBy3 = itemBy3;
    }

    /**
     * itemBy4 to itemBy8 are Object with no fallback, so each getter can return null or whatever
     * type was set.
     */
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

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    /**
     * yrkGoodsQit is separate from itemGoodsQit: the class keeps both as independent ints and
     * never relates them.
     */
    public int getYrkGoodsQit()
    {
        return yrkGoodsQit;
    }

    public void setYrkGoodsQit(int yrkGoodsQit)
    {
        this.yrkGoodsQit = yrkGoodsQit;
    }

    public ArrayList<String> getPhotoList()
    {
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList)
    {
        this.photoList = photoList;
    }
}
