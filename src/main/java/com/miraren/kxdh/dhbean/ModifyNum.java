/*
 * Holds a Serializable pair of a long id and a stock alert count, both given to the constructor.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

public class ModifyNum implements Serializable {

    private long id;
    private long stockAlertcount;


    /**
     * No no-argument constructor exists, so every instance must be built with both values.
     */
    public ModifyNum(long id, long stockAlertcount) {
        this.id = id;
        this.stockAlertcount = stockAlertcount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStockAlertcount() {
        return stockAlertcount;
    }

    public void setStockAlertcount(long stockAlertcount) {
        this.stockAlertcount = stockAlertcount;
    }
}
