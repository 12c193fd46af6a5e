/*
 * A Serializable, mutable record of one rejected order. It has scalar fields for ids, codes,
 * amounts, counts and times, plus four ArrayList fields holding related order, item, remark and
 * logistics beans. Every member is a getter or setter over one field, so fields can be filled in
 * any order. The one piece of logic is getRejectedAmount, which turns a null amount into
 * BigDecimal.ZERO when read. The list getters return the stored ArrayList itself, so a caller that
 * adds to it changes this bean.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Serializing an instance succeeds only if every non-null field value is itself serializable,
 * including each element of the four lists and whatever sits in the Object-typed fields; otherwise
 * ObjectOutputStream throws NotSerializableException. No serialVersionUID is declared, so field
 * changes also change the computed version.
 */
public class RejectedOrderBean implements Serializable {

    private long id;
    private long rejectedGysId;
    private long rejectedBuyerId;
    private String refundStatus;
    /**
     * An int while the other ids here are long, so an id above Integer.MAX_VALUE does not fit, and
     * an unset id reads 0.
     */
    private int rejectedUserId;
    private String rejectedNo;
    private String rejectedType;
    private String rejectedStatus;
    private String rejectedSeq;
    private String rejectedSource;
    /**
     * May hold null, because only the getter substitutes zero. Code that reads the field directly,
     * such as default serialization, still sees null.
     */
    private BigDecimal rejectedAmount;
    /**
     * rejectedTotal and rejectedCot are plain ints set by callers. Nothing compares them with the
     * size of gysRejectedItems or derives them from it.
     */
    private int rejectedTotal;
    private int rejectedCot;
    private int rejectedVersionNo;
    /**
     * Typed Object, so any value is accepted and callers must cast on read. A cast to the wrong
     * type fails with ClassCastException at the caller.
     */
    private Object rejectedIsCarSales;
    private long rejectedCreateTime;
    private long rejectedUpdateTime;
    private String rejectedBy1;
    /**
     * rejectedBy2, 3, 4 and 8 are Object, while rejectedBy1, 5, 6 and 7 are String. The getters
     * return all of them as stored, with no conversion.
     */
    private Object rejectedBy2;
    private Object rejectedBy3;
    private Object rejectedBy4;
    private String rejectedBy5;
    private String rejectedBy6;
    private String rejectedBy7;
    private Object rejectedBy8;

    private String rejectedLogisticsNo;
    /**
     * A long here, while RejectedLogistics keeps its field of the same name as a String, so
     * copying between the two needs an explicit conversion.
     */
    private long rejectedLogisticsTime;
    private String rejectedLogisticsName;
    private String rejectedLogisticsDesc;
    private String rejectedBuyerName;
    private String rejectedUserName;
    private String rejectedStatusName;
    private String rejectedTypeName;

    /**
     * The list fields are null until their setters run, so callers must check for null before
     * iterating. Nothing here creates empty lists.
     */
    private ArrayList<ContactOrderBean> orderVOs;

