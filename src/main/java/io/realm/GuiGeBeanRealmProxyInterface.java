/*
 * Declares a realmGet$ and realmSet$ pair for each of five stored fields, and Realm reads and
 * writes an object's persisted values through these accessors.
 */
package io.realm;

public interface GuiGeBeanRealmProxyInterface {
    public long realmGet$min_purchased();
    public void realmSet$min_purchased(long value);
    public long realmGet$stock_qit();
    public void realmSet$stock_qit(long value);
    public String realmGet$sales_price_desc();
    public void realmSet$sales_price_desc(String value);
    public long realmGet$goods_sales_info_id();
    public void realmSet$goods_sales_info_id(long value);
    public String realmGet$package_specific();
    public void realmSet$package_specific(String value);
}
