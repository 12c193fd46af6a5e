/*
 * Pairs two nullable Long ids, out_id and order_id; unlike its sibling beans it does not implement
 * Serializable.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class CreaterOrderID {
    private Long out_id;
    private Long order_id;

    public Long getOut_id() {
        return out_id;
    }

    public void setOut_id(Long out_id) {
        this.out_id = out_id;
    }

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }
}
