/*
 * Serializable holder of user data: identity names, an alias and tag set, gys_id and gys_name, a
 * mobile number, a type string and two tokens. Each field is set on its own through a setter and
 * none is required. toString prints all twelve fields on one line.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.Set;

public class LoginSuccess implements Serializable {

    private String user_alias;

    /**
     * Because this is a Set, a tag that appears twice is held only once; the setter stores the
     * given set object itself.
     */
    private Set<String> user_tags;

    private String name;

    private String buyer_name;

   /*登录用户名*/
    private String login_username;

    /*供应商id*/
    private Long gys_id;

    /**
     * Kept as a Long, so it is null when never set and cannot keep leading zeros or non-digit
     * characters.
     */
    private Long mobile;

    private String accessToken;

    private String h5Token;

    private Long user_id;

    private String type;

    public String getUser_alias() {
        return user_alias;
    }

    public void setUser_alias(String user_alias) {
        this.user_alias = user_alias;
    }

    public Set<String> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(Set<String> user_tags) {
        this.user_tags = user_tags;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field that is serialized and
     * printed by toString like the rest.
     */
    private String gys_name;

    public String getGys_name() {
        return gys_name;
    }

    public void setGys_name(String gys_name) {
        this.gys_name = gys_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogin_username() {
        return login_username;
    }

    public void setLogin_username(String login_username) {
        this.login_username = login_username;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public Long getGys_id() {
        return gys_id;
    }

    public void setGys_id(Long gys_id) {
        this.gys_id = gys_id;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    /**
     * Strings are wrapped in single quotes, numbers and the tag set are not, and a null field
     * prints as null. For example, name A with gys_id unset gives LoginSuccess{name='A', ...,
     * gys_id=null, ...}. Both token values appear in the output as they are.
     */
    @Override
    public String toString() {
        return "LoginSuccess{" +
                "name='" + name + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", login_username='" + login_username + '\'' +
                ", gys_id=" + gys_id +
                ", mobile=" + mobile +
                ", accessToken='" + accessToken + '\'' +
                ", h5Token='" + h5Token + '\'' +
                ", user_id=" + user_id +
                ", type='" + type + '\'' +
                ", gys_name='" + gys_name + '\'' +
                ", user_alias='" + user_alias + '\'' +
                ", user_tags=" + user_tags +
                '}';
    }
}
