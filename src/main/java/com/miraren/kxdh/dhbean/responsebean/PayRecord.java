/*
 * Summarises a payment with a total, a paid and an unpaid amount, plus a list of PayRecordList
 * entries. Each amount getter turns null into BigDecimal.ZERO, but the list getter does not and
 * returns null until the list is set. This class does not implement Serializable, unlike most
 * beans alongside it.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class PayRecord {
    /**
     * 支付金额
     */
    private BigDecimal pay_amount;
    /**
     * 已支付金额
     */
    private BigDecimal payed_amount;
    /**
     * 未支付金额
     */
    private BigDecimal un_pay_amount;
    /**
     * 支付记录列表
     */
    private List<PayRecordList> payment_record_list;

    public BigDecimal getPay_amount() {
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * The unpaid amount is stored as given, not computed as pay_amount minus payed_amount, so the
     * three values agree only if consistent ones were set.
     */
    public BigDecimal getUn_pay_amount() {
        return un_pay_amount == null ? BigDecimal.ZERO : un_pay_amount;
    }

    public void setUn_pay_amount(BigDecimal un_pay_amount) {
        this.un_pay_amount = un_pay_amount;
    }

    public BigDecimal getPayed_amount() {
        return payed_amount == null ? BigDecimal.ZERO : payed_amount;
    }

    public void setPayed_amount(BigDecimal payed_amount) {
        this.payed_amount = payed_amount;
    }

    public List<PayRecordList> getPayment_record_list() {
        return payment_record_list;
    }

    public void setPayment_record_list(List<PayRecordList> payment_record_list) {
        this.payment_record_list = payment_record_list;
    }
}
