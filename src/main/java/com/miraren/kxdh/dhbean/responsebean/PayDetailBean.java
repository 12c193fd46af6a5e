/*
 * Carries one payment detail row: identifier fields, a type string and five money amounts held as
 * BigDecimal. The amount getters never return null; each one substitutes BigDecimal.ZERO for a
 * missing value, so callers can add or compare amounts without null checks. The identifier and
 * type fields are returned exactly as stored.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * [供应商]-付款明细信息
 */
public class PayDetailBean implements Serializable {
    /**
     * 付款明细表流水id
     */
    private long serialNo;
    /**
     * 付款类型
     */
    private String payType;
    /**
     * 供应商编号
     */
    private String gysNo;

    /**
     * 订单编号
     */
    private Long orderId;

    /**
     * 实付金额
     */
    private BigDecimal payedAmount;

    /**
     * 预付金额
     */
    private BigDecimal advanceAmount;
    /**
     * 实付合同金额
     */
    private BigDecimal paidPayAmount;
    /**
     * 合同金额
     */
    private BigDecimal orderPayAmount;

    /**
     * 审核中金额
     */
    private BigDecimal autiding_amount;

    /**
     * orderId is a boxed Long, so unlike the primitive serialNo it can be null. Code that unboxes
     * it to long must check for null first, or it gets a NullPointerException.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * A null amount comes back as BigDecimal.ZERO, so a missing value and a real zero look the
     * same. For example, with payedAmount unset and advanceAmount 50,
     * getPayedAmount().add(getAdvanceAmount()) gives 50. The same rule holds for the other four
     * amount getters.
     */
    public BigDecimal getPayedAmount() {
        return payedAmount == null ? BigDecimal.ZERO : payedAmount;
    }

    public void setPayedAmount(BigDecimal payedAmount) {
        this.payedAmount = payedAmount;
    }

    public BigDecimal getAdvanceAmount() {
        return advanceAmount == null ? BigDecimal.ZERO : advanceAmount;
    }

    public void setAdvanceAmount(BigDecimal advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public BigDecimal getPaidPayAmount() {
        return paidPayAmount == null ? BigDecimal.ZERO : paidPayAmount;
    }

    public void setPaidPayAmount(BigDecimal paidPayAmount) {
        this.paidPayAmount = paidPayAmount;
    }

    public BigDecimal getOrderPayAmount() {
        return orderPayAmount == null ? BigDecimal.ZERO : orderPayAmount;
    }

    public void setOrderPayAmount(BigDecimal orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    public BigDecimal getAutiding_amount() {
        return autiding_amount == null ? BigDecimal.ZERO : autiding_amount;
    }

    public void setAutiding_amount(BigDecimal autiding_amount) {
        this.autiding_amount = autiding_amount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(long serialNo) {
        this.serialNo = serialNo;
    }

    public String getGysNo() {
        return gysNo;
    }

    public void setGysNo(String gysNo) {
        this.gysNo = gysNo;
    }
}
