/*
 * Read-only pair of an int brand id and a brand name, with no setters.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class Brand {

    private int id;
    private String brandName;

    public int getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }
}
