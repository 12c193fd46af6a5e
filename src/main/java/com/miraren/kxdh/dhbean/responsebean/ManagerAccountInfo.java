/*
 * Read-only, Serializable account profile with user name, mobile, role, department name and three
 * flags about department and car sales. All seven fields are Strings, flags included, so callers
 * compare text rather than booleans. With no setters, they stay null unless something else fills
 * them.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class ManagerAccountInfo implements Serializable {

    private String userName;
    private String mobile;
    private String roleName;
    private String departmentName;
    private String isDepartment;
    private String isCarsales;
    private String carSaleStatus;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public String getIsCarsales() {
        return isCarsales;
    }

    public String getCarSaleStatus() {
        return carSaleStatus;
    }
}
