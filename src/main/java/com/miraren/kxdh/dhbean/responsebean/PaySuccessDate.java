/*
 * Read-only, Serializable result of a payment: the order id and number, the pay type description
 * and a BigDecimal amount, with no setters.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaySuccessDate implements Serializable {

    private long order_id;
    private String order_no;
    private String pay_type_desc;
    private BigDecimal amount;

    public long getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_type_desc() {
        return pay_type_desc;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
