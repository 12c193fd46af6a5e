/*
 * Carries the identifiers and amount returned for one return order, with plain getters and
 * setters; only getRejectedAmount alters a value, reporting BigDecimal.ZERO when the amount is
 * null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class TuihuoSuccessBean implements Serializable {

    private long rejectedId;
    private String rejectedNo;
    private BigDecimal rejectedAmount;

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

    /**
     * Null reads as zero, so a missing amount and an explicit zero look the same.
     */
    public BigDecimal getRejectedAmount() {
        return rejectedAmount == null ? BigDecimal.ZERO : rejectedAmount;
    }

    public void setRejectedAmount(BigDecimal rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }
}
