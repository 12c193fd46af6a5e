/*
 * Maps one favourited goods entry as a Realm object. It holds the phone, gys_id and goods_id that
 * identify it, a local time value, display fields, and a RealmList of GuiGeBean specification
 * rows. There is no primary key, so several rows with the same goods_id and phone can coexist.
 * Realm persists every non-ignored field, including the public list field.
 */
package com.miraren.kxdh.dhbean;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm needs a no-argument constructor, which is implicit here. A managed instance may only be
 * used on the thread whose Realm loaded it.
 */
public class FavoriteBean extends RealmObject {

    private String phone;
    private int gys_id;
    //本地使用 时间
    private long time;
    private String sales_price_desc;
    private String photoUrl;
    private String goodsName;
    private long goods_id;
    private String showStockCountType;
    /**
     * Public, but on a managed object Realm routes reads through the getter. On an unmanaged
     * object it stays null until setGuiGeBeanRealmList is called.
     */
    public RealmList<GuiGeBean> guiGeBeanRealmList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGys_id() {
        return gys_id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSales_price_desc() {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc) {
        this.sales_price_desc = sales_price_desc;
    }

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    /**
     * On a managed object this returns Realm's live list, so edits must happen inside a write
     * transaction.
     */
    public RealmList<GuiGeBean> getGuiGeBeanRealmList() {
        return guiGeBeanRealmList;
    }

    public void setGuiGeBeanRealmList(RealmList<GuiGeBean> guiGeBeanRealmList) {
        this.guiGeBeanRealmList = guiGeBeanRealmList;
    }
}
