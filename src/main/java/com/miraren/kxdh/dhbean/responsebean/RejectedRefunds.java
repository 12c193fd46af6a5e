/*
 * A Serializable holder of one refund record with plain accessors. The two BigDecimal getters turn
 * a stored null into BigDecimal.ZERO, while the two Object-typed user fields return whatever was
 * set.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RejectedRefunds implements Serializable {

    private long id;
    private String refundNo;
    private long rejectedId;
    private String rejectedNo;
    /**
     * Both amounts may be stored as null, because the setters do not convert; only the getters do.
     */
    private BigDecimal refundAmount;
    private BigDecimal cashpoolAmount;
    private String refundStatus;
    private long refundCreateTime;
    /**
     * Typed Object, so callers must cast on read. The value set must be serializable for the whole
     * instance to serialize.
     */
    private Object refundUserId;
    private Object refundUserName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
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

    public BigDecimal getRefundAmount() {
        // Returns ZERO for null, so summing refunds with add never meets a null here. For example,
        // with refundAmount unset and cashpoolAmount at 3.50,
        // getRefundAmount().add(getCashpoolAmount()) gives 3.50. An unset value and a real zero
        // look the same to callers.
        return refundAmount==null? BigDecimal.ZERO:refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getCashpoolAmount() {
        return cashpoolAmount==null? BigDecimal.ZERO:cashpoolAmount;
    }

    public void setCashpoolAmount(BigDecimal cashpoolAmount) {
        this.cashpoolAmount = cashpoolAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getRefundCreateTime() {
        return refundCreateTime;
    }

    public void setRefundCreateTime(long refundCreateTime) {
        this.refundCreateTime = refundCreateTime;
    }

    public Object getRefundUserId() {
        return refundUserId;
    }

    public void setRefundUserId(Object refundUserId) {
        this.refundUserId = refundUserId;
    }

    public Object getRefundUserName() {
        return refundUserName;
    }

    public void setRefundUserName(Object refundUserName) {
        this.refundUserName = refundUserName;
    }
}