    private ArrayList<GysRejectedGoods> gysRejectedItems;
    private ArrayList<GysRejectedRemarksBean> gysRejectedRemarks;
    private ArrayList<GysRejectedLogicsBean> gysRejectedLogics;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored list without a copy, so adding or removing elements through the result
     * changes this bean's state.
     */
    public ArrayList<ContactOrderBean> getOrderVOs() {
        return orderVOs;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setOrderVOs(ArrayList<ContactOrderBean> orderVOs) {
        this.orderVOs = orderVOs;
    }

    public long getRejectedGysId() {
        return rejectedGysId;
    }

    public void setRejectedGysId(long rejectedGysId) {
        this.rejectedGysId = rejectedGysId;
    }

    public long getRejectedBuyerId() {
        return rejectedBuyerId;
    }

    public void setRejectedBuyerId(long rejectedBuyerId) {
        this.rejectedBuyerId = rejectedBuyerId;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRejectedUserId() {
        return rejectedUserId;
    }

    public void setRejectedUserId(int rejectedUserId) {
        this.rejectedUserId = rejectedUserId;
    }

    public String getRejectedNo() {
        return rejectedNo;
    }

    public void setRejectedNo(String rejectedNo) {
        this.rejectedNo = rejectedNo;
    }

    public String getRejectedType() {
        return rejectedType;
    }

    public void setRejectedType(String rejectedType) {
        this.rejectedType = rejectedType;
    }

    public String getRejectedStatus() {
        return rejectedStatus;
    }

    public void setRejectedStatus(String rejectedStatus) {
        this.rejectedStatus = rejectedStatus;
    }

    public String getRejectedSeq() {
        return rejectedSeq;
    }

    public void setRejectedSeq(String rejectedSeq) {
        this.rejectedSeq = rejectedSeq;
    }

    public String getRejectedSource() {
        return rejectedSource;
    }

    public void setRejectedSource(String rejectedSource) {
        this.rejectedSource = rejectedSource;
    }

    public BigDecimal getRejectedAmount() {
        // A null-safe read: an unset amount returns BigDecimal.ZERO, so
        // getRejectedAmount().add(new BigDecimal("5")) yields 5 rather than throwing. The catch is
        // that an unset amount and a real zero cannot be told apart through this getter.
        return rejectedAmount==null ? BigDecimal.ZERO:rejectedAmount;
    }

    /**
     * Stores null as given; the substitution to zero happens only on read.
     */
    public void setRejectedAmount(BigDecimal rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    public int getRejectedTotal() {
        return rejectedTotal;
    }

    public void setRejectedTotal(int rejectedTotal) {
        this.rejectedTotal = rejectedTotal;
    }

    public int getRejectedCot() {
        return rejectedCot;
    }

    public void setRejectedCot(int rejectedCot) {
        this.rejectedCot = rejectedCot;
    }

    public int getRejectedVersionNo() {
        return rejectedVersionNo;
    }

    public void setRejectedVersionNo(int rejectedVersionNo) {
        this.rejectedVersionNo = rejectedVersionNo;
    }

    public Object getRejectedIsCarSales() {
        return rejectedIsCarSales;
    }

    public void setRejectedIsCarSales(Object rejectedIsCarSales) {
        this.rejectedIsCarSales = rejectedIsCarSales;
    }

    public long getRejectedCreateTime() {
        return rejectedCreateTime;
    }

    public void setRejectedCreateTime(long rejectedCreateTime) {
        this.rejectedCreateTime = rejectedCreateTime;
    }

    public long getRejectedUpdateTime() {
        return rejectedUpdateTime;
    }

    public void setRejectedUpdateTime(long rejectedUpdateTime) {
        this.rejectedUpdateTime = rejectedUpdateTime;
    }

    public String getRejectedBy1() {
        return rejectedBy1;
    }

    public void setRejectedBy1(String rejectedBy1) {
        this.rejectedBy1 = rejectedBy1;
    }

    public Object getRejectedBy2() {
        return rejectedBy2;
    }

    public void setRejectedBy2(Object rejectedBy2) {
        this.rejectedBy2 = rejectedBy2;
    }

    public Object getRejectedBy3() {
        return rejectedBy3;
    }

    public void setRejectedBy3(Object rejectedBy3) {
        this.rejectedBy3 = rejectedBy3;
    }

    public Object getRejectedBy4() {
        return rejectedBy4;
    }

    public void setRejectedBy4(Object rejectedBy4) {
        this.rejectedBy4 = rejectedBy4;
    }

    public String getRejectedBy5() {
        return rejectedBy5;
    }

    public void setRejectedBy5(String rejectedBy5) {
        this.rejectedBy5 = rejectedBy5;
    }

    public String getRejectedBy6() {
        return rejectedBy6;
    }

    public void setRejectedBy6(String rejectedBy6) {
        this.rejectedBy6 = rejectedBy6;
    }

    public String getRejectedBy7() {
        return rejectedBy7;
    }

    public void setRejectedBy7(String rejectedBy7) {
        this.rejectedBy7 = rejectedBy7;
    }

    public Object getRejectedBy8() {
        return rejectedBy8;
    }

    public void setRejectedBy8(Object rejectedBy8) {
        this.rejectedBy8 = rejectedBy8;
    }

    public long getRejectedLogisticsTime() {
        return rejectedLogisticsTime;
    }

    public void setRejectedLogisticsTime(long rejectedLogisticsTime) {
        this.rejectedLogisticsTime = rejectedLogisticsTime;
    }

    public String getRejectedLogisticsNo() {
        return rejectedLogisticsNo;
    }

    public void setRejectedLogisticsNo(String rejectedLogisticsNo) {
        this.rejectedLogisticsNo = rejectedLogisticsNo;
    }

    public String getRejectedLogisticsName() {
        return rejectedLogisticsName;
    }

    public void setRejectedLogisticsName(String rejectedLogisticsName) {
        this.rejectedLogisticsName = rejectedLogisticsName;
    }

    public String getRejectedLogisticsDesc() {
        return rejectedLogisticsDesc;
    }

    public void setRejectedLogisticsDesc(String rejectedLogisticsDesc) {
        this.rejectedLogisticsDesc = rejectedLogisticsDesc;
    }

    public String getRejectedBuyerName() {
        return rejectedBuyerName;
    }

    public void setRejectedBuyerName(String rejectedBuyerName) {
        this.rejectedBuyerName = rejectedBuyerName;
    }

    public String getRejectedUserName() {
        return rejectedUserName;
    }

    public void setRejectedUserName(String rejectedUserName) {
        this.rejectedUserName = rejectedUserName;
    }

    public String getRejectedStatusName() {
        return rejectedStatusName;
    }

    public void setRejectedStatusName(String rejectedStatusName) {
        this.rejectedStatusName = rejectedStatusName;
    }

    public String getRejectedTypeName() {
        return rejectedTypeName;
    }

    public void setRejectedTypeName(String rejectedTypeName) {
        this.rejectedTypeName = rejectedTypeName;
    }


    /**
     * Works like getOrderVOs: the returned list is the live field, and it is null until set.
     */
    public ArrayList<GysRejectedGoods> getGysRejectedItems() {
        return gysRejectedItems;
    }

    public void setGysRejectedItems(ArrayList<GysRejectedGoods> gysRejectedItems) {
        this.gysRejectedItems = gysRejectedItems;
    }

    public ArrayList<GysRejectedRemarksBean> getGysRejectedRemarks() {
        return gysRejectedRemarks;
    }

    public void setGysRejectedRemarks(ArrayList<GysRejectedRemarksBean> gysRejectedRemarks) {
        this.gysRejectedRemarks = gysRejectedRemarks;
    }

    public ArrayList<GysRejectedLogicsBean> getGysRejectedLogics() {
        return gysRejectedLogics;
    }

    public void setGysRejectedLogics(ArrayList<GysRejectedLogicsBean> gysRejectedLogics) {
        this.gysRejectedLogics = gysRejectedLogics;
    }
}
