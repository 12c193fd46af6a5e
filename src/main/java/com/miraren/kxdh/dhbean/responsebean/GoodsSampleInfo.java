/*
 * Carries a goods item's name, package and specific names, price, quantity, id and photo path in
 * snake_case fields behind plain getters and setters. Only the price getter adds logic, and unlike
 * most beans here this class is not Serializable.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;

public class GoodsSampleInfo
{
    private String goods_name;
    private String package_specific;
    private String specific_name;
    private BigDecimal item_price;
    private int item_qit;
    /**
     * goods_id is a boxed Long, so it stays null until set, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long goods_id;
    private String photo_url;


    public String getGoods_name()
    {
        return goods_name;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public String getPackage_specific()
    {
        return package_specific;
    }

    public void setPackage_specific(String package_specific)
    {
        this.package_specific = package_specific;
    }

    public String getSpecific_name()
    {
        return specific_name;
    }

    public void setSpecific_name(String specific_name)
    {
        this.specific_name = specific_name;
    }

    /**
     * Returns BigDecimal.ZERO when item_price is null, so an unset price reads as 0 while the
     * field itself stays null.
     */
    public BigDecimal getItem_price()
    {
        return item_price==null?BigDecimal.ZERO:item_price;
    }

    public void setItem_price(BigDecimal item_price)
    {
        this.item_price = item_price;
    }

    public int getItem_qit()
    {
        return item_qit;
    }

    public void setItem_qit(int item_qit)
    {
        this.item_qit = item_qit;
    }

    public Long getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(Long goods_id)
    {
        this.goods_id = goods_id;
    }

    public String getPhoto_url()
    {
        return photo_url;
    }

    public void setPhoto_url(String photo_url)
    {
        this.photo_url = photo_url;
    }
}
