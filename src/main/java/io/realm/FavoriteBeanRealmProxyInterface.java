/*
 * Declares a realmGet$ and realmSet$ pair for each stored field of a goods record, and Realm reads
 * and writes the object's persisted values through these accessors.
 */
package io.realm;

import com.miraren.kxdh.dhbean.GuiGeBean;

public interface FavoriteBeanRealmProxyInterface {
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public String realmGet$goodsName();
    public void realmSet$goodsName(String value);
    public String realmGet$sales_price_desc();
    public void realmSet$sales_price_desc(String value);
    public String realmGet$showStockCountType();
    public void realmSet$showStockCountType(String value);
    public int realmGet$gys_id();
    public void realmSet$gys_id(int value);
    /**
     * Holds a RealmList of GuiGeBean, so each record links to a list of GuiGeBean objects stored
     * as their own Realm objects.
     */
    public RealmList<GuiGeBean> realmGet$guiGeBeanRealmList();
    public void realmSet$guiGeBeanRealmList(RealmList<GuiGeBean> value);
    public long realmGet$goods_id();
    public void realmSet$goods_id(long value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
