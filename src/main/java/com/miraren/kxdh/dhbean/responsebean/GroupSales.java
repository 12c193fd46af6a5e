/*
 * Holds one promotion: its ids, name and sell price, the list of GroupSalesgoods it covers,
 * description strings, and a flag for whether the main goods is fixed. The getters and setters
 * pass values through unchanged, apart from the price getter's null-to-zero fallback. The lists
 * are stored and returned by reference, so changing a returned list changes this object's state.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class GroupSales
{
    private long promotion_id;
    private long promotion_rule_id;
    private String promotion_name;
    private BigDecimal sell_price;
    private List<GroupSalesgoods> goods_infos;
    private List<String> promotion_descs;
    private boolean main_goods_is_fixed;

    public boolean isMain_goods_is_fixed()
    {
        return main_goods_is_fixed;
    }

    public void setMain_goods_is_fixed(boolean main_goods_is_fixed)
    {
        this.main_goods_is_fixed = main_goods_is_fixed;
    }

    public long getPromotion_id()
    {
        return promotion_id;
    }

    public void setPromotion_id(long promotion_id)
    {
        this.promotion_id = promotion_id;
    }

    public long getPromotion_rule_id()
    {
        return promotion_rule_id;
    }

    public void setPromotion_rule_id(long promotion_rule_id)
    {
        this.promotion_rule_id = promotion_rule_id;
    }

    public String getPromotion_name()
    {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name)
    {
        this.promotion_name = promotion_name;
    }

    /**
     * A null sell_price comes back as BigDecimal.ZERO, so a promotion with no price reads as 0
     * rather than failing during arithmetic.
     */
    public BigDecimal getSell_price()
    {
        return sell_price==null?BigDecimal.ZERO:sell_price;
    }

    public void setSell_price(BigDecimal sell_price)
    {
        this.sell_price = sell_price;
    }

    public List<GroupSalesgoods> getGoods_infos()
    {
        return goods_infos;
    }

    public void setGoods_infos(List<GroupSalesgoods> goods_infos)
    {
        this.goods_infos = goods_infos;
    }

    public List<String> getPromotion_descs()
    {
        return promotion_descs;
    }

    public void setPromotion_descs(List<String> promotion_descs)
    {
        this.promotion_descs = promotion_descs;
    }
}
