/*
 * Serializable pair of strings, login_username and gysName, each null until its setter runs and
 * read back unchanged through its getter.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class LoginUsername implements Serializable {

    private String login_username;

    private String gysName;

    public String getLogin_username() {
        return login_username;
    }

    public void setLogin_username(String login_username) {
        this.login_username = login_username;
    }

    public String getGysName() {
        return gysName;
    }

    public void setGysName(String gysName) {
        this.gysName = gysName;
    }
}
