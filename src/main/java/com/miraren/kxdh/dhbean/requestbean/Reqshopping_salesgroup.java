/*
 * Carries an update-type string and a list of Long ids; the setter keeps the caller's list
 * reference and the getter hands back that same reference, so changes made through either side are
 * shared.
 */
package com.miraren.kxdh.dhbean.requestbean;

import java.util.List;

public class Reqshopping_salesgroup {

    private String update_shopcart_type;
    private List<Long> zh_shopcart_id_list;

    public String getUpdate_shopcart_type() {
        return update_shopcart_type;
    }

    public void setUpdate_shopcart_type(String update_shopcart_type) {
        this.update_shopcart_type = update_shopcart_type;
    }

    public List<Long> getZh_shopcart_id_list() {
        return zh_shopcart_id_list;
    }

    public void setZh_shopcart_id_list(List<Long> zh_shopcart_id_list) {
        this.zh_shopcart_id_list = zh_shopcart_id_list;
    }
}
