/*
 * Read-only pair of an int id and a VIP name.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class VipBean {

    private int id;
    private String vipName;

    public int getId() {
        return id;
    }

    public String getVipName() {
        return vipName;
    }
}
