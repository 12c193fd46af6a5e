/*
 * Serializable triple of an int code, a name and a description text, built empty, from two strings
 * or from all three values.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class StateType implements Serializable {

    private int code;
    private String name;
    private String desc;

    public StateType() {
    }

    /**
     * Leaves code at 0. The arguments come as desc then name, the reverse of the three-argument
     * constructor's order.
     */
    public StateType(String desc, String name) {
        this.desc = desc;
        this.name = name;
    }

    public StateType(int code, String name, String desc) {
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    /**
     * code can be set but has no getter, so nothing shown reads it back.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
