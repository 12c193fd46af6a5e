/*
 * Holds one dated row of three int counts as a mutable Serializable bean.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class ItemTongJiBean implements Serializable {

    /**
     * entryDate is kept as a String, so no date parsing or format check happens here.
     */
    private String entryDate;
    private int entryInCount;
    private int entryOutCount;
    /**
     * entryRestCount is stored as given. Nothing here derives it from entryInCount and
     * entryOutCount or keeps the three counts in step.
     */
    private int entryRestCount;

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getEntryInCount() {
        return entryInCount;
    }

    public void setEntryInCount(int entryInCount) {
        this.entryInCount = entryInCount;
    }

    public int getEntryOutCount() {
        return entryOutCount;
    }

    public void setEntryOutCount(int entryOutCount) {
        this.entryOutCount = entryOutCount;
    }

    public int getEntryRestCount() {
        return entryRestCount;
    }

    public void setEntryRestCount(int entryRestCount) {
        this.entryRestCount = entryRestCount;
    }
}
