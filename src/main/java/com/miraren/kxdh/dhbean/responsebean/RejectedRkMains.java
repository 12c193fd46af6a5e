/*
 * Holds one record and the list of item records beneath it as plain mutable fields with getters
 * and setters, with no logic across them beyond null handling. Both the outer class and the nested
 * item class implement Serializable, so Java serialization of an outer instance walks into the
 * item list and then into each item. Every Object-typed field must therefore hold a serializable
 * value at that moment, or writeObject throws NotSerializableException. The two BigDecimal getters
 * of the item class turn a null field into zero, while every other getter returns the stored value
 * or reference unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implementing Serializable adds no methods; it only marks the class so ObjectOutputStream accepts
 * it, and the runtime types of the field values decide whether writing succeeds.
 */
public class RejectedRkMains implements Serializable {

    /**
     * Primitive long fields start at 0 and cannot be null, so an id of 0 cannot be told apart from
     * one that was never set; callers that need to detect absence cannot rely on these values
     * alone.
     */
    private long id;
    private long gysId;
    private long buyerId;
    private long userId;
    private String rejectedRkNo;
    private long rejectedId;
    private String rejectedNo;
    private long rkId;
    private String rkNo;
    /**
     * The time fields are raw longs copied in and out with no unit conversion or formatting here.
     */
    private long createTime;
    private long updateTime;
    /**
     * Starts null, so getGysRejectedRkItems returns null until the setter runs; code that loops
     * over it must check for null first.
     */
    private ArrayList<GysRejectedRkItemsBean> gysRejectedRkItems;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRejectedRkNo() {
        return rejectedRkNo;
    }

    public void setRejectedRkNo(String rejectedRkNo) {
        this.rejectedRkNo = rejectedRkNo;
    }

    public long getRejectedId() {
        return rejectedId;
    }

    public void setRejectedId(long rejectedId) {
        this.rejectedId = rejectedId;
    }

    public String getRejectedNo() {
        return rejectedNo;
    }

    public void setRejectedNo(String rejectedNo) {
        this.rejectedNo = rejectedNo;
    }

    public long getRkId() {
        return rkId;
    }

    public void setRkId(long rkId) {
        this.rkId = rkId;
    }

    public String getRkNo() {
        return rkNo;
    }

