/*
 * Holds the data of one return order as plain fields, with a getter and setter pair for each, plus
 * lists of nested detail records. Nothing here validates, converts or derives values. Every setter
 * stores what it is given and every getter hands it back, except getRejectedAmount, which reports
 * BigDecimal.ZERO in place of a null amount. Callers fill an instance through the setters and then
 * read it back. Because it implements Serializable, it can be written out whole, nested lists
 * included.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes every element of its ArrayList fields, so each element
 * class used below must itself be serializable, or writing the object fails with
 * NotSerializableException.
 */
public class TuiHuoOrderDetail implements Serializable {

    /**
     * The long and int fields default to 0 when never set, so a zero id or count cannot be told
     * apart from a missing value.
     */
    private long id;
    private long rejectedGysId;
    private long rejectedBuyerId;
    private long rejectedUserId;
    private String rejectedNo;
    private String rejectedType; //退货类型
    private String rejectedStatus;//退货状态
    private String rejectedSeq;
    private String rejectedSource;
    /**
     * May stay null internally; only the getter masks that as zero.
     */
    private BigDecimal rejectedAmount;
    /**
     * The Object-typed fields keep whatever runtime type was assigned, so a reader must check or
     * cast before use; they get no null default, unlike rejectedAmount.
     */
    private Object rejectedFactAmount;
    private int rejectedTotal;
    private Object rejectedFactTotal;
    private int rejectedCot;
    private Object rejectedFactCot;
    private int rejectedVersionNo;
    private Object rejectedIsCarSales;
    /**
     * Times are kept as raw long values; no unit or conversion is applied in this class.
     */
    private long rejectedCreateTime;
    private long rejectedUpdateTime;
    /**
     * The rejectedBy fields mix String and Object types, so code looping over them cannot treat
     * them uniformly.
     */
    private String rejectedBy1;
    private Object rejectedBy2;
    private Object rejectedBy3;
    private Object rejectedBy4;
    private String rejectedBy5;
    private String rejectedBy6;
    private String rejectedBy7;
    private Object rejectedBy8;
    private long rejectedLogisticsTime;
    private String rejectedLogisticsNo;
    private String rejectedLogisticsName;
    private String rejectedLogisticsDesc;
    private String rejectedBuyerName;
    private Object rejectedUserName;
    private String rejectedStatusName;
    private String rejectedTypeName;
    /**
     * The list fields stay null until a setter runs, so to a reader an empty list and an absent
     * one are different states.
     */
    private ArrayList<PtItemVOBean> ptVOs;//配件详情
    private ArrayList<ContactOrderBean> orderVOs;
    private ArrayList<RejectedRkMains> gysRejectedRkMains; // 入库单
    private ArrayList<GysRejectedRemarksBean> gysRejectedRemarks;//留言区
    private ArrayList<GysRejectedLogicsBean> gysRejectedLogics;//物流
    private ArrayList< GysRejectedItem> gysRejectedItemsDrkList;//入库中配件
    private String refundStatus;
    private ArrayList<RejectedRefunds> gysRejectedRefunds;

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object as well.
     */
    public ArrayList<ContactOrderBean> getOrderVOs() {
        return orderVOs;
    }

