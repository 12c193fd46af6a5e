/*
 * Serializable holder for one goods line of a delivery: ids, name, image number, packaging spec
 * and guide, unit, photo url, delivery and out-goods quantities each with a description string,
 * and a stock_count of unfixed type. Values pass through setters and getters unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class OrderDeliverBean implements Serializable {

    /**
     * Numeric fields are primitive int, so an unset id or quantity reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int id;
    private String goods_name;
    private String goods_image_no;
    private String package_specific;
    private int goods_id;
    /**
     * The int quantity and delivery_qit_desc are set separately, and nothing keeps the text in
     * step with the number; the same holds for out_goods_qit.
     */
    private int delivery_qit;
    private String delivery_qit_desc;
    private int out_goods_qit;
    private String out_goods_qit_desc;
    /**
     * Typed Object, so it keeps whatever value was set (number, string or null), and serializing
     * the bean needs that value to be serializable too.
     */
    private Object stock_count;
    private String unit_name;
    private String photo_url;
    private String package_guide;

    public void setId(int id) {
        this.id = id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image_no(String goods_image_no) {
        this.goods_image_no = goods_image_no;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setDelivery_qit(int delivery_qit) {
        this.delivery_qit = delivery_qit;
    }

    public void setDelivery_qit_desc(String delivery_qit_desc) {
        this.delivery_qit_desc = delivery_qit_desc;
    }

    public void setOut_goods_qit(int out_goods_qit) {
        this.out_goods_qit = out_goods_qit;
    }

    public void setOut_goods_qit_desc(String out_goods_qit_desc) {
        this.out_goods_qit_desc = out_goods_qit_desc;
    }

    public void setStock_count(Object stock_count) {
        this.stock_count = stock_count;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPackage_guide(String package_guide) {
        this.package_guide = package_guide;
    }

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image_no() {
        return goods_image_no;
    }

    public String getPackage_specific() {
        return package_specific;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getDelivery_qit() {
        return delivery_qit;
    }

    public String getDelivery_qit_desc() {
        return delivery_qit_desc;
    }

    public int getOut_goods_qit() {
        return out_goods_qit;
    }

    public String getOut_goods_qit_desc() {
        return out_goods_qit_desc;
    }

    /**
     * Callers must check the runtime type before casting, for example instanceof Number before
     * reading it as a count.
     */
    public Object getStock_count() {
        return stock_count;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPackage_guide() {
        return package_guide;
    }
}
