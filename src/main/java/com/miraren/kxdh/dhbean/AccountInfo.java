/*
 * Holds one saved account: gys_id, organisation name, phone, password, type and an auto-login
 * flag, all set through setters. It is Serializable, so it can be put in an Intent or written out
 * whole.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    private int gys_id;
    private String orgName;
    private String phone;
    private String pwd;
    private String type;
    /**
     * Starts false until setAutoLogin(true) is called.
     */
    private boolean autoLogin;

    public int getGys_id() {
        return gys_id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
