/*
 * Read-only entry holding an id, a number, type and status as Strings, a long inTime and two int
 * goods figures, with no setters.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class RuKuBean {

    private long id;
    private String inNo;
    private String inType;
    private String inStatus;
    /**
     * A long rather than the String times used by other beans here; nothing in the code states its
     * unit.
     */
    private long inTime;
    private int goodsCount;
    private int goodsTotal;

    public long getId() {
        return id;
    }

    public String getInNo() {
        return inNo;
    }

    public String getInType() {
        return inType;
    }

    public String getInStatus() {
        return inStatus;
    }

    public long getInTime() {
        return inTime;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }
}