    public ArrayList<GysRejectedItem> getGysRejectedItemsDrkList() {
        return gysRejectedItemsDrkList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setGysRejectedItemsDrkList(ArrayList<GysRejectedItem> gysRejectedItemsDrkList) {
        this.gysRejectedItemsDrkList = gysRejectedItemsDrkList;
    }

    public void setOrderVOs(ArrayList<ContactOrderBean> orderVOs) {
        this.orderVOs = orderVOs;
    }

    public ArrayList<RejectedRkMains> getGysRejectedRkMains() {
        return gysRejectedRkMains;
    }

    public void setGysRejectedRkMains(ArrayList<RejectedRkMains> gysRejectedRkMains) {
        this.gysRejectedRkMains = gysRejectedRkMains;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * Accepts any String, null included; no check against a set of known statuses happens here.
     */
    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public ArrayList<RejectedRefunds> getGysRejectedRefunds() {
        return gysRejectedRefunds;
    }

    /**
     * Stores the list as given; elements are not copied or checked.
     */
    public void setGysRejectedRefunds(ArrayList<RejectedRefunds> gysRejectedRefunds) {
        this.gysRejectedRefunds = gysRejectedRefunds;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getRejectedUserId() {
        return rejectedUserId;
    }

    public void setRejectedUserId(long rejectedUserId) {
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

    /**
     * Substitutes BigDecimal.ZERO when the field is null, so callers can do arithmetic without a
     * null check. For example, after setRejectedAmount(null), getRejectedAmount().add(new
     * BigDecimal("12.50")) yields 12.50. The field itself still holds null, so any code reading it
     * directly sees null, not zero.
     */
    public BigDecimal getRejectedAmount() {
        return rejectedAmount == null ? BigDecimal.ZERO : rejectedAmount;
    }

    /**
     * Null is accepted and kept; the substitution happens only on read, so passing BigDecimal.ZERO
     * and passing null read back the same.
     */
    public void setRejectedAmount(BigDecimal rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    /**
     * Unlike getRejectedAmount, this returns null unchanged when nothing was set.
     */
    public Object getRejectedFactAmount() {
        return rejectedFactAmount;
    }

    public void setRejectedFactAmount(Object rejectedFactAmount) {
        this.rejectedFactAmount = rejectedFactAmount;
    }

    public int getRejectedTotal() {
        return rejectedTotal;
    }

    public void setRejectedTotal(int rejectedTotal) {
        this.rejectedTotal = rejectedTotal;
    }

    public Object getRejectedFactTotal() {
        return rejectedFactTotal;
    }

    public void setRejectedFactTotal(Object rejectedFactTotal) {
        this.rejectedFactTotal = rejectedFactTotal;
    }

    public int getRejectedCot() {
        return rejectedCot;
    }

    public void setRejectedCot(int rejectedCot) {
        this.rejectedCot = rejectedCot;
    }

    public Object getRejectedFactCot() {
        return rejectedFactCot;
    }

    public void setRejectedFactCot(Object rejectedFactCot) {
        this.rejectedFactCot = rejectedFactCot;
    }

    public int getRejectedVersionNo() {
        return rejectedVersionNo;
    }

    public void setRejectedVersionNo(int rejectedVersionNo) {
        this.rejectedVersionNo = rejectedVersionNo;
    }

    /**
     * Returns the stored object as is; its concrete type depends on what the setter received.
     */
    public Object getRejectedIsCarSales() {
        return rejectedIsCarSales;
    }

    public void setRejectedIsCarSales(Object rejectedIsCarSales) {
        this.rejectedIsCarSales = rejectedIsCarSales;
    }

    public long getRejectedCreateTime() {
        return rejectedCreateTime;
    }

    /**
     * Stores the value unchanged; a negative or zero time is accepted.
     */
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

    /**
     * No ordering is enforced between this and rejectedCreateTime or rejectedUpdateTime; any long
     * is stored.
     */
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

    /**
     * Typed Object, unlike rejectedBuyerName, which is a String, so the two cannot be handled the
     * same way without a cast.
     */
    public Object getRejectedUserName() {
        return rejectedUserName;
    }

    public void setRejectedUserName(Object rejectedUserName) {
        this.rejectedUserName = rejectedUserName;
    }

    public String getRejectedStatusName() {
        return rejectedStatusName;
    }

    public void setRejectedStatusName(String rejectedStatusName) {
        this.rejectedStatusName = rejectedStatusName;
    }

    /**
     * The name fields are stored independently of rejectedType and rejectedStatus; setting one
     * does not update the other.
     */
    public String getRejectedTypeName() {
        return rejectedTypeName;
    }

    public void setRejectedTypeName(String rejectedTypeName) {
        this.rejectedTypeName = rejectedTypeName;
    }

    /**
     * Gives back the live list, or null when setPtVOs was never called.
     */
    public ArrayList<PtItemVOBean> getPtVOs() {
        return ptVOs;
    }

    public void setPtVOs(ArrayList<PtItemVOBean> ptVOs) {
        this.ptVOs = ptVOs;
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

    /**
     * Replaces the whole reference; passing null clears the list rather than emptying it.
     */
    public void setGysRejectedLogics(ArrayList<GysRejectedLogicsBean> gysRejectedLogics) {
        this.gysRejectedLogics = gysRejectedLogics;
    }
}