    public void setRkNo(String rkNo) {
        this.rkNo = rkNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object.
     */
    public ArrayList<GysRejectedRkItemsBean> getGysRejectedRkItems() {
        return gysRejectedRkItems;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setGysRejectedRkItems(ArrayList<GysRejectedRkItemsBean> gysRejectedRkItems) {
        this.gysRejectedRkItems = gysRejectedRkItems;
    }

    /**
     * Static nested, so it can be created without an outer instance. It carries its own
     * rejectedRkNo, and nothing in this code keeps that value in step with the outer record's
     * rejectedRkNo or id.
     */
    public static class GysRejectedRkItemsBean implements Serializable {

        private long id;
        private long gysId;
        private long buyerId;
        private long userId;
        private long rejectedRkId;
        private String rejectedRkNo;
        private long goodsId;
        private long goodsSalesInfoId;
        private String goodsSalesInfoName;
        private String goodsName;
        /**
         * May be null internally even though its getter never returns null; see getRkSalesPrice.
         */
        private BigDecimal rkSalesPrice;
        private Object goodsType;//商品类型(1包装品，2散装品)
        /**
         * The plain quantity is an int that defaults to 0. The two related quantities below are
         * Object and may hold any runtime type, so callers must check them with instanceof before
         * casting to a number.
         */
        private int rkGoodsQit;
        private Object yrkGoodsQit;
        private Object zrkGoodsQit;
        private BigDecimal rkGoodsAmount;
        private String packageSpecificConversion;
        private long createTime;
        private long updateTime;
        /**
         * Stored and returned as is; nothing here increments it or compares it.
         */
        private int versionNo;
        private String by1;
        private String by2;
        private String by3;
        /**
         * by4 to by8 are Object-typed and accept any value, while by1 to by3 are Strings.
         */
        private Object by4;
        private Object by5;
        private Object by6;
        private Object by7;
        private Object by8;
        /**
         * String companions of the Object quantity fields, set independently of them; no check
         * ties a type string to its quantity.
         */
        private String zrkGoodsQitType;
        private String yrkGoodsQitType;
        private ArrayList<String> photoList;
        private String unitName;

        public String getZrkGoodsQitType() {
            return zrkGoodsQitType;
        }

        public void setZrkGoodsQitType(String zrkGoodsQitType) {
            this.zrkGoodsQitType = zrkGoodsQitType;
        }

        public String getYrkGoodsQitType() {
            return yrkGoodsQitType;
        }

        public void setYrkGoodsQitType(String yrkGoodsQitType) {
            this.yrkGoodsQitType = yrkGoodsQitType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGysId() {
            return gysId;
        }

        public void setGysId(long gysId) {
            this.gysId = gysId;
        }

        public long getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(long buyerId) {
            this.buyerId = buyerId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getRejectedRkId() {
            return rejectedRkId;
        }

        public void setRejectedRkId(long rejectedRkId) {
            this.rejectedRkId = rejectedRkId;
        }

        public String getRejectedRkNo() {
            return rejectedRkNo;
        }

        public void setRejectedRkNo(String rejectedRkNo) {
            this.rejectedRkNo = rejectedRkNo;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsSalesInfoId() {
            return goodsSalesInfoId;
        }

        public void setGoodsSalesInfoId(long goodsSalesInfoId) {
            this.goodsSalesInfoId = goodsSalesInfoId;
        }

        public String getGoodsSalesInfoName() {
            return goodsSalesInfoName;
        }

        public void setGoodsSalesInfoName(String goodsSalesInfoName) {
            this.goodsSalesInfoName = goodsSalesInfoName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Substitutes BigDecimal.ZERO for a null price so callers can call multiply or add without
         * a null check. For example, with the price never set,
         * getRkSalesPrice().multiply(BigDecimal.valueOf(3)) gives 0 instead of throwing a
         * NullPointerException. The field itself stays null, so serialization still writes null.
         */
        public BigDecimal getRkSalesPrice() {
            return rkSalesPrice == null?BigDecimal.ZERO:rkSalesPrice;
        }

        /**
         * Accepts null; the null is kept in the field and only hidden by the getter.
         */
        public void setRkSalesPrice(BigDecimal rkSalesPrice) {
            this.rkSalesPrice = rkSalesPrice;
        }

        public Object getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(Object goodsType) {
            this.goodsType = goodsType;
        }

        public int getRkGoodsQit() {
            return rkGoodsQit;
        }

        public void setRkGoodsQit(int rkGoodsQit) {
            this.rkGoodsQit = rkGoodsQit;
        }

        public Object getYrkGoodsQit() {
            return yrkGoodsQit;
        }

        public void setYrkGoodsQit(Object yrkGoodsQit) {
            this.yrkGoodsQit = yrkGoodsQit;
        }

        public Object getZrkGoodsQit() {
            return zrkGoodsQit;
        }

        public void setZrkGoodsQit(Object zrkGoodsQit) {
            this.zrkGoodsQit = zrkGoodsQit;
        }

        /**
         * Same null-to-zero rule as the price getter, so a missing amount sums as 0: adding a null
         * amount and 12.50 through these getters gives 12.50.
         */
        public BigDecimal getRkGoodsAmount() {
            return rkGoodsAmount == null?BigDecimal.ZERO:rkGoodsAmount;
        }

        public void setRkGoodsAmount(BigDecimal rkGoodsAmount) {
            this.rkGoodsAmount = rkGoodsAmount;
        }

        public String getPackageSpecificConversion() {
            return packageSpecificConversion;
        }

        public void setPackageSpecificConversion(String packageSpecificConversion) {
            this.packageSpecificConversion = packageSpecificConversion;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public String getBy1() {
            return by1;
        }

        public void setBy1(String by1) {
            this.by1 = by1;
        }

        public String getBy2() {
            return by2;
        }

        public void setBy2(String by2) {
            this.by2 = by2;
        }

        public String getBy3() {
            return by3;
        }

        public void setBy3(String by3) {
            this.by3 = by3;
        }

        public Object getBy4() {
            return by4;
        }

        public void setBy4(Object by4) {
            this.by4 = by4;
        }

        public Object getBy5() {
            return by5;
        }

        public void setBy5(Object by5) {
            this.by5 = by5;
        }

        public Object getBy6() {
            return by6;
        }

        public void setBy6(Object by6) {
            this.by6 = by6;
        }

        public Object getBy7() {
            return by7;
        }

        public void setBy7(Object by7) {
            this.by7 = by7;
        }

        public Object getBy8() {
            return by8;
        }

        public void setBy8(Object by8) {
            this.by8 = by8;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Returns the stored list reference, which is null if the setter was never called.
         */
        public ArrayList<String> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(ArrayList<String> photoList) {
            this.photoList = photoList;
        }
    }
}
