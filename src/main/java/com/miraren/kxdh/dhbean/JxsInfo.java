/*
 * The id and organisation name of one entry; JxsPopWindow shows the name.
 */
package com.miraren.kxdh.dhbean;

public class JxsInfo {

    private int id;
    private String organizationName;

    public int getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
