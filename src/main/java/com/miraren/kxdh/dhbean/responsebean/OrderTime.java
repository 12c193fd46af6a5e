/*
 * Pairs a label string with a status-change time string. Both are stored and returned unchanged,
 * with no parsing of the time, and each stays null until its setter is called.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class OrderTime implements Serializable {

    private String date_name;

    private String order_stauts_change_time;

    public String getDate_name() {
        return date_name;
    }

    public void setDate_name(String date_name) {
        this.date_name = date_name;
    }

    public String getOrder_stauts_change_time() {
        return order_stauts_change_time;
    }

    public void setOrder_stauts_change_time(String order_stauts_change_time) {
        this.order_stauts_change_time = order_stauts_change_time;
    }
}
