/*
 * Describes one goods entry that a GroupSales promotion lists, with ids, names, unit, price and
 * image in fields behind plain getters and setters.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class GroupSalesgoods
{
    /**
     * Both ids are primitive longs, so an unset id reads as 0 rather than null.
     */
    private long goods_id;
    private long goods_specification_id;
    private String goods_name;
    private String specification_name;
    private String unit_name;
    /**
     * sell_price is a String, not a BigDecimal as in GroupSales, so it is returned exactly as set,
     * possibly null. Any arithmetic needs the caller to parse it first, for example with new
     * BigDecimal(...).
     */
    private String sell_price;
    private String goods_img;

    public String getGoods_name()
    {
        return goods_name;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public String getSpecification_name()
    {
        return specification_name;
    }

    public void setSpecification_name(String specification_name)
    {
        this.specification_name = specification_name;
    }

    public String getSell_price()
    {
        return sell_price;
    }

    public void setSell_price(String sell_price)
    {
        this.sell_price = sell_price;
    }

    public String getUnit_name()
    {
        return unit_name;
    }

    public void setUnit_name(String unit_name)
    {
        this.unit_name = unit_name;
    }

    public long getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(long goods_id)
    {
        this.goods_id = goods_id;
    }

    public long getGoods_specification_id()
    {
        return goods_specification_id;
    }

    public void setGoods_specification_id(long goods_specification_id)
    {
        this.goods_specification_id = goods_specification_id;
    }

    public String getGoods_img()
    {
        return goods_img;
    }

    public void setGoods_img(String goods_img)
    {
        this.goods_img = goods_img;
    }
}
