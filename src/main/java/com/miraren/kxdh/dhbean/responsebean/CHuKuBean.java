/*
 * Holds one record's state in plain fields. Each field has a getter that returns it and a setter
 * that overwrites it, with no validation, derived values or links between fields. Identifiers and
 * time values are long, so unset ones read 0 rather than null. The Object fields, such as outDesc
 * and orderId, stay null until set and may hold any type. Being Serializable, the bean can be
 * written out whole, but any value in an Object field must also be serializable for that to
 * succeed.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class CHuKuBean implements Serializable {

    /**
     * id, gysId, applyUserid, outStockId and rkId are long, so values past the int range, up to
     * 9223372036854775807, fit without overflow; each reads 0 until set.
     */
    private long id;
    private long gysId;
    private String outNo;
    /**
     * createTime, updateTime and outTime are stored as raw long numbers; this class applies no
     * unit or time-zone conversion.
     */
    private long createTime;
    private long updateTime;
    private long applyUserid;
    private long outStockId;
    /**
     * outType and outStatus are plain strings whose setters accept any text, including null or
     * empty. Their counterparts outTypeName and outStatusName are separate Object fields, set
     * independently, so nothing here keeps them consistent.
     */
    private String outType;
    private String outStatus;
    private long outTime;
    private Object outDesc;
    private Object outCancelReason;
    private Object outCancelDetail;
    private Object outStockName;
    private Object outTypeName;
    private Object outStatusName;
    private Object applyUsername;
    private Object outStatusFlag;
    private Object gysStockId;
    private Object orderId;
    private Object auditFlag;
    /**
     * goodsCount and goodsTotal are ints that read 0 until set. Nothing here checks that either is
     * non-negative or relates one to the other.
     */
    private int goodsCount;
    private int goodsTotal;
    private long rkId;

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

    public String getOutNo() {
        return outNo;
    }

    public void setOutNo(String outNo) {
        this.outNo = outNo;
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

    public long getApplyUserid() {
        return applyUserid;
    }

    public void setApplyUserid(long applyUserid) {
        this.applyUserid = applyUserid;
    }

    public long getOutStockId() {
        return outStockId;
    }

    public void setOutStockId(long outStockId) {
        this.outStockId = outStockId;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public Object getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(Object outDesc) {
        this.outDesc = outDesc;
    }

    public Object getOutCancelReason() {
        return outCancelReason;
    }

    public void setOutCancelReason(Object outCancelReason) {
        this.outCancelReason = outCancelReason;
    }

    public Object getOutCancelDetail() {
        return outCancelDetail;
    }

    public void setOutCancelDetail(Object outCancelDetail) {
        this.outCancelDetail = outCancelDetail;
    }

    public Object getOutStockName() {
        return outStockName;
    }

    public void setOutStockName(Object outStockName) {
        this.outStockName = outStockName;
    }

    public Object getOutTypeName() {
        return outTypeName;
    }

    public void setOutTypeName(Object outTypeName) {
        this.outTypeName = outTypeName;
    }

    public Object getOutStatusName() {
        return outStatusName;
    }

    public void setOutStatusName(Object outStatusName) {
        this.outStatusName = outStatusName;
    }

    public Object getApplyUsername() {
        return applyUsername;
    }

    public void setApplyUsername(Object applyUsername) {
        this.applyUsername = applyUsername;
    }

    public Object getOutStatusFlag() {
        return outStatusFlag;
    }

    public void setOutStatusFlag(Object outStatusFlag) {
        this.outStatusFlag = outStatusFlag;
    }

    public Object getGysStockId() {
        return gysStockId;
    }

    public void setGysStockId(Object gysStockId) {
        this.gysStockId = gysStockId;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(Object auditFlag) {
        this.auditFlag = auditFlag;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public long getRkId() {
        return rkId;
    }

    /**
     * Like the other long identifiers, a stored 0 here means either never set or set to zero
     * explicitly.
     */
    public void setRkId(long rkId) {
        this.rkId = rkId;
    }
}
