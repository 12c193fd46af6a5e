/*
 * Carries one logged action on an order as a serializable value holder: numeric ids for the order,
 * buyer, gys party and acting user, plus text fields for type, source, description, address, name
 * and phone. Every field has a plain setter and getter with no checks, so values pass through
 * exactly as given and nothing is derived or cross-checked.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

/**
 * Implements Serializable, so every String and int field here is written with the object when it
 * goes through Java serialization.
 */
public class OrderTraceLogBean implements Serializable {

    /**
     * The int ids default to 0 when never set, so an unset id cannot be told apart from a stored
     * 0.
     */
    private int id;
    private int gys_id;
    private int buyer_id;
    private int order_id;
    /**
     * Flag-like values such as is_show_app and is_buyer are kept as String rather than boolean, so
     * null, empty and any other text are all held as they arrive.
     */
    private String is_show_app;
    private String is_buyer;
    private String operate_type;
    private String operate_source;
    private int operate_user_id;
    private String operate_desc;
    private String operate_ip;
    private int versionNO;
    /**
     * The creation time stays as text; nothing here parses or checks its format, so ordering or
     * comparing entries by time means parsing it first.
     */
    private String create_time;
    private String operate_name;
    private String operate_mobile;
    private String operate_type_desc;

    public void setId(int id) {
        this.id = id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setIs_show_app(String is_show_app) {
        this.is_show_app = is_show_app;
    }

    public void setIs_buyer(String is_buyer) {
        this.is_buyer = is_buyer;
    }

    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public void setOperate_source(String operate_source) {
        this.operate_source = operate_source;
    }

    public void setOperate_user_id(int operate_user_id) {
        this.operate_user_id = operate_user_id;
    }

    public void setOperate_desc(String operate_desc) {
        this.operate_desc = operate_desc;
    }

    public void setOperate_ip(String operate_ip) {
        this.operate_ip = operate_ip;
    }

    public void setVersionNO(int versionNO) {
        this.versionNO = versionNO;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public void setOperate_mobile(String operate_mobile) {
        this.operate_mobile = operate_mobile;
    }

    public void setOperate_type_desc(String operate_type_desc) {
        this.operate_type_desc = operate_type_desc;
    }

    public int getId() {
        return id;
    }

    public int getGys_id() {
        return gys_id;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getIs_show_app() {
        return is_show_app;
    }

    public String getIs_buyer() {
        return is_buyer;
    }

    public String getOperate_type() {
        return operate_type;
    }

    public String getOperate_source() {
        return operate_source;
    }

    public int getOperate_user_id() {
        return operate_user_id;
    }

    public String getOperate_desc() {
        return operate_desc;
    }

    public String getOperate_ip() {
        return operate_ip;
    }

    public int getVersionNO() {
        return versionNO;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public String getOperate_mobile() {
        return operate_mobile;
    }

    public String getOperate_type_desc() {
        return operate_type_desc;
    }
}
