/*
 * Read-only holder for a single long order id, which is 0 until filled.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class H5ResponseBean {

    private long order_id;

    public long getOrder_id() {
        return order_id;
    }
}
