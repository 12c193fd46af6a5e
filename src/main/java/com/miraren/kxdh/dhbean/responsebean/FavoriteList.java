/*
 * Holds one favourited goods entry: ids, name, price, photo list, packaging and unit text, plus a
 * local boolean selection flag that starts false. Accessors pass fields through unchanged, except
 * getSalesPrice, which returns BigDecimal.ZERO when no price was set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class FavoriteList {

    private int id;          //编号
    private int gysId;       //供应商编号
    private long goodsId;     //商品编号
    private String goodsName;  //商品名称
    private BigDecimal salesPrice; //商品出售价格
    private List<String> photoList;  //商品图片集合
    private String packageSpecific; //商品包装规格，“6瓶”
    private String unitName; //商品选中的计量单位名称

    /**
     * Under JavaBeans naming, the isCheck()/setCheck(boolean) pair exposes this flag as the
     * property "check", not "isCheck".
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }
    public int getId() {
        return id;
    }

    public int getGysId() {
        return gysId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * A null price reads as 0, so an entry with no price looks free when displayed or summed.
     */
    public BigDecimal getSalesPrice() {
        return salesPrice == null ? BigDecimal.ZERO : salesPrice;
    }

    /**
     * Returns the stored list reference, which is null until setPhotoList is called.
     */
    public List<String> getPhotoList() {
        return photoList;
    }

}
