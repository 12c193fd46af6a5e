/*
 * Read-only holder for one member level's VIP name.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class MemberLevel {

    private String vipName;

    public String getVipName() {
        return vipName;
    }
}
