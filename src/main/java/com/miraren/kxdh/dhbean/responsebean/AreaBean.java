/*
 * Holds one area record with its own id, a pId value, a name and two flags. Plain setters store
 * each field and getters return it, with no checks.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class AreaBean implements Serializable {

    private int id;
    /**
     * A primitive int, so an unset value reads as 0, just like an unset id.
     */
    private int pId;
    private String name;
    private boolean open;
    private Object isSystemCreate;
    private boolean disable;

    public void setId(int id) {
        this.id = id;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setIsSystemCreate(Object isSystemCreate) {
        this.isSystemCreate = isSystemCreate;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getId() {
        return id;
    }

    public int getPId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * The boolean getters use the get prefix rather than is; both flags read false until set.
     */
    public boolean getOpen() {
        return open;
    }

    public Object getIsSystemCreate() {
        return isSystemCreate;
    }

    public boolean getDisable() {
        return disable;
    }
}
