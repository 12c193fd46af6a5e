/*
 * Describes one specification of a goods item through Serializable fields behind getters and
 * setters with no logic. The fields hold its ids, package and specific names, a price description
 * string, a minimum purchase, stock, a shown stock count with its type, and a suggested price.
 * Each setter stores whatever it receives, null included.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsSpecificationInfo implements Serializable
{
    private Long goods_sales_info_id;
    private String package_specific;
    /**
     * min_purchased and stock_qit are boxed Longs that stay null until set, so a caller that
     * unboxes them into long gets a NullPointerException. showStockCount below is a primitive and
     * defaults to 0.
     */
    private Long min_purchased;
    private Long stock_qit;
    private String specific_name;
    private String sales_price_desc;
    private long showStockCount;
    private String showStockCountType;
    private BigDecimal advice_sales_price;

    public String getShowStockCountType()
    {
        return showStockCountType;
    }

    /**
     * Returns the field as stored, with no fallback to zero, so a missing suggested price reaches
     * the caller as null.
     */
    public BigDecimal getAdvice_sales_price()
    {
        return advice_sales_price;
    }

    public void setAdvice_sales_price(BigDecimal advice_sales_price)
    {
        this.advice_sales_price = advice_sales_price;
    }

    public void setShowStockCountType(String showStockCountType)
    {
        this.showStockCountType = showStockCountType;
    }

    public long getShowStockCount()
    {
        return showStockCount;
    }

    public void setShowStockCount(long showStockCount)
    {
        this.showStockCount = showStockCount;
    }

    public String getSpecific_name()
    {
        return specific_name;
    }

    public void setSpecific_name(String specific_name)
    {
        this.specific_name = specific_name;
    }

    public String getSales_price_desc()
    {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc)
    {
        this.sales_price_desc = sales_price_desc;
    }

    public Long getGoods_sales_info_id()
    {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(Long goods_sales_info_id)
    {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getPackage_specific()
    {
        return package_specific;
    }

    public void setPackage_specific(String package_specific)
    {
        this.package_specific = package_specific;
    }

    public Long getMin_purchased()
    {
        return min_purchased;
    }

    public void setMin_purchased(Long min_purchased)
    {
        this.min_purchased = min_purchased;
    }

    public Long getStock_qit()
    {
        return stock_qit;
    }

    public void setStock_qit(Long stock_qit)
    {
        this.stock_qit = stock_qit;
    }
}
